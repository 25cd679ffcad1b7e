package com.elbetix.download.bean;

/**
 * A resource to fetch ahead of use (gift animations, game packages ...), from the user's settings
 * reply or the configured "preloads" list. Lists of them sort by priority, highest first.
 */
public class PreLoadResourceInfo implements Comparable<PreLoadResourceInfo> {

    private int id;
    private String url;
    private String code;
    private int version;
    private int category;
    private int sourceType;
    private int priority;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(PreLoadResourceInfo other) {
        return Integer.compare(other.priority, this.priority);
    }
}
