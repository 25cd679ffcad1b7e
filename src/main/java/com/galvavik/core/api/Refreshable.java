package com.galvavik.core.api;

import java.util.Date;

/**
 * A cache that can be told to reload, and tells when it last did.
 */
public interface Refreshable {

    Date getLatestUpdated();

    void refresh();
}
