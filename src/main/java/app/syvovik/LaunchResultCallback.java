package app.syvovik;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Map;

import coroutine.Builders;
import dispatch.IoDispatchers;

/**
 * Kind 0 gets the answer to a batch's write request: on consent the batch is written, else it is
 * skipped for the next one. Kind 1 gets the read permissions: all granted loads the list. Kind 2
 * gets the write permission: granted starts the write.
 */
public final class LaunchResultCallback implements ActivityResultCallback<Object> {
    public final MediaWriteFragment fragment;
    public final int kind;

    public LaunchResultCallback(MediaWriteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        Context context = fragment.requireContext();
        switch (kind) {
            case 0:
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    Builders.launch(LifecycleOwnerKt.getLifecycleScope(fragment), IoDispatchers.dispatcher, new LoadPagesRoutine(2, fragment, null));
                } else {
                    fragment.writeNextBatch(context);
                }
                break;
            case 1:
                Map granted = (Map) result;
                if (!granted.isEmpty() && !granted.containsValue(false)) {
                    fragment.reloadMediaItems(context);
                }
                break;
            default:
                if ((Boolean) result) {
                    fragment.startWriteRequest(context);
                }
                break;
        }
    }
}
