/*
 * Holds an area code, its name and its sort letters for a country area listing. area and areaName
 * are public, so they can be read or written without the accessors.
 */
package com.elbetix.domain;

public class CountryAreaInfo {
    public int area;
    public String areaName;
    private String sortLetters;

    public int getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
