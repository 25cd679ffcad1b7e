package com.galvavik.core.domain;

/**
 * A template definition; type 1 are gift templates, type 11 wand templates whose field2 holds the wand id.
 */
public class ShallAdminTemplateDef {

    private Long id;
    private Integer type;
    private String field2;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }
}
