package e0;

import androidx.activity.result.ActivityResultLauncher;

/**
 * An activity-result launcher; a() launches it with the given input.
 */
public abstract class r_2 extends ActivityResultLauncher<Object> {
    public final void a(Object input) {
        launch(input);
    }
}
