/*
 * Holds a city of the region metadata: its citysort id, its name and a prosort.
 */
package com.galvavik.core.domain;

/**
 * A city of the region metadata; citysort is its id.
 */
public class HomeCity {

    private Integer citysort;
    private String cityname;
    /**
     * This is the same field that HomeProvince uses as its own id.
     */
    private Integer prosort;

    public Integer getCitysort() {
        return citysort;
    }

    public void setCitysort(Integer citysort) {
        this.citysort = citysort;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public Integer getProsort() {
        return prosort;
    }

    public void setProsort(Integer prosort) {
        this.prosort = prosort;
    }
}
