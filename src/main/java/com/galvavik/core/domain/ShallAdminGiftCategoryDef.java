/*
 * Holds a gift category definition as a Long id and a name, with plain getters and setters.
 */
package com.galvavik.core.domain;

/**
 * A gift category definition.
 */
public class ShallAdminGiftCategoryDef {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
