package backnav;

import android.window.OnBackInvokedCallback;

/**
 * A back callback that runs the given action when back is invoked.
 */
public final class BackCallback implements OnBackInvokedCallback {
    private final Runnable action;

    public BackCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public void onBackInvoked() {
        action.run();
    }
}
