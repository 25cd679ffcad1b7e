package com.elbetix.ui.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbetix.domain.AreaInfo;

import java.util.ArrayList;
import java.util.List;

import app.config.RegionDbHelper;

/**
 * The areas the filter screen offers: the provinces of the bundled region database (T_Province),
 * in their sort order, each with its sort number as the area id.
 */
public final class AreaManager {

    /**
     * An unopened database gives an empty list, as does a failed query.
     */
    public static List<AreaInfo> getAreaList() {
        ArrayList<AreaInfo> areas = new ArrayList<>();
        app.dispatch.CallbackDispatcher holder = RegionDbHelper.getInstance().openDatabase();
        if (holder == null) {
            return areas;
        }
        Cursor cursor;
        try {
            cursor = ((SQLiteDatabase) holder.target).query(false, "T_Province",
                    new String[]{"ProSort", "ProName"}, null, null, null, null, "ProSort asc", null);
        } catch (Exception e) {
            return areas;
        }
        while (cursor.moveToNext()) {
            AreaInfo area = new AreaInfo();
            area.setArea_id(cursor.getInt(0));
            area.setArea_name(cursor.getString(1));
            areas.add(area);
        }
        cursor.close();
        return areas;
    }
}
