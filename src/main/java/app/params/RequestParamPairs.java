package app.params;

import java.util.HashMap;

/**
 * Puts two request parameters into a request map in one call: first under firstKey, then second
 * under secondKey. The names tell what the pair is (paging, a pair of ids, an action).
 */
public final class RequestParamPairs {

    private RequestParamPairs() {
    }

    public static void put(Object first, HashMap map, String firstKey, int second, String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }

    public static void putParams(Object first, HashMap map, String firstKey, int second, String secondKey) {
        put(first, map, firstKey, second, secondKey);
    }

    public static void putWithAction(Object first, HashMap map, String firstKey, int second, String secondKey) {
        put(first, map, firstKey, second, secondKey);
    }

    public static void putPaging(Object first, HashMap map, String firstKey, int second, String secondKey) {
        put(first, map, firstKey, second, secondKey);
    }

    public static void putPair(Object first, HashMap map, String firstKey, int second, String secondKey) {
        put(first, map, firstKey, second, secondKey);
    }

    public static void putInts(Object first, HashMap map, String firstKey, int second, String secondKey) {
        put(first, map, firstKey, second, secondKey);
    }
}
