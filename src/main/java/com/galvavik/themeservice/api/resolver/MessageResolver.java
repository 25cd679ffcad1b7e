/*
 * Turns message templates plus a data map into ResolvedMessage objects made of ordered fragments.
 * Values, URLs, styles, extra properties and the templates themselves are all looked up through
 * the ResourceProvider, which must be set before any resolve call because it is used without a
 * null check. The entry points differ only in how the template is chosen: by a "templates" list in
 * the data, by a message key, or by a MessageTemplateDef. Each one ends by resolving every part
 * and renumbering the fragments, and overloads without a style pass "default".
 */
package com.galvavik.themeservice.api.resolver;

import com.galvavik.core.util.JsonUtil;
import com.galvavik.themeservice.domain.MessagePart;
import com.galvavik.themeservice.domain.MessageTemplateDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageResolver {

    private static final String DEFAULT_STYLE = "default";

    private static final String TEMPLATE_PROPERTY_NAME = "templates";

    private ResourceProvider resourceProvider;

    /**
     * Expands one part into zero or more fragments. A part counts as nested only if its type
     * equals "NestedParts" ignoring case, it has nested parts, and its value starts with "$".
     */
    private List<ResolvedMessage.Fragment> resolveMessagePart(MessagePart messagePart, Map<String, Object> variables, String style) {
        List<ResolvedMessage.Fragment> fragments = new ArrayList<>();

        if ("NestedParts".equalsIgnoreCase(messagePart.getType()) && messagePart.getNestedParts() != null && messagePart.getValue().startsWith("$")) {

            // Any exception inside the expansion stops it and keeps the fragments already
            // collected.
            try {
                List<Map> elements;
                // The name after "$" selects a variable. A list is iterated, a single map is
                // treated as a one-item list, and anything else yields no fragments. For example,
                // "$gifts" bound to two maps with two nested parts runs four nested resolutions,
                // and each one sees only that element's keys as its variables.
                if (variables.get(messagePart.getValue().substring(1)) instanceof List) {
                    elements = (List<Map>) variables.get(messagePart.getValue().substring(1));
                } else if (variables.get(messagePart.getValue().substring(1)) instanceof Map) {
                    elements = Arrays.asList(((Map) variables.get(messagePart.getValue().substring(1))));
                } else return fragments;

                for (Map elementMap :
                        elements) {
                    for (MessagePart nestedMessagePart :
                            messagePart.getNestedParts()) {

                        List<ResolvedMessage.Fragment> elementFragments = resolveMessagePart(nestedMessagePart, elementMap, style);
                        fragments.addAll(elementFragments);
                    }
                }

            } catch (Exception ignored) { }


        } else {
            List<Object> values = resourceProvider.getResource(messagePart.getValue(), variables);
            List<Object> url = resourceProvider.getResource(messagePart.getUrl(), variables);
            Map<String, List<Object>> othersMap = messagePart.keySet().isEmpty() ? null : new HashMap<>();
            if (othersMap != null) {
                for (String one : messagePart.keySet()) {
                    // Keys outside the reserved set are resolved as extra properties. The
                    // pipe-delimited string matches whole names only, so "val" is not mistaken for
                    // "value".
                    if (!"|seq|type|style|url|images|nestedParts|value|".contains("|" + one + "|")) {
                        othersMap.put(one, resourceProvider.getResource(messagePart.get(one).toString(), variables));
                    }
                }
            }
            Object firstUrl = (url == null || url.isEmpty()) ? null : url.get(0);
            // The style lookup first asks for the part's style under the current theme, such as
            // name "bold" with theme "default". If that gives no list or a null first entry, it
            // retries with the name alone.
            String styleConstructor = "{\"res\":\"styles\",\"cons\":{\"name\":\"" + messagePart.getStyle() + "\", \"theme\":\"" + style + "\"}}";
            List<Object> styleList = resourceProvider.getResource(styleConstructor, variables);
            if (styleList == null || (styleList.size() > 0 && styleList.get(0) == null)) {
                styleConstructor = "{\"res\":\"styles\",\"cons\":{\"name\":\"" + messagePart.getStyle() + "\"}}";
                styleList = resourceProvider.getResource(styleConstructor, variables);
            }
            Object styleObj = (styleList != null && styleList.size() > 0) ? styleList.get(0) : null;

            // Creates one fragment per resolved value. All of them share the style, the first URL,
            // the images, and the first resolved value of each extra property, and the part's seq
            // set here is replaced later.
            for (Object value : values) {
                ResolvedMessage.Fragment fragment = new ResolvedMessage.Fragment();
                fragment.setSeq(messagePart.getSeq());
                fragment.setStyle(styleObj);
                fragment.setType(FragmentType.of(messagePart.getType()));
                fragment.setUrl(firstUrl);
                fragment.setImages(messagePart.getImages());
                fragment.setValue(value);
                if (othersMap != null) {
                    for (String one : othersMap.keySet()) {
                        fragment.put(one, othersMap.get(one).get(0));
                    }
                }

                fragments.add(fragment);
            }
        }

        return fragments;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public List<ResolvedMessage> resolve(Map<String, Object> data) {
        return resolve(data, DEFAULT_STYLE);
    }

    public void setResourceProvider(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    /**
     * Resolves each name in the "templates" entry in order. A name with no template adds a null
     * entry, and a missing or non-list entry gives an empty list.
     */
    public List<ResolvedMessage> resolve(Map<String, Object> data, String style) {
        List<ResolvedMessage> messages = new ArrayList<>();

        Object templates = data.get(TEMPLATE_PROPERTY_NAME);
        if (templates != null && templates instanceof List) {
            List<String> templateNames = (List<String>) templates;
            for (String templateName : templateNames) {
                messages.add(resolve(templateName, data, style));
            }
        }
        return messages;
    }

    public ResolvedMessage resolve(String messageName, Map<String, Object> data) {
        return resolve(messageName, data, DEFAULT_STYLE);
    }

    public ResolvedMessage resolve(String messageName, Map<String, Object> data, String style) {
        // The key is placed into a JSON constructor string for the provider, and the returned
        // object is converted to MessageTemplateDef by a JSON round trip.
        String constructorStr = "{\"res\":\"messageTemplates\",\"cons\":{\"messageKey\":\"" + messageName + "\"}}";
        Object message = resourceProvider.getResource(constructorStr);
        if (message == null) {
            return null;
        }
        return resolve(JsonUtil.fromJson(JsonUtil.toJson(message), MessageTemplateDef.class), data, style);
    }

    public ResolvedMessage resolve(MessageTemplateDef messageTemplateDef, Map<String, Object> data) {
        return resolve(messageTemplateDef, data, DEFAULT_STYLE);
    }

    public ResolvedMessage resolve(MessageTemplateDef messageTemplateDef, Map<String, Object> data, String style) {

        List<ResolvedMessage.Fragment> fragments = new ArrayList<>();

        for (MessagePart messagePart : messageTemplateDef.getMessageParts()) {
            fragments.addAll(resolveMessagePart(messagePart, data, style));
        }

        // Renumbers fragments from 0 across all parts in collection order. A part yielding three
        // fragments followed by one yielding two gives seq 0 to 4.
        int seq = 0;
        for (ResolvedMessage.Fragment fragment : fragments) {
            fragment.setSeq(seq++);
        }

        ResolvedMessage resolvedMessage = new ResolvedMessage();
        resolvedMessage.setFragments(fragments);
        resolvedMessage.setRegion(messageTemplateDef.getRegion());

        return resolvedMessage;
    }

}
