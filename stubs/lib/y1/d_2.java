// Stand-in for Material's text-field clear-text end icon (a non-public class): i is the field's
// text input, p() shows the clear icon only while there is text to clear.
package y1;

import android.widget.EditText;
import android.widget.ImageView;

public class d_2 {
    public EditText i;
    public final ImageView icon;

    public d_2(EditText input, ImageView icon) {
        this.i = input;
        this.icon = icon;
    }

    public final void p() {
        icon.setVisibility(i != null && i.getText().length() > 0 ? ImageView.VISIBLE : ImageView.GONE);
    }
}
