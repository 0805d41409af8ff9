// Stand-in for Material's text-field dropdown end icon (a non-public class): toggleDropdown()
// opens the dropdown, or closes it when it is open.
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownEndIcon {
    public final AutoCompleteTextView input;

    public DropdownEndIcon(AutoCompleteTextView input) {
        this.input = input;
    }

    public final void toggleDropdown() {
        if (input.isPopupShowing()) {
            input.dismissDropDown();
        } else {
            input.showDropDown();
        }
    }
}
