/*
 * Pairs fixed key and value strings with a list of items that may be replaced later.
 */
package app.model;

import java.util.ArrayList;

public final class ListHolder {
    public ArrayList items;
    public final String key;
    public final String value;

    public ListHolder(String key, String value, ArrayList items) {
        this.key = key;
        this.value = value;
        this.items = items;
    }
}
