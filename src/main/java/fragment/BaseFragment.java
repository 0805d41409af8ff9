package fragment;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

/**
 * The app's fragment base: its screens register their result launchers through it.
 */
public class BaseFragment extends Fragment {
    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    public final ActivityResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }
}
