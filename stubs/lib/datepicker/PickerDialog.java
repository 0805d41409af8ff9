// Stand-in for a Material date-picker internal (a non-public class): dismiss() closes the
// picker's dialog.
package datepicker;

import android.app.Dialog;

public class PickerDialog {
    public final Dialog dialog;

    public PickerDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void dismiss() {
        dialog.dismiss();
    }
}
