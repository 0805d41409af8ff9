package g1;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * A select-all box: checked, unchecked or indeterminate.
 */
public class c_2 extends MaterialCheckBox {
    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
