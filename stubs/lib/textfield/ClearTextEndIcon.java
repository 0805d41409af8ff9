// Stand-in for Material's text-field clear-text end icon (a non-public class): editText is the
// field's text input, updateIconVisibility() shows the clear icon only while there is text to
// clear.
package textfield;

import android.widget.EditText;
import android.widget.ImageView;

public class ClearTextEndIcon {
    public EditText editText;
    public final ImageView icon;

    public ClearTextEndIcon(EditText input, ImageView icon) {
        this.editText = input;
        this.icon = icon;
    }

    public final void updateIconVisibility() {
        icon.setVisibility(editText != null && editText.getText().length() > 0 ? ImageView.VISIBLE : ImageView.GONE);
    }
}
