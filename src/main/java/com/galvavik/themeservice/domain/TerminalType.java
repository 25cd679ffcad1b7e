/*
 * Enumerates terminal kinds, with a case-insensitive lookup from strings that falls back to
 * Unknown.
 */
package com.galvavik.themeservice.domain;

import java.util.HashMap;
import java.util.Map;

public enum TerminalType {
    All,
    IOS,
    Android,
    Web,
    H5,
    IOS2,
    Android2,
    Unknown;

    private static Map<String, TerminalType> terminalTypes = buildMap();

    private static Map<String, TerminalType> buildMap() {
        Map<String, TerminalType> terminalTypeMap = new HashMap<>();
        for (TerminalType item :
                TerminalType.values()) {
            terminalTypeMap.put(item.name().toUpperCase(), item);
        }
        return terminalTypeMap;
    }

    /**
     * Uppercases the key and looks it up in the name map. For example, "ios2" gives IOS2, while
     * null or "Windows" gives Unknown.
     */
    public static TerminalType of(String key) {
        if (key == null) {
            return Unknown;
        }
        TerminalType terminalType = terminalTypes.get(key.toUpperCase());
        return terminalType == null ? Unknown : terminalType;
    }
}
