/*
 * Shows a user's medals in a two-tab pager under a header with a medal image and count, and lets a
 * medal be adorned or taken off. onCreate reads the user id from the intent and compares it with
 * the logged-in user to set isSelf and viewerRelation. It then binds the tab strip to the pager
 * and posts a request for the user's medals, whose reply goes to a ResponseDispatcher.
 * changeMedalStatus posts to an adorn or takeOff endpoint and routes its reply through
 * CallbackDispatcher2. updateHeader only copies medalImageUrl and medalCount into the header views
 * and fetches nothing itself.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import app.dialog.TaggedHolder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.AppGlobalLayoutListener;
import androidx.viewpager.widget.ViewPager;

import app.volley.ImageLoader;
import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetUserMedalParser;
import com.elbetix.mycard.view.MedalSlidingTabStrip;
import com.elbetix.mycard.view.MultiActionClickListener;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.view.ImmersiveStatusBar;

import app.gift.adapter.TabPagerAdapter;

import app.show.listener.MedalFragment;
import app.show.listener.MedalListFragment;

import app.callback2.ResponseDispatcher;

import app.callback3.CallbackDispatcher2;

import java.util.ArrayList;

import app.base.BaseActivity;

import app.click.ClickHandler;

public class MedalMoreActivitys extends BaseActivity {
    /**
     * Written to the tab strip's unusedWidth in onDestroy, undoing the value 1 that onCreate sets.
     */
    public static final int DEFAULT_MODE = 0;
    public int indicatorColor;
    public MedalSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public Button backButton;
    public TextView titleView;
    public LinearLayout emptyLayout;
    public ImageView medalImage;
    public TextView medalCountView;
    public String medalImageUrl;
    public int medalCount;
    public int medalTotal;
    public String medalNote;
    public boolean isSelf;
    /**
     * Set to 1 when the page belongs to the logged-in user and 2 otherwise, and passed to every
     * GetUserMedalParser this class creates.
     */
    public int viewerRelation;
    public final ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Tab container width in pixels, derived from 150 dp in onCreate and handed to the strip as
     * containerWidth.
     */
    public int tabWidth;
    public ImageLoader imageLoader;
    public MedalFragment pagerListener;
    public int userId;
    public ArrayList pendingMedals;
    public ArrayList pendingTags;
    public MedalListFragment fragmentCache;
    public ImmersiveStatusBar statusBar;

    /**
     * Action 1 selects the adorn endpoint and action 2 the takeOff endpoint; the medal id is sent
     * as the "medalId" parameter.
     */
    public final void changeMedalStatus(int medalId, int action) {
        TaggedHolder task = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        task.putIntParam(medalId, "medalId");
        String url = "";
        if (action == 1) {
            // The user id fills the path segment between "users/" and "/medal/adorn", so the
            // request targets the page's user rather than the logged-in one.
            url = BaseHttpRequest.getApiUrl(1, "users/" + IdiomHelper.appendWithSuffix(new StringBuilder(), userId, "") + "/medal/adorn");
        } else if (action == 2) {
            url = BaseHttpRequest.getApiUrl(1, "users/" + IdiomHelper.appendWithSuffix(new StringBuilder(), userId, "") + "/medal/takeOff");
        }
        BaseHttpRequest request = new BaseHttpRequest(url, task,
                new GetUserMedalParser(viewerRelation), this);
        // The parser carries the current viewerRelation, so the reply is parsed for the same owner
        // or visitor case as the page.
        request.requestMultipartPost(new CallbackDispatcher2(this, 20));
    }

    public final void updateHeader() {
        imageLoader.displayImage(medalImageUrl, medalImage);
        // Concatenating with "" turns the count into text; passing the int straight to setText
        // would make Android treat it as a string resource id.
        medalCountView.setText("" + medalCount);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_medal_more_activitys);
        AppUtils.applyTransparentStatusBar(this);
        // Falls back to 0 when the intent has no "id" extra.
        userId = getIntent().getIntExtra("id", 0);
        imageLoader = ImageLoader.getInstance(this);
        // isSelf is only ever set to true here, so for any other user it keeps its default of
        // false.
        if (AppUtils.getLoginInfo().getUserId() == userId) {
            viewerRelation = 1;
            isSelf = true;
        } else {
            viewerRelation = 2;
        }
        this.statusBar  = findViewById(R.id.status_bar_06b9);
        findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
        // The status bar color is applied only when the layout contains that view.
        if (statusBar != null) AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);

        this.tabStrip    = findViewById(R.id.slid_tab_06c8);
        this.viewPager = findViewById(R.id.view_pager_0523);
        this.titleView          = findViewById(R.id.title_view_0855);
        this.backButton          = findViewById(R.id.backBtn);
        this.emptyLayout  = findViewById(R.id.empty_layout);
        TextView medalLabel = findViewById(R.id.medal_label);
        this.medalImage     = findViewById(R.id.medal_image_02e5);
        this.medalCountView = findViewById(R.id.medal_count_view);

        String cacheRoot = CachePaths.cacheRoot;
        this.indicatorColor = -334592;
        // For example, on a device with density 2.0 this gives 300 pixels.
        tabWidth            = AppUtils.dpToPxDefault(150.0F);

        // Only the owner's page shows emptyLayout.
        if (isSelf) {
            titleView.setText(getResources().getString(R.string.string_0033));
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(getResources().getString(R.string.string_06a8));
            emptyLayout .setVisibility(View.GONE);
        }

        String mygiftString = getString(R.string.string_06a7);
        // Tab order follows the order titles are added, so this title becomes page 0, the page
        // that setCurrentItem(0) selects below.
        tabTitles.add(mygiftString);

        String playText = getString(R.string.string_0187);
        tabTitles.add(playText);

        // The adapter gets the tabTitles list, and the strip reads each tab's text back from it
        // through getPageTitle.
        TabPagerAdapter tabsPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabTitles);

        viewPager.setAdapter(tabsPagerAdapter);

        // Bind the tab strip to the pager and build one tab per page title
        MedalSlidingTabStrip strip = tabStrip;
        strip.unusedWidth = 1;
        ViewGroup tabsContainer = strip.tabsContainer;
        strip.moreActivity = this;
        ViewPager pager = viewPager;
        int width = this.tabWidth;
        strip.viewPager = pager;
        strip.containerWidth = width;
        // The adapter must be set on the pager before this point, otherwise binding fails with
        // this exception.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Page changes in the pager are reported to the strip's tabClickListener so the strip can
        // follow swipes.
        pager.setOnPageChangeListener(strip.tabClickListener);
        // Clearing first means the loop below builds exactly one tab per adapter page.
        tabsContainer.removeAllViews();
        strip.tabCount = strip.viewPager.getAdapter().getCount();
        for (int i = 0; i < strip.tabCount; i++) {
            strip.viewPager.getAdapter();
            // getPageTitle must return a non-null title for every index, or toString throws here.
            String title = strip.viewPager.getAdapter().getPageTitle(i).toString();
            TextView tab = new TextView(strip.getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setFocusable(true);
            // Each tab's listener is created with its own index i and the strip.
            tab.setOnClickListener(new MultiActionClickListener(i, 0, strip));
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(100, 0, 100, 0);
            tab.setLayoutParams(params);
            tab.setPadding(0, 0, 0, 0);
            // The params passed to addView, expanded or default depending on shouldExpand, are the
            // ones the tab ends up with.
            tabsContainer.addView(tab, i, strip.shouldExpand ? strip.expandedTabLayoutParams : strip.defaultTabLayoutParams);
        }
        strip.updateTabStyles();
        strip.getViewTreeObserver().addOnGlobalLayoutListener(new AppGlobalLayoutListener(strip, 2));

        tabStrip.setDividerStyle(1);
        tabStrip.setIndicatorColor(indicatorColor);
        viewPager.setCurrentItem(0);
        backButton.setOnClickListener(new ClickHandler(this, 9));

        TaggedHolder task = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        String mUrl = BaseHttpRequest.getApiUrl(1, "users/" + IdiomHelper.appendWithSuffix(new StringBuilder(), userId, "") + "/medals");
        BaseHttpRequest request = new BaseHttpRequest(mUrl, task, new GetUserMedalParser(viewerRelation), this);
        // Initial load of the user's medals, sent as a multipart POST and dispatched with code 20.
        request.requestMultipartPost(new ResponseDispatcher(this, 20));
    }

    @Override
    public final void onDestroy() {
        tabStrip.unusedWidth = DEFAULT_MODE;
        tabStrip.moreActivity = this;
        super.onDestroy();
    }

    @Override
    public final void refresh(Object... vals) { }
}
