// Replacement for Spring's ApplicationListener (org.springframework.context; a server-side
// framework the app never shipped): a listener for one kind of application event.
package org.springframework.context;

import java.util.EventListener;
import java.util.EventObject;

public interface ApplicationListener<E extends EventObject> extends EventListener {
    void onApplicationEvent(E event);
}
