package n;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a child view of a row by id, as view binding does.
 */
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
