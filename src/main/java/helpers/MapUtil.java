package helpers;

import java.util.HashMap;

/**
 * Request parameter helper.
 */
public final class MapUtil {
    private MapUtil() {
    }

    /** Puts two int parameters: firstValue under firstKey, then secondValue under secondKey. */
    public static void putPair(int firstValue, HashMap<String, Object> map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
