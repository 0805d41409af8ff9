// Stand-in for a Material date-picker internal (a non-public class): S() closes the picker's
// dialog.
package com.google.android.material.datepicker;

import android.app.Dialog;

public class m_2 {
    public final Dialog dialog;

    public m_2(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void S() {
        dialog.dismiss();
    }
}
