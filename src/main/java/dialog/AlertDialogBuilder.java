/*
 * Gathers an alert's settings in a mutable AlertParams and turns them into a Material alert
 * dialog.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import alert.AlertParams;

/**
 * Builds a Material alert from its params.
 */
public final class AlertDialogBuilder {
    /**
     * Callers fill these fields before create. Changing them afterwards does not reach a dialog
     * already made.
     */
    public final AlertParams params;

    public AlertDialogBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    /**
     * Each call builds a new dialog from the params' current values.
     */
    public final AlertDialog create() {
        return new MaterialAlertDialogBuilder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setIcon(params.iconId)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .create();
    }
}
