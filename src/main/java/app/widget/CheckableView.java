/*
 * A MaterialCheckBox with no behaviour of its own, kept as a separate type.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * The media dates screen's select-all box.
 */
public final class CheckableView extends MaterialCheckBox {
    /**
     * The context-and-attributes constructor lets it be inflated from a layout.
     */
    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
