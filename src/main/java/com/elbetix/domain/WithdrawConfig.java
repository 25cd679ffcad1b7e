/*
 * Holds one country's withdrawal options: country id and name, a selected flag, the list of
 * WithdrawTypeDomain methods and the index of the chosen method. getSelectWithdrawType combines
 * the list and the index to return the chosen method, so the two fields must be kept consistent by
 * whoever sets them.
 */
package com.elbetix.domain;

import java.util.List;

public class WithdrawConfig {
    private int countryId; //国家id
    private String countryName; //国家名称
    private boolean isSelected;//是否被选中
    /**
     * -1 means no method is chosen. Any other value must be a valid index into
     * withdrawTypeDomains.
     */
    private int withdrawTypeIndex = -1;//提现方式当前 选中下标
    private List<WithdrawTypeDomain> withdrawTypeDomains;//提现方式列表

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public WithdrawTypeDomain getSelectWithdrawType() {
        // Returns null when the list is null or the index is -1. An index outside the list, such
        // as 2 for a two-item list, makes get throw IndexOutOfBoundsException.
        if (withdrawTypeDomains != null && withdrawTypeIndex != -1)
            return withdrawTypeDomains.get(withdrawTypeIndex);
        else
            return null;
    }

    public List<WithdrawTypeDomain> getWithdrawTypeDomains() {
        return withdrawTypeDomains;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Replacing the list leaves withdrawTypeIndex unchanged, so the old index then picks the new
     * list's entry at that position.
     */
    public void setWithdrawTypeDomains(List<WithdrawTypeDomain> withdrawTypeDomains) {
        this.withdrawTypeDomains = withdrawTypeDomains;
    }

    public int getWithdrawTypeIndex() {
        return withdrawTypeIndex;
    }

    public void setWithdrawTypeIndex(int withdrawTypeIndex) {
        this.withdrawTypeIndex = withdrawTypeIndex;
    }

    /**
     * Describes one withdrawal method by its numeric type, display name and rate description text.
     */
    public static class WithdrawTypeDomain{

        private int withdrawType;//提现方式标识
        private String withdrawTypeName;//提现方式名称
        private String rateDesc;//提现方式汇率描述

        public String getRateDesc() {
            return rateDesc;
        }

        public int getWithdrawType() {
            return withdrawType;
        }

        public String getWithdrawTypeName() {
            return withdrawTypeName;
        }

        public void setRateDesc(String rateDesc) {
            this.rateDesc = rateDesc;
        }

        public void setWithdrawType(int withdrawType) {
            this.withdrawType = withdrawType;
        }

        public void setWithdrawTypeName(String withdrawTypeName) {
            this.withdrawTypeName = withdrawTypeName;
        }
    }
}
