package com.galvavik.core.domain;

/**
 * A room role definition per role and type.
 */
public class ShallAdminRoleDef {

    private Integer role;
    private Integer type;

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
