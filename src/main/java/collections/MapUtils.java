package collections;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tuples.KeyValue;

public final class MapUtils {
    private MapUtils() {
    }

    public static LinkedHashMap toLinkedMap(Map map) {
        return new LinkedHashMap(map);
    }

    /**
     * A hash map capacity that holds expectedSize entries without rehashing.
     */
    public static int mapCapacity(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }

    /**
     * Pairs in list order; a later key replaces an earlier one.
     */
    public static Map toMap(List pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.size()));
        for (Object pair : pairs) {
            map.put(((KeyValue) pair).key, ((KeyValue) pair).value);
        }
        return map;
    }
}
