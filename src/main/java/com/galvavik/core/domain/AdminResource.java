/*
 * Holds one resource definition from the metadata service: an Integer rid that serves as its key,
 * plus a name and a URL, all read and written through plain accessors.
 */
package com.galvavik.core.domain;

/**
 * A resource definition of the metadata service, keyed by rid.
 */
public class AdminResource {

    private Integer rid;
    private String name;
    private String url;

    public Integer getRid() {
        return rid;
    }

    public void setRid(Integer rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
