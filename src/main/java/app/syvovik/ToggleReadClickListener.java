/*
 * Handles two clicks on a MediaSelectFragment. Kind 0 toggles the view model's state code. Any
 * other kind reloads media when read permission is held and otherwise launches the read-permission
 * request, but only if the permission array is not empty.
 */
package app.syvovik;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import permissions.DateProvider;

public final class ToggleReadClickListener implements View.OnClickListener {
    public final int kind;
    public final MediaSelectFragment fragment;
    public ToggleReadClickListener(MediaSelectFragment frag, int kind) {
        this.kind = kind;
        this.fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        if (kind != 0) {
            MediaSelectFragment frag2 = this.fragment;
            if (frag2.getPermissionManager().hasReadPermission()) {
                frag2.reloadMediaItems(frag2.requireContext());
            } else {
                frag2.getPermissionManager();
                String[] permissions = DateProvider.getReadPermissions();
                // An empty permission array means nothing is launched.
                if (permissions.length != 0) {
                    ActivityResultLauncher readLauncher = frag2.permissionLauncher;
                    readLauncher.launch(permissions);
                }

                return;
            }
        } else {
            MediaSelectFragment frag1 = this.fragment;
            Integer state = frag1.getViewModel().stateCode.getValue();
            // State 1 or 2 becomes 0, and null or any other value becomes 1. For example, 1
            // becomes 0.
            if ((state == null || state != 1) && (state == null || state != 2)) {
                frag1.getViewModel().setStateCode(1);
            } else {
                frag1.getViewModel().setStateCode(0);
            }
        }
    }
}
