/*
 * Plain data holder for one withdrawal history entry: amount and coins, country id and name, a
 * timestamp, an id, a family name, and integer status and type codes, exposed through getters and
 * setters with no logic.
 */
package com.elbetix.domain;

public class WithdrawRecord {

    /**
     * Primitive doubles default to 0 when never set, while the boxed fields below stay null;
     * callers unboxing getId, getStatus or getType must allow for null.
     */
    private double amount;
    private double coins;
    private Integer countryId;
    private String countryName;
    /**
     * Nullable; this class fixes no unit or time zone for the value.
     */
    private Long datetime;
    private Integer id;
    private String familyName;
    private Integer status;
    private Integer type;
    private Integer withdrawType;


    public double getAmount() {
        return amount;
    }

    public double getCoins() {
        return coins;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public Long getDatetime() {
        return datetime;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Integer getWithdrawType() {
        return withdrawType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCoins(double coins) {
        this.coins = coins;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWithdrawType(Integer withdrawType) {
        this.withdrawType = withdrawType;
    }
}
