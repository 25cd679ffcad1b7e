/*
 * Shows the rooms a user manages in a grid and loads them once when the screen is created.
 * onCreate builds the title bar and shares one ClickHandler between the back button and the
 * adapter. It also hands the adapter the managerList object itself, so changes to that list reach
 * the grid without a new adapter.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.callback3.DispatchCallback;
import app.click.ClickHandler;
import app.dialog.TaggedHolder;
import app.ui.adapter.PropGridAdapter;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetPropShallParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;

import java.util.ArrayList;

/**
 * The rooms whose manager the user (extra "id") is, two per row: a cell enters its room, its other
 * button gives up the manager role there (ClickHandler kind 8, which reloads the list). The list
 * comes from users/{id}/managers (DispatchCallback kind 18 fills it or shows the empty state).
 */
public class ManageMoreActivity extends BaseActivity {
    public static int NONE = 0;

    public ClickHandler clickListener;
    public ImmersiveStatusBar statusBar;
    public ListView listView;
    public PropGridAdapter adapter;
    public ArrayList managerList = new ArrayList();
    public LoginResultInfo userInfo;
    public int targetUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_taro_list_with_title);
        AppUtils.applyTransparentStatusBar(this);
        this.userInfo = AppUtils.getLoginInfo();
        // Falls back to the logged-in user's own id. The fallback is evaluated even when the extra
        // is present, so a login must exist before this screen opens.
        this.targetUserId = getIntent().getIntExtra("id", this.userInfo.getUserId());
        // One handler serves every click here: the back button and, through the adapter, each
        // cell's buttons.
        this.clickListener = new ClickHandler(this, 8);

        this.statusBar = findViewById(R.id.statusBar);
        findViewById(R.id.statusBarPlaceHolderView).setBackgroundColor(Color.WHITE);
        // The layout may lack a statusBar view, so the theme colour is applied only when one is
        // found.
        if (this.statusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.color_theme);
        }
        Button backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this.clickListener);
        TextView titleText = (TextView) findViewById(R.id.titleTv);
        titleText.setText(getString(R.string.member_admin_label));
        findViewById(R.id.rightSwitch).setVisibility(View.GONE);

        this.listView = (ListView) findViewById(R.id.mListView);
        PropGridAdapter gridAdapter = new PropGridAdapter();
        gridAdapter.activity = this;
        gridAdapter.imageLoader = ImageLoader.getInstance(getApplicationContext());
        gridAdapter.clickListener = this.clickListener;
        // This is the same list object, not a copy, so whatever is put into managerList is what
        // the grid shows.
        gridAdapter.items = this.managerList;
        this.adapter = gridAdapter;
        this.listView.setAdapter(gridAdapter);
        loadManagers();
    }

    /**
     * Requests the rooms the user manages.
     */
    public void loadManagers() {
        // For user 42 the path is users/42/managers.
        String url = BaseHttpRequest.getApiUrl(1, "users/" + this.targetUserId + "/managers");
        BaseHttpRequest request = new BaseHttpRequest(url, new TaggedHolder(TaggedHolder.KIND_PARAMS), new GetPropShallParser(), this);
        // Sent as a POST, with the reply handed to DispatchCallback kind 18.
        request.requestPost(new DispatchCallback(this, 18));
    }
}
