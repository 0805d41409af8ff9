package fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.V_2;

/**
 * The app's fragment base: the short names its screens and listeners call, each handing on to
 * the Fragment member of the same meaning.
 */
public class BaseFragment extends Fragment {
    /**
     * Set when the base part of the view tear-down has run.
     */
    public boolean called;

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    public final Context M() {
        return requireContext();
    }

    public final FragmentActivity L() {
        return requireActivity();
    }

    public final String m(int resId) {
        return getString(resId);
    }

    public final V_2 c() {
        return new V_2(getDefaultViewModelProviderFactory());
    }

    public final ResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        called = false;
        z();
    }

    /**
     * Runs when the view is torn down, before a new one may be made.
     */
    public void z() {
        restoreSelection();
    }

    public void restoreSelection() {
        called = true;
    }
}
