/*
 * Models a lucky gift result as Gson reads it: a total amount plus a list of LuckGift entries,
 * each with a count, id, name and URL. Gson fills the private fields through the @SerializedName
 * keys. JSON keys absent from the input leave the int fields at 0 and the list and strings at
 * null.
 */
package com.elbetix.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckyGiftsBean {
    @SerializedName("luckGifts")
    private List<LuckGift> luckGifts;
    @SerializedName("totalAmount")
    private int totalAmount;

    /**
     * Static, so Gson can create entries without an enclosing LuckyGiftsBean instance.
     */
    public static class LuckGift
    {
        @SerializedName("giftCount")
        private int giftCount;
        @SerializedName("giftId")
        private int giftId;
        @SerializedName("giftName")
        private String giftName;
        @SerializedName("giftUrl")
        private String giftUrl;

        public int getGiftCount()
        {
            return this.giftCount;
        }

        public int getGiftId()
        {
            return this.giftId;
        }

        public String getGiftName()
        {
            return this.giftName;
        }

        public String getGiftUrl()
        {
            return this.giftUrl;
        }

        public void setGiftCount(int giftCount)
        {
            this.giftCount = giftCount;
        }

        public void setGiftId(int giftId)
        {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName)
        {
            this.giftName = giftName;
        }

        public void setGiftUrl(String giftUrl)
        {
            this.giftUrl = giftUrl;
        }
    }

    public List<LuckGift> getLuckGifts()
    {
        return this.luckGifts;
    }

    public int getTotalAmount()
    {
        return this.totalAmount;
    }

    public void setLuckGifts(List<LuckGift> luckGifts)
    {
        this.luckGifts = luckGifts;
    }

    public void setTotalAmount(int totalAmount)
    {
        this.totalAmount = totalAmount;
    }
}
