package app.views;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import app.dates.BindingViewHolder;

/**
 * Once the old-date text is laid out, shrinks it so that a full date fits its width. kind 1 is
 * the old-date text of a media row.
 */
public final class TextWidthLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final BindingViewHolder holder;

    public TextWidthLayoutListener(int kind, BindingViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        TextView text = holder.binding.oldDateText;
        Paint paint = new Paint(text.getPaint());
        float size = text.getTextSize();
        float needed = paint.measureText("8888:88:88 88:88:88");
        text.setTextSize(COMPLEX_UNIT_PX, Math.min(text.getWidth() / needed * size, size));
    }
}
