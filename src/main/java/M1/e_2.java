package M1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collection copies under the names the settings screen uses.
 */
public final class e_2 {
    private e_2() {
    }

    public static ArrayList H0(Collection collection) {
        return new ArrayList(collection);
    }

    /**
     * A set in iteration order; repeated entries are kept once.
     */
    public static Set I0(Iterable iterable) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : iterable) {
            set.add(item);
        }
        return set;
    }
}
