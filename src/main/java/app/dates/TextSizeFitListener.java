/*
 * Runs once after the new-date text view is laid out. It shrinks the text so that a widest-case
 * timestamp fits the view's width. The resulting pixel size is stored on the adapter's textWidth.
 */
package app.dates;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.graphics.Paint;
import android.view.View;

public final class TextSizeFitListener implements View.OnLayoutChangeListener {

    public final BindingViewHolder holder;
    public final MediaAdapter fragment;

    public TextSizeFitListener(BindingViewHolder holder, MediaAdapter fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Removed first, because resizing the text can trigger another layout change that would
        // run this again.
        view.removeOnLayoutChangeListener(this);

        // Shrink the date text so the widest timestamp fits the view's width
        Paint newPaint = new Paint(holder.binding.newDateText.getPaint());
        float textSize = holder.binding.newDateText.getTextSize();

        newPaint.setTextSize(textSize);
        float measureText = newPaint.measureText("8888:88:88 88:88:88");

        // Example: a 300 px view, 40 px text and a sample measuring 400 px give 300 / 400 * 40 =
        // 30 px; a wider view keeps 40, so the text never grows.
        float newSize = Math.min(holder.binding.newDateText.getWidth() / measureText * textSize, holder.binding.newDateText.getTextSize());
        fragment.textWidth = newSize;

        holder.binding.newDateText.setTextSize(COMPLEX_UNIT_PX, newSize);
    }
}
