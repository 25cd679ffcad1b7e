package com.galvavik.themeservice.api.resolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Kind of a resolved message fragment, taken from the message part's "type".
 */
public enum FragmentType {
    Text,
    Image,
    Url,
    NestedParts,
    Unknown;

    /**
     * Upper-cased names are the keys, so the lookup ignores case.
     */
    private static final Map<String, FragmentType> fragmentTypes = buildMap();

    private static Map<String, FragmentType> buildMap() {
        Map<String, FragmentType> map = new HashMap<>();
        for (FragmentType item : FragmentType.values()) {
            map.put(item.name().toUpperCase(), item);
        }
        return map;
    }

    /**
     * Null or unmatched keys give Unknown, never null.
     */
    public static FragmentType of(String key) {
        if (key == null) {
            return Unknown;
        }
        FragmentType type = fragmentTypes.get(key.toUpperCase());
        return type == null ? Unknown : type;
    }
}
