/*
 * A theme's named style as an entity: an id, a name, a theme name and a free-form map from style
 * keys to values.
 */
package com.galvavik.themeservice.domain;

import com.galvavik.core.domain.Entity;

import java.util.Map;

/**
 * A named text style of a theme (font size, colours ...), as the theme service stores it.
 */
public class StyleDef implements Entity {

    private Long id;

    private String name;

    private String theme;

    /**
     * Keys and values are untyped; the map is stored and returned as passed and may be null.
     */
    private Map<String, Object> style;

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

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public Map<String, Object> getStyle() {
        return style;
    }

    public void setStyle(Map<String, Object> style) {
        this.style = style;
    }
}
