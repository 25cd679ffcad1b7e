package com.galvavik.core.domain;

/**
 * A store prop definition: the prop (propId) at a gender (sex) and grade, identified by
 * adminPropId.
 */
public class AdminStorePropDef {

    private Integer adminPropId;
    private Integer propId;
    private Integer sex;
    private Integer grade;

    public Integer getAdminPropId() {
        return adminPropId;
    }

    public void setAdminPropId(Integer adminPropId) {
        this.adminPropId = adminPropId;
    }

    public Integer getPropId() {
        return propId;
    }

    public void setPropId(Integer propId) {
        this.propId = propId;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    /**
     * sex_grade_propId, the key the metadata cache finds a definition by level with.
     */
    public String getKey() {
        return sex + "_" + grade + "_" + propId;
    }
}
