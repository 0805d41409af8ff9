/*
 * A Runnable that applies a stored pixel text size to one of four text views in a media item
 * binding, chosen by target when it runs.
 */
package app.dates;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import app.databinding.MediaItemBinding;

public final class TextSizeSetter implements Runnable {

    public final int target;
    public final MediaItemBinding binding;
    /**
     * The size is in pixels, matching COMPLEX_UNIT_PX in run.
     */
    public final float textSize;

    public TextSizeSetter(MediaItemBinding binding, float textSize, int target) {
        this.target = target;
        this.binding = binding;
        this.textSize = textSize;
    }

    @Override
    public final void run() {

        // target selects which text view gets the size
        switch (target) {
            case 0:
                binding.oldDateLabel.setTextSize(COMPLEX_UNIT_PX, textSize);
                return;
            case 1:
                binding.oldDateText.setTextSize(COMPLEX_UNIT_PX, textSize);
                return;
            case 2:
                binding.newDateLabel.setTextSize(COMPLEX_UNIT_PX, textSize);
                return;
            // Any target other than 0 to 2, including negative values, sizes newDateText.
            default:
                binding.newDateText.setTextSize(COMPLEX_UNIT_PX, textSize);
                return;
        }
    }
}
