package com.elbetix.domain;

import java.io.Serializable;

/**
 * Common part of the entries of the server's resource lists (filled by field name through
 * MessageDataParse): whether the entry is switched on. The list may give the flag as a boolean,
 * a number or text, so it is kept as text.
 */
public class BaseResInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String enabled;

    public boolean isEnabled() {
        return "true".equalsIgnoreCase(enabled) || "1".equals(enabled);
    }
}
