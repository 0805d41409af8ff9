/*
 * Opens the system app-details settings page for this app when the dialog button is pressed. If no
 * activity handles that intent, it opens the general list of installed apps instead.
 */
package app.syvovik;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import fragment.BaseFragment;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final SettingsFragment fragment;

    public OpenSettingsClickListener(SettingsFragment settingsFragment, Context context) {
        this.fragment = settingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        BaseFragment host = this.fragment;
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package URI carrying this app's package name selects which app's details page
            // opens.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            host.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
        }
    }
}
