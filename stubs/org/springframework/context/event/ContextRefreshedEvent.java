// Replacement for Spring's ContextRefreshedEvent (org.springframework.context.event; a
// server-side framework the app never shipped): raised when a context is (re)initialized, with
// the time it happened.
package org.springframework.context.event;

import java.util.EventObject;

public class ContextRefreshedEvent extends EventObject {
    private final long timestamp = System.currentTimeMillis();

    public ContextRefreshedEvent(Object source) {
        super(source);
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
