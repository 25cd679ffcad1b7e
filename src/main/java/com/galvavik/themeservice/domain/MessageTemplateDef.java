/*
 * A message template as an entity: an id, its message key, the region name it shows in, and its
 * parts in order.
 */
package com.galvavik.themeservice.domain;

import com.galvavik.core.domain.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A message template: its key, the region it shows in and its parts in order.
 */
public class MessageTemplateDef implements Entity {

    private Long id;

    private String messageKey;

    private String region;

    /**
     * Starts empty, and setMessageParts never makes it null, so callers can iterate it without a
     * null check.
     */
    private List<MessagePart> messageParts = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<MessagePart> getMessageParts() {
        return messageParts;
    }

    public void setMessageParts(List<MessagePart> messageParts) {
        // A null list is replaced by a new empty one; a non-null list is stored as passed, so
        // later changes to it show here.
        this.messageParts = messageParts == null ? new ArrayList<>() : messageParts;
    }
}
