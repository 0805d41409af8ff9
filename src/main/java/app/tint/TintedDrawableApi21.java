package app.tint;

import android.content.res.Resources;

/**
 * From API 21 the wrapped drawable tints itself: it gets the tint list and mode, and follows the
 * drawable state on its own.
 */
public class TintedDrawableApi21 extends TintedDrawable {

    TintedDrawableApi21(TintState state, Resources resources) {
        super(state, resources);
    }

    @Override
    boolean applyTint(int[] stateSet) {
        wrapped.setTintList(state.tintList);
        wrapped.setTintMode(tintMode());
        return false;
    }
}
