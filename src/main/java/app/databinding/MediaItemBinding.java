/*
 * Holds the ten views of one media row, so code reaches each by field instead of looking it up.
 * The constructor stores every argument unchanged, and nothing here reads or changes the views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of one media row (layout media_item).
 */
public final class MediaItemBinding {
    public final ConstraintLayout root;
    public final CheckBox checkbox;
    public final View background;
    public final ImageView thumbnail;
    public final TextView durationText;
    /**
     * TextWidthLayoutListener shrinks this text's size until a full date of the form 8888:88:88
     * 88:88:88 fits its width.
     */
    public final TextView oldDateText;
    public final TextView oldDateLabel;
    public final TextView nameText;
    public final TextView newDateText;
    public final TextView newDateLabel;

    /**
     * The arguments follow the field order. Swapping two TextView arguments still compiles but
     * binds the wrong view.
     */
    public MediaItemBinding(ConstraintLayout root, CheckBox checkbox, View background, ImageView thumbnail, TextView durationText,
                            TextView oldDateText, TextView oldDateLabel, TextView nameText, TextView newDateText, TextView newDateLabel) {
        this.root = root;
        this.checkbox = checkbox;
        this.background = background;
        this.thumbnail = thumbnail;
        this.durationText = durationText;
        this.oldDateText = oldDateText;
        this.oldDateLabel = oldDateLabel;
        this.nameText = nameText;
        this.newDateText = newDateText;
        this.newDateLabel = newDateLabel;
    }
}
