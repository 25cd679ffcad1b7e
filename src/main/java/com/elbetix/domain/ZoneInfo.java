/*
 * Mutable value for one zone: its id, name and the id of the city it belongs to, all set through
 * the only constructor and changeable through setters.
 */
package com.elbetix.domain;

public class ZoneInfo {

    private int zoneID;
    private String zoneName;
    /**
     * Links the zone to a city by id only; nothing here checks that the city exists.
     */
    private int cityID;

    public ZoneInfo(int zoneID, String zoneName, int cityID) {
        this.zoneID = zoneID;
        this.zoneName = zoneName;
        this.cityID = cityID;
    }

    public int getCityID() {
        return cityID;
    }

    public int getZoneID() {
        return zoneID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public void setZoneID(int zoneID) {
        this.zoneID = zoneID;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
