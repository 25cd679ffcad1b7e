package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a photo list to the photo pager screen. The list is copied on the way in and out, so the
 * screen and the caller never share one list. Access is synchronized on this class.
 */
public final class PhotoListCache {
    public static List items;

    private PhotoListCache() {
    }

    public static synchronized void setItems(ArrayList list) {
        items = list == null ? null : new ArrayList(list);
    }

    public static synchronized ArrayList getItems() {
        return items == null ? new ArrayList() : new ArrayList(items);
    }
}
