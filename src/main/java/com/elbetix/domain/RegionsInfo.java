package com.elbetix.domain;

import java.io.Serializable;

/**
 * One country/region of the "regions" resource list (filled by field name through
 * MessageDataParse): its name, dialling code (regionCode), ISO alpha-3 code and hot mark;
 * resourceId is the flag drawable the picker attaches.
 */
public class RegionsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String displayText;
    private String regionCode;
    private String isoCode3;
    private Integer hotStatus;
    private Integer resourceId;

    public int getId() {
        return id == null ? 0 : id;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getIsoCode3() {
        return isoCode3;
    }

    public int getHotStatus() {
        return hotStatus == null ? 0 : hotStatus;
    }

    public int getResourceId() {
        return resourceId == null ? 0 : resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }
}
