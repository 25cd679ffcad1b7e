package com.elbetix.domain;

/**
 * A share template of the "shares" resource list (type 2 is the live-room share), or a share
 * built in code: title, content, link and image; success is the share-callback reply's flag.
 */
public class ShareData extends BaseResInfo {

    private static final long serialVersionUID = 1L;

    private Integer type;
    private String title;
    private String content;
    private String url;
    private String image;
    private boolean success;

    public int getType() {
        return type == null ? 0 : type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
