package dialogs;

import android.content.DialogInterface;

/**
 * A dialog button that cancels its dialog; kind tells which dialog it belongs to.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
