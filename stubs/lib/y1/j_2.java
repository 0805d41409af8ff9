// Stand-in for Material's text-field dropdown end icon (a non-public class): t() opens the
// dropdown, or closes it when it is open.
package y1;

import android.widget.AutoCompleteTextView;

public class j_2 {
    public final AutoCompleteTextView input;

    public j_2(AutoCompleteTextView input) {
        this.input = input;
    }

    public final void t() {
        if (input.isPopupShowing()) {
            input.dismissDropDown();
        } else {
            input.showDropDown();
        }
    }
}
