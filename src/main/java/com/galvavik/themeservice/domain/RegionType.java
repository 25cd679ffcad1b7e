/*
 * Enumerates message regions and converts strings to them regardless of case. Null or unmatched
 * strings map to Unknown.
 */
package com.galvavik.themeservice.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息栏目
 */
public enum RegionType {
    PublicMessage,
    PrivateMessage,
    BigTrack,
    SmallTrack,
    Animation,
    FlyingMessage,
    FlipIn,
    BottomRemindMessage,
    SeatMessage,
    FlyingSuperMessage,
    Popup,
    Unknown;

    /**
     * Built once at class load from the uppercased constant names, so "publicmessage" and
     * "PUBLICMESSAGE" both find PublicMessage.
     */
    private static Map<String, RegionType> regionTypes = buildMap();

    private static Map<String, RegionType> buildMap() {
        Map<String, RegionType> regionTypeMap = new HashMap<>();
        for (RegionType item :
                RegionType.values()) {
            regionTypeMap.put(item.name().toUpperCase(), item);
        }
        return regionTypeMap;
    }

    public static RegionType of(String key) {
        if (key == null) {
            return Unknown;
        }
        RegionType regionType = regionTypes.get(key.toUpperCase());
        return regionType == null ? Unknown : regionType;
    }
}
