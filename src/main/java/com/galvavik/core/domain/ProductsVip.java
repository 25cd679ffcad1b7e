package com.galvavik.core.domain;

/**
 * A VIP product: VIP level and product type.
 */
public class ProductsVip {

    private Integer vip;
    private Integer type;

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
