/*
 * Handles two buttons on a MediaDateFragment. Kind 0 reloads media when read permission is held
 * and otherwise requests the read permissions. Any other kind starts a write request. Below API 31
 * it first asks for WRITE_EXTERNAL_STORAGE if that permission is missing, and from API 31 it
 * starts with no check.
 */
package app.syvovik;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import permissions.DateProvider;

public final class PermissionClickListener implements View.OnClickListener {

    public final Context context;
    public final MediaDateFragment fragment;
    public final int kind;

    public PermissionClickListener(MediaDateFragment frag, Context context, int kind) {
        this.kind = kind;
        this.fragment = frag;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MediaWriteFragment frag = fragment;
                if (frag.getPermissionManager().hasReadPermission()) {
                    frag.reloadMediaItems(context);
                } else {
                    frag.getPermissionManager();
                    String[] permissions = DateProvider.getReadPermissions();
                    // An empty permission array launches nothing, so the click has no effect.
                    if (permissions.length != 0) {
                        ActivityResultLauncher readLauncher = frag.permissionLauncher;
                        readLauncher.launch(permissions);
                    }
                }

                break;
            }
            default: {
                MediaWriteFragment frag1 = fragment;
                Context theContext = context;

                // On API 31 and later this block is skipped and the write request starts directly
                // below.
                if (Build.VERSION.SDK_INT < 31) {
                    if (frag1.getPermissionManager().hasWritePermission()) {
                        frag1.startWriteRequest(theContext);
                    } else {
                        ActivityResultLauncher writeLauncher = frag1.settingsLauncher;
                        // Passes the single permission name to settingsLauncher. The write request
                        // is not started on this path.
                        writeLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                    }

                    break;
                }

                frag1.startWriteRequest(theContext);
            }
        }
    }
}
