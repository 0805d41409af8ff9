/*
 * A shared empty read-only map. AbstractMap's put throws UnsupportedOperationException, and
 * entrySet is always empty.
 */
package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * The map with no entries.
 */
public final class EmptyMapping extends AbstractMap {
    public static final EmptyMapping VALUE = new EmptyMapping();

    /**
     * Private, so VALUE stays the only instance.
     */
    private EmptyMapping() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
