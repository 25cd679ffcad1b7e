package com.galvavik.core.domain;

/**
 * A province of the region metadata; prosort is its id.
 */
public class HomeProvince {

    private Integer prosort;
    private String proname;

    public Integer getProsort() {
        return prosort;
    }

    public void setProsort(Integer prosort) {
        this.prosort = prosort;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }
}
