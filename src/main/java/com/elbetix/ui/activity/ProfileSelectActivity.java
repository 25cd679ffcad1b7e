/*
 * Shows a single-choice list whose contents are chosen by comparing the "title" extra with string
 * resources. Most titles produce a fixed list of labels or a numeric range in options. One title
 * instead reads province rows from a SQLite table into provinceList. Both lists go to one
 * GiftGridAdapter whose listType and cellVisibility are then set for the title, and item clicks go
 * to ItemClickDispatcher with id 7. A title that matches nothing leaves options empty.
 */
package com.elbetix.ui.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.adapter.GiftGridAdapter;
import app.base.BaseActivity;
import app.click.ClickHandler;
import app.config.RegionDbHelper;
import app.live.tasks.MessageDispatcher;
import com.elbetix.R;
import sqlite.DatabaseHolder;
import app.telrafen.ui.ItemClickDispatcher;

import com.elbetix.domain.ProvinceInfo;
import com.elbetix.utils.Coordinates;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProfileSelectActivity extends BaseActivity {
    public GiftGridAdapter adapter;
    /**
     * Filled only by the province branch, and may be set to null when the region database cannot
     * be opened.
     */
    public ArrayList provinceList = new ArrayList<>();
    public ArrayList sectionList = new ArrayList<>();
    public ArrayList itemList = new ArrayList<>();
    public String title = "";
    public String selectedValue = "";
    public ListView listView;
    public TextView titleView;
    public ArrayList options = new ArrayList<>();
    public String unitText = "";
    public String defaultText = "";
    public int selectedIndex = 0;
    public int selectedSection = 0;
    public int selectedOffset = 0;
    public final MessageDispatcher handler = new MessageDispatcher(this, 14);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_select);
        ((Button) this.findViewById(R.id.backBtn)).setOnClickListener(new ClickHandler(this, 12));

        this.titleView = (TextView) this.findViewById(R.id.title_view_0855);
        // The launching intent must carry extras with a "title" string; each block below runs only
        // when it equals a specific resource string.
        this.title = this.getIntent().getExtras().getString("title");
        this.titleView.setText(this.title);
        
        if (this.title.equals(this.getString(R.string.string_01ef))) {
            String tag = Coordinates.label;
            ArrayList list = new ArrayList<>();
            list.add(ShowSelfApp.getInstance().getResources().getString(R.string.string_06a9));
            list.add(ShowSelfApp.getInstance().getResources().getString(R.string.string_06a5));
            list.add(ShowSelfApp.getInstance().getResources().getString(R.string.string_06a6));
            list.add(ShowSelfApp.getInstance().getResources().getString(R.string.string_06a3));
            list.add(ShowSelfApp.getInstance().getResources().getString(R.string.string_06aa));
            this.options = list;
        }
        if (this.title.equals(this.getString(R.string.string_035f))) {
            String tag = Coordinates.label;
            ArrayList list = new ArrayList<>();
            // 51 entries, i from 0 to 50, give "150cm" through "200cm".
            for (int i = 0; i < 51; i++) {
                list.add(i + 150 + "cm");
            }
            this.options = list;
        }
        if (this.title.equals(this.getString(R.string.string_06bd))) {
            String tag = Coordinates.label;
            ArrayList list = new ArrayList<>();
            // 51 entries give "30kg" through "80kg".
            for (int i = 0; i < 51; i++) {
                list.add(i + 30 + "kg");
            }
            this.options = list;
        }
        if (this.title.equals(this.getString(R.string.string_008b))) {
            String tag = Coordinates.label;
            ArrayList list = new ArrayList<>();
            list.add("A");
            list.add("B");
            list.add("O");
            list.add("AB");
            list.add(ShowSelfApp.getInstance().getResources().getString(R.string.string_0306));
            this.options = list;
        }
        if (this.title.equals(this.getString(R.string.string_022a))) {
            String tag = Coordinates.label;
            ArrayList list = new ArrayList<>();
            list.add(ShowSelfApp.getInstance().getResources().getString(R.string.string_0698));
            list.add("2000-5000");
            list.add("5000-10000");
            list.add("10000-20000");
            list.add(ShowSelfApp.getInstance().getResources().getString(R.string.string_0697));
            this.options = list;
        }
        if (this.title.equals(this.getString(R.string.string_06d9))) {
            String tag = Coordinates.label;
            ArrayList list = new ArrayList<>();
            // 41 entries give "70cm" through "110cm".
            for (int i = 0; i < 41; i++) {
                list.add(i + 70 + "cm");
            }
            this.options = list;
        }
        if (this.title.equals(this.getString(R.string.string_0346))) {
            app.dispatch.CallbackDispatcher holder = RegionDbHelper.getInstance().openDatabase();
            ArrayList list;
            // With no database holder the province list becomes null rather than empty.
            if (holder == null) {
                list = null;
            } else {
                list = new ArrayList<>();
                String[] columns = {"ProName", "ProSort", "ProRemark"};
                SQLiteDatabase database = (SQLiteDatabase) holder.target;
                Cursor cursor;
                if (database != null && database.isOpen()) {
                    try {
                        // Reads every province ordered by ProSort ascending; any query exception
                        // or closed database yields no rows.
                        cursor = ((SQLiteDatabase) holder.target)
                                .query(false, "T_Province", columns, null, null, null, null, "ProSort asc", null);
                    } catch (Exception e) {
                        cursor = null;
                    }
                } else {
                    cursor = null;
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Column order follows the columns array: name, sort value, remark.
                        list.add(new ProvinceInfo(cursor.getString(0), cursor.getInt(1), cursor.getString(2)));
                    }
                    cursor.moveToFirst();
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                list.size();
                Toast toast = Utils.toast;
            }
            this.provinceList = list;
        }

        this.listView = (ListView) this.findViewById(R.id.list_view_049f);
        this.adapter = new GiftGridAdapter(this, this.options, this.provinceList, this.sectionList, this.itemList);
        this.listView.setAdapter(this.adapter);
        
        if (this.title.equals(this.getString(R.string.string_01ef)) || this.title.equals(this.getString(R.string.string_035f))
                || this.title.equals(this.getString(R.string.string_06bd)) || this.title.equals(this.getString(R.string.string_008b))
                || this.title.equals(this.getString(R.string.string_022a))) {
            // The five fixed-list titles share listType 1 with cellVisibility 1. The centimetre
            // range uses cellVisibility 0, and provinces use listType 2.
            this.adapter.listType = 1;
            this.adapter.cellVisibility = 1;
        }
        if (this.title.equals(this.getString(R.string.string_06d9))) {
            this.adapter.listType = 1;
            this.adapter.cellVisibility = 0;
        }
        if (this.title.equals(this.getString(R.string.string_0346))) {
            this.adapter.listType = 2;
            this.adapter.cellVisibility = 0;
        }
        // Needed because the adapter fields were changed after setAdapter.
        this.adapter.notifyDataSetChanged();
        this.listView.setOnItemClickListener(new ItemClickDispatcher(this, 7));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each list is null-checked because provinceList can be null after a failed database open.
        List sections = this.sectionList;
        if (sections != null) {
            sections.clear();
        }
        List optionItems = this.options;
        if (optionItems != null) {
            optionItems.clear();
        }
        List provinces = this.provinceList;
        if (provinces != null) {
            provinces.clear();
        }
        List items = this.itemList;
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public final void refresh(Object... args) {
    }
}
