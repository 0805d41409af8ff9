/*
 * Handles clicks on the settings screen's views by mode. Modes 0 and 1 show the fragment's
 * read-access or write-access explanation through showMessage. Any other mode, including the 2
 * that the two-argument constructor sets, opens a reset confirmation dialog whose positive button
 * hands control to a FormatDialogListener for the same fragment. Each string read with getString
 * goes through a null check before it is used.
 */
package app.syvovik;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.drasavan.mediadatefixlegacy.R;

import dialogs.DialogCancelListener;

import alert.AlertParams;

import dialog.AlertDialogBuilder;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;
    public final SettingsFragment fragment;

    /**
     * The mode defaults to 2, so a click falls into the default branch and shows the reset dialog.
     */
    public ActionClickListener(SettingsFragment settingsFragment, Context context) {
        this.mode = 2;
        this.context = context;
        this.fragment = settingsFragment;
    }

    public ActionClickListener(SettingsFragment settingsFragment, Context context, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        switch (i) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                Context context = this.context;
                // Both message branches follow the same path: read the string, check it and pass
                // it with the stored context to the fragment's showMessage.
                String message = settingsFragment.getString(R.string.read_permission_message);
                NullChecksBridge.checkValue(message);
                settingsFragment.showMessage(context, message);
                break;
            case 1:
                SettingsFragment settingsFragment2 = this.fragment;
                Context context2 = this.context;
                String message2 = settingsFragment2.getString(R.string.write_permission_message);
                NullChecksBridge.checkValue(message2);
                settingsFragment2.showMessage(context2, message2);
                break;
            default:
                // Confirmation dialog: the confirm button goes to the fragment's listener, the other one cancels.
                AlertDialogBuilder builder = new AlertDialogBuilder(this.context);
                AlertParams params = (AlertParams) builder.params;
                params.title = params.context.getText(R.string.reset_title);
                params.message = params.context.getText(R.string.reset_message);
                params.iconId = R.drawable.ic_nav_preferences;
                TypedValue outValue = new TypedValue();
                // With resolveRefs set to true, resolveAttribute follows theme references to the
                // final resource, so outValue.resourceId holds the drawable id that becomes the
                // dialog icon.
                params.context.getTheme().resolveAttribute(android.R.attr.alertDialogIcon, outValue, true);
                params.iconId = outValue.resourceId;
                DialogCancelListener listener = new DialogCancelListener(3);
                params.negativeText = params.context.getText(R.string.reset_cancel);
                params.negativeListener = listener;
                // The fragment goes to the positive listener, so whatever the reset does runs
                // against the same fragment that owns this click listener.
                FormatDialogListener listener2 = new FormatDialogListener(this.fragment);
                params.positiveText = params.context.getText(R.string.reset_ok);
                params.positiveListener = listener2;
                // create() builds the dialog from params, so every title, text, icon and listener
                // has to be set on params before this call.
                builder.create().show();
                break;
        }
    }

    private static final class NullChecksBridge {
        static void checkValue(Object value) {
            // The label "getString(...)" names the call whose result is being checked, so a
            // failure points back to the string lookup.
            lang.NullChecks.checkValue(value, "getString(...)");
        }
    }
}
