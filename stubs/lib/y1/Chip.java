// Stand-in for Material's Chip internals: the chip keeps the checked-change listener that the
// app set in a field (i), which the chip's own internal listener hands each change on to.
package y1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class Chip extends com.google.android.material.chip.Chip {
    public CompoundButton.OnCheckedChangeListener i;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.i = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
