package app.menu;

import android.content.Context;

import app.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe menu of one list row: the items a menu creator adds, shown from left to right.
 */
public final class MenuHolder {
    public final Context context;
    public final int viewType;
    public final List<SwipeMenuItem> items = new ArrayList<>();

    public MenuHolder(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }
}
