/*
 * A mutable tag record whose selected flag starts false and changes only through setSelected,
 * apart from the id and name that identify it.
 */
package com.elbetix.domain;

/**
 * A tag the user can pick for an uploaded picture.
 */
public class TagInfo {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
