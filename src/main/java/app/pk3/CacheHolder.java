/*
 * Holds one static raw HashMap that any caller in the process shares.
 */
package app.pk3;

import java.util.HashMap;

public abstract class CacheHolder {
    public static final HashMap cache = new HashMap();
}
