/*
 * Handles two clicks on a SyvoVikFragment. Mode 0 toggles the view model's state code. Any other
 * mode reloads media when read permission is held and otherwise launches the read-permission
 * request, but only if the permission array is not empty.
 */
package app.syvovik;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import permissions.DateProvider;

public final class ReadAccessClickListener implements View.OnClickListener {
    public final SyvoVikFragment fragment;
    public final int mode;
    public ReadAccessClickListener(SyvoVikFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override public final void onClick(View v) {
        int mode = this.mode;
        if (mode != 0) {
            SyvoVikFragment fragment = this.fragment;
            if (fragment.getPermissionManager().hasReadPermission()) {
                fragment.reloadMediaItems(fragment.requireContext());
            } else {
                fragment.getPermissionManager();
                String[] permissions = DateProvider.getReadPermissions();
                if (permissions.length != 0) {
                    ActivityResultLauncher readLauncher = fragment.permissionLauncher;
                    readLauncher.launch(permissions);
                }
            }
        } else {
            SyvoVikFragment fragment = this.fragment;
            Integer state = fragment.getViewModel().stateCode.getValue();
            // State 1 or 2 becomes 0, and null or anything else becomes 1. For example, 0 becomes
            // 1.
            if ((state == null || state != 1) && (state == null || state != 2)) {
                fragment.getViewModel().setStateCode(1);
            } else {
                fragment.getViewModel().setStateCode(0);
            }
        }
    }
}
