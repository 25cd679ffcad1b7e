/*
 * Holds a district of the region metadata: a Long id and the district's name, with plain
 * accessors.
 */
package com.galvavik.core.domain;

/**
 * A district of the region metadata.
 */
public class HomeZone {

    private Long id;
    private String zonename;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getZonename() {
        return zonename;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }
}
