/*
 * Holds one part of a message template as Jackson binds it. Named keys fill the fields;
 * @JsonAnySetter sends every other key to the others map, and @JsonAnyGetter writes those back out
 * as top-level keys on serialisation. nestedParts lets a part contain further parts, forming a
 * tree. keySet and get read the extra keys.
 */
package com.galvavik.themeservice.domain;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One part of a message template. The known keys are fields; any other key of the part is kept
 * aside (keySet/get) and copied onto each fragment the part resolves to.
 */
public class MessagePart {

    private int seq;

    private String type;

    private String style;

    private String url;

    private Object images;

    /**
     * Null when the part has no children; each child is itself a MessagePart, so parts can nest to
     * any depth.
     */
    private List<MessagePart> nestedParts;

    private String value;

    /**
     * LinkedHashMap keeps extra keys in the order they were put, so they serialise back in that
     * order; a repeated key keeps its last value.
     */
    private final Map<String, Object> others = new LinkedHashMap<>();

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getImages() {
        return images;
    }

    public void setImages(Object images) {
        this.images = images;
    }

    public List<MessagePart> getNestedParts() {
        return nestedParts;
    }

    public void setNestedParts(List<MessagePart> nestedParts) {
        this.nestedParts = nestedParts;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Names of the extra keys.
     */
    public Set<String> keySet() {
        // A live view of others: removing a name from this set also removes that key and its
        // value.
        return others.keySet();
    }

    public Object get(String key) {
        return others.get(key);
    }

    @JsonAnySetter
    public void put(String key, Object value) {
        others.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getOthers() {
        return others;
    }
}
