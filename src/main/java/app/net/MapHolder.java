/*
 * Pairs a HashMap with an int code; getMap returns the same map reference it was given.
 */
package app.net;

import java.util.HashMap;

public final class MapHolder
{
    public final HashMap map;
    public final int code;

    public MapHolder(HashMap map, int code)
    {
        this.code = code;
        this.map = map;
    }

    public HashMap getMap()
    {
        return map;
    }
}
