/*
 * Wraps a drawable made from a shared TintState and tints it. Drawing, bounds, alpha, colour
 * filter, opacity and size calls go straight to the wrapped drawable. applyTint sets a colour
 * filter picked from the tint list for the given drawable state. onStateChange forwards each new
 * state and reapplies the tint. getConstantState returns the shared state, so drawables made from
 * it tint the same way.
 */
package app.tint;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a new drawable of the state's wrapped constant state, tinted with the state's tint list and
 * mode. Below API 21 the tint is a colour filter with the colour for the current drawable state.
 */
public class TintedDrawable extends Drawable {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    final TintState state;
    final Drawable wrapped;

    TintedDrawable(TintState state, Resources resources) {
        this.state = state;
        this.wrapped = state.wrappedState.newDrawable(resources);
        // Tints once at construction, so the first draw already uses the colour for the starting
        // state.
        applyTint(getState());
    }

    final PorterDuff.Mode tintMode() {
        return state.tintMode != null ? state.tintMode : DEFAULT_TINT_MODE;
    }

    // Returns whether the tint changed with the given drawable state.
    boolean applyTint(int[] stateSet) {
        // Without a tint list, no filter is set and the state never changes the tint.
        if (state.tintList == null) {
            return false;
        }
        // A state set with no matching entry falls back to the list's default colour.
        int color = state.tintList.getColorForState(stateSet, state.tintList.getDefaultColor());
        wrapped.setColorFilter(new PorterDuffColorFilter(color, tintMode()));
        // Only a stateful list can change colour with the state, so a fixed list reports no
        // change.
        return state.tintList.isStateful();
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        wrapped.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful() || (state.tintList != null && state.tintList.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = wrapped.setState(stateSet);
        // applyTint stands left of the "||", so it runs even when the wrapped drawable already
        // reports a change. Either change asks for a redraw.
        return applyTint(stateSet) || changed;
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
