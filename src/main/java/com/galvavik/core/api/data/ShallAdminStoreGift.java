/*
 * Holds one store gift definition as a mutable bean of seventeen boxed fields with plain getters
 * and setters and no validation. The giftid serves as the identifier: getId returns it and has no
 * setter of its own. Counts such as leftnum and used are stored side by side with no arithmetic
 * between them.
 */
package com.galvavik.core.api.data;

import com.galvavik.core.domain.Entity;

public class ShallAdminStoreGift implements Entity {

    private Integer category;
    private Integer cost;
    private Integer currVer;
    private Integer dateline;
    private Integer displayOrder;
    /**
     * Key field; getId returns this same value, so setGiftid also changes the id.
     */
    private Long giftid;
    private Integer gradeLimit;
    private Integer hostvalue;
    private Integer isTest;
    /**
     * Stored as given; nothing here lowers it when used grows, so keeping the two consistent falls
     * to whoever sets them.
     */
    private Integer leftnum;
    private String name;
    /**
     * A String, while giftid is a Long; the two are separate values and neither is derived from
     * the other.
     */
    private String resourceid;
    private Integer status;
    private Integer used;
    private Integer ward;
    private Integer weathvalue;
    private String zipurl;

    public Integer getCategory() {
        return category;
    }

    public Integer getCost() {
        return cost;
    }

    public Integer getCurrVer() {
        return currVer;
    }

    public Integer getDateline() {
        return dateline;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Long getGiftid() {
        return giftid;
    }

    public Integer getGradeLimit() {
        return gradeLimit;
    }

    public Integer getHostvalue() {
        return hostvalue;
    }

    /**
     * Reads giftid; there is no id field, so getId returns null until setGiftid is called.
     */
    public Long getId() {
        return giftid;
    }

    public Integer getIsTest() {
        return isTest;
    }

    public Integer getLeftnum() {
        return leftnum;
    }

    public String getName() {
        return name;
    }

    public String getResourceid() {
        return resourceid;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUsed() {
        return used;
    }

    public Integer getWard() {
        return ward;
    }

    public Integer getWeathvalue() {
        return weathvalue;
    }

    public String getZipurl() {
        return zipurl;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public void setCurrVer(Integer currVer) {
        this.currVer = currVer;
    }

    public void setDateline(Integer dateline) {
        this.dateline = dateline;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setGiftid(Long giftid) {
        this.giftid = giftid;
    }

    public void setGradeLimit(Integer gradeLimit) {
        this.gradeLimit = gradeLimit;
    }

    public void setHostvalue(Integer hostvalue) {
        this.hostvalue = hostvalue;
    }

    public void setIsTest(Integer isTest) {
        this.isTest = isTest;
    }

    public void setLeftnum(Integer leftnum) {
        this.leftnum = leftnum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public void setWard(Integer ward) {
        this.ward = ward;
    }

    public void setWeathvalue(Integer weathvalue) {
        this.weathvalue = weathvalue;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }
}
