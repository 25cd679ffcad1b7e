/*
 * Shows the guardian list of the user whose id arrives in the "id" extra. onCreate sets up the
 * title bar and builds a PropListAdapter whose viewer role is 1 for the user's own page. It then
 * posts to the users/{id}/wards endpoint, and the response goes to a ResponseDispatcher. A slip
 * switch appears only on the user's own page, and its changes go to a CallbackDispatcher. refresh
 * does nothing here, so no result that arrives through it changes this screen.
 */
package com.elbetix.ui.activity;

import app.dialog.TaggedHolder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetPropShallParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.SlipButton;

import app.ui.adapter.PropListAdapter;

import app.callback2.ResponseDispatcher;

import app.callback3.CallbackDispatcher;

import java.util.ArrayList;

import app.live.tasks.MessageDispatcher;

import app.base.BaseActivity;
import app.click.ClickHandler;

//守护界面
public class WardMoreActivity extends BaseActivity {

    ClickHandler backClickListener;
    Button backButton;
    TextView titleText;
    ImmersiveStatusBar statusBar;
    public ListView listView;
    LoginResultInfo loginInfo;
    public ArrayList dataList = new ArrayList();
    /**
     * Receives the back click handler, this activity, the viewer role and an image loader in
     * onCreate.
     */
    public PropListAdapter adapter;
    int viewMode = 0;// 1 when the list belongs to the logged-in user
    int targetUserId;
    /**
     * Shown only when the page belongs to the logged-in user.
     */
    public SlipButton slipSwitch;
    public int counter;
    /** The ward switch state a page starts from before the server answers. */
    public static final int initialCode = 0;

    private void loadWards(){
        TaggedHolder target = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        // The path holds the target id, so id 42 gives users/42/wards.
        String url = BaseHttpRequest.getApiUrl(1, "users/"+ targetUserId+"/wards");
        GetPropShallParser parser = new GetPropShallParser();
        BaseHttpRequest request =
                new BaseHttpRequest(url, target, parser, this);
        request.requestPost(new ResponseDispatcher(this, 29));
    }

    public final MessageDispatcher requestCallback = new MessageDispatcher(this, 20);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_taro_list_with_title);

        AppUtils.applyTransparentStatusBar(this);

        Intent intent = getIntent();
        targetUserId = intent.getIntExtra("id", 0);

        loginInfo = AppUtils.getLoginInfo();

        backClickListener = new ClickHandler(this,17);
        statusBar = findViewById(R.id.statusBar);
        findViewById(R.id.statusBarPlaceHolderView).setBackgroundColor(Color.WHITE);
        if (statusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_theme);
        }
        backButton = (Button)findViewById(R.id.backBtn);
        titleText = (TextView)findViewById(R.id.titleTv);
        titleText.setText(getString(R.string.guardian));
        titleText.setSelected(true);
        backButton.setOnClickListener(backClickListener);

        slipSwitch = (SlipButton) findViewById(R.id.rightSwitch);
        // This VISIBLE is overridden right below, so the final visibility depends only on whether
        // the page is the user's own.
        slipSwitch.setVisibility(View.VISIBLE);

        // loginInfo must be non-null; a match sets viewMode to 1, and that value must be ready
        // before the adapter copies it into viewerRole.
        if(targetUserId == loginInfo.getUserId()){
            this.viewMode = 1;
            slipSwitch.setVisibility(View.VISIBLE);
        }else{
            slipSwitch.setVisibility(View.GONE);
        }
        // Left-to-right is forced so the switch does not mirror in right-to-left locales.
        slipSwitch.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        slipSwitch.setOnChangedListener(new CallbackDispatcher(this, 27));
        listView = (ListView) findViewById(R.id.mListView);

        //初始化adapter
        PropListAdapter listAdapter = new PropListAdapter();
        // The adapter shares the same click handler object as the back button.
        listAdapter.clickListener = backClickListener;
        listAdapter.activity = this;
        listAdapter.viewerRole = viewMode;
        listAdapter.imageLoader = ImageLoader.getInstance(getApplicationContext());
        adapter = listAdapter;
        listView.setAdapter(listAdapter);
        //请求数据
        loadWards();

    }

    @Override
    public void refresh(Object... paramVarArgs) {
    }

}
