/*
 * Holds the settings for showing a web page: its type, url, location, two long timestamps and
 * whether it can be closed. All fields start at 0, null or false, since there is no constructor.
 */
package com.elbetix.event;

public class NewsHandleInfo {

    private int type;
    private long dateline;
    /**
     * Stored as given; no unit or clock is applied here.
     */
    private long expiretime;//结束时间
    private String h5url;//web页面url
    private String location;
    /**
     * Defaults to false until setCloseable is called.
     */
    private boolean closeable;//是否可关闭



    public long getDateline() {
        return dateline;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public String getH5url() {
        return h5url;
    }

    public String getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setType(int type) {
        this.type = type;
    }
}
