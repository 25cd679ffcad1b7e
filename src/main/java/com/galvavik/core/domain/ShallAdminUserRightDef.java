package com.galvavik.core.domain;

/**
 * A user right definition per credit level and card type.
 */
public class ShallAdminUserRightDef {

    private Integer creditLevel;
    private Integer cardType;

    public Integer getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(Integer creditLevel) {
        this.creditLevel = creditLevel;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }
}
