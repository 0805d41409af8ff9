// Stand-in for Material's Chip internals: the chip keeps the checked-change listener that the
// app set in a field (onCheckedChangeListener), which the chip's own internal listener hands each
// change on to.
package chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class Chip extends com.google.android.material.chip.Chip {
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
