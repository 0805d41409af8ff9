package app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The media dates screen's select-all box.
 */
public final class CheckableView extends g1.c_2 {
    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int readCheckedState() {
        return getCheckedState();
    }
}
