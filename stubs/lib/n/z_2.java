// Stands in for view binding's ViewBindings.findChildViewById (androidx.databinding:viewbinding is
// not served by Maven Central): finds a row's child view by id.
package n;

import android.view.View;
import android.view.ViewGroup;

public final class z_2 {
    private z_2() {
    }

    public static View g(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i).findViewById(id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
