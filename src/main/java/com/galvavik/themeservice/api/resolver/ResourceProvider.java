package com.galvavik.themeservice.api.resolver;

import java.util.List;

/**
 * Source of the resource data a message template refers to. The content is either a literal or a
 * JSON constructor such as {"res":"styles","cons":{...}}.
 */
public interface ResourceProvider {

    /**
     * Resolves the content against the data map; one entry per resolved value.
     */
    List<Object> getResource(String content, Object variables);

    /**
     * The single record a constructor names, or null when there is none.
     */
    Object getResource(String content);
}
