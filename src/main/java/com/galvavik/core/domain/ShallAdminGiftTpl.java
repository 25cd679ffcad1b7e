/*
 * Links one gift to one template by their Long ids; giftId and templateId are plain fields with
 * accessors and are not checked.
 */
package com.galvavik.core.domain;

/**
 * The link between a gift and a template.
 */
public class ShallAdminGiftTpl {

    private Long giftId;
    private Long templateId;

    public Long getGiftId() {
        return giftId;
    }

    public void setGiftId(Long giftId) {
        this.giftId = giftId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }
}
