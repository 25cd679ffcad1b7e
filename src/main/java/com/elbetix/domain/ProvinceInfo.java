/*
 * Holds one province row as an immutable value: the constructor sets all three final fields once
 * and the getters only read them.
 */
package com.elbetix.domain;

import java.io.Serializable;

/**
 * A province row of the region database (T_Province: ProName, ProSort, ProRemark).
 */
public class ProvinceInfo implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable while the field set stays the
     * same.
     */
    private static final long serialVersionUID = 1L;

    private final String proName;
    private final int proSort;
    private final String proRemark;

    public ProvinceInfo(String proName, int proSort, String proRemark) {
        this.proName = proName;
        this.proSort = proSort;
        this.proRemark = proRemark;
    }

    public String getProName() {
        return proName;
    }

    public int getProSort() {
        return proSort;
    }

    public String getProRemark() {
        return proRemark;
    }
}
