/*
 * Wraps platform calls for newer API levels: empty package-info flags, and registering a back
 * callback at priority 1000000.
 */
package app.syvovik;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

import backnav.BackCallback;

public abstract class ApiCompatHelper {
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallback callback) {
        // Callbacks with a higher priority are invoked before those with a lower one.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
