package cache;

import java.util.HashMap;

/**
 * Data kept for the signed-in session; emptied when the session expires or the user changes.
 * HashMap is not synchronized, so callers on several threads lock it themselves.
 */
public final class SessionCache {
    public static final HashMap sMap = new HashMap();

    private SessionCache() {
    }
}
