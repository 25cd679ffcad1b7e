/*
 * Builds a country picker list: a leading labelled entry, then the regions marked hot, then a
 * second labelled header entry, then every region once. Regions are loaded from the "regions"
 * resource list, sorted, and given a flag resource id when their display text is in the flag map.
 * They are then deduplicated by region code. The assembled list is copied into a ShopAdapter on a
 * RecyclerView with a custom divider, and a DispatchCallback is set as the adapter's listener.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.resource.ResourceLookup;
import app.base.BaseActivity;
import app.click.ClickHandler;
import app.callback3.DispatchCallback;
import app.priletec.SortComparator;
import app.gift.adapter.ShopAdapter;
import com.elbetix.R;
import tasks.CountryFlagTable;
import androidx.core.content.ContextCompat;

import com.elbetix.domain.RegionsInfo;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ChooseCountryActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ShopAdapter adapter;

    /**
     * Holds header entries (which carry only display text) mixed with real regions; the first
     * element is always the leading header added in onCreate.
     */
    public final ArrayList displayList = new ArrayList();
    /**
     * Region codes already placed, so a code that appears twice in the resource list keeps only
     * its first occurrence in sorted order.
     */
    public final ArrayList addedRegionCodes = new ArrayList();

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_country);
        AppUtils.applyTransparentStatusBar(this);
        // Status bar tinting and the white top bar apply only when the layout contains the status
        // bar view.
        View statusBar = findViewById(R.id.status_bar_06b9);
        if (statusBar != null) {
            findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
            AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);
        }
        RegionsInfo regionsInfo = new RegionsInfo();
        regionsInfo.setDisplayText(getString(R.string.string_04f8));
        this.displayList.add(regionsInfo);
        ArrayList allRegions = new ArrayList();
        ArrayList hotRegions = new ArrayList();
        ArrayList regions = ResourceLookup.loadResourceList(RegionsInfo.class, "regions");
        // Sorting happens before deduplication, so the sort order decides which of several entries
        // with the same region code survives.
        Collections.sort(regions, new SortComparator(22));
        HashMap flagResources = CountryFlagTable.getFlagMap();
        // With an empty resource list the screen shows only the leading entry; neither the hot
        // section nor the second header is added.
        if (regions.size() > 0) {
            for (int i = 0; i < regions.size(); i++) {
                RegionsInfo region = (RegionsInfo) regions.get(i);
                // The flag lookup is keyed by display text, not region code; regions with no match
                // keep whatever resource id they already had.
                if (flagResources.containsKey(region.getDisplayText())) {
                    region.setResourceId((Integer) flagResources.get(region.getDisplayText()));
                }
                if (!this.addedRegionCodes.contains(region.getRegionCode())) {
                    // A region with nonzero hot status goes into both lists, so it is shown twice:
                    // once among the hot regions and again under the second header.
                    if (region.getHotStatus() != 0) {
                        hotRegions.add(region);
                    }
                    allRegions.add(region);
                    this.addedRegionCodes.add(region.getRegionCode());
                }
            }
            // Hot regions first, then a header entry, then all regions
            this.displayList.addAll(hotRegions);
            RegionsInfo allRegionsHeader = new RegionsInfo();
            allRegionsHeader.setDisplayText(getString(R.string.string_002f));
            this.displayList.add(allRegionsHeader);
            this.displayList.addAll(allRegions);
        }
        ((TextView) findViewById(R.id.title_view_0855)).setText(R.string.string_032c);
        ((Button) findViewById(R.id.backBtn)).setOnClickListener(new ClickHandler(this, 3));
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view_0659);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
        this.adapter = new ShopAdapter(0);
        // The adapter gets its own list, filled by copying displayList, so later edits to
        // displayList are not shown until copied again.
        this.adapter.items = new ArrayList();
        this.recyclerView.setAdapter(this.adapter);
        ArrayList items = (ArrayList) this.adapter.items;
        items.clear();
        items.addAll(this.displayList);
        this.adapter.notifyDataSetChanged();
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.drawable_01f5);
        // When the divider drawable is missing, the method throws before the adapter listener is
        // assigned.
        if (drawable != null) {
            decoration.setDrawable(drawable);
            this.recyclerView.addItemDecoration(decoration);
            this.adapter.listener = new DispatchCallback(this, 13);
            return;
        }
        throw new IllegalArgumentException("Drawable cannot be null.");
    }

    /**
     * Does nothing here; this screen is built entirely in onCreate.
     */
    public final void refresh(Object... obj) {
    }
}
