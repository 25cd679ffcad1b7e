/*
 * Shows the VIP list of the user whose id arrives in the "id" extra. The title and the adapter
 * mode depend on whether that id is the logged-in user. loadVips posts to the users/{id}/vips
 * endpoint with GetPropShallParser and hands the response to a ResponseDispatcher. refresh ignores
 * the request id and acts on the status alone: -300 asks for confirmation with the server message,
 * 0 reloads the list and shows the message, and any other status only shows the message.
 */
package com.elbetix.ui.activity;

import app.dialog.TaggedHolder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.showself.utils.Utils;

import app.ui.adapter.MultiTypeAdapter;

import app.callback2.ResponseDispatcher;

import app.callback3.CallbackDispatcher2;

import java.util.ArrayList;
import java.util.HashMap;

import app.live.tasks.MessageDispatcher;

import app.base.BaseActivity;
import app.click.ClickHandler;

public class VipMoreActivity extends BaseActivity {
    ClickHandler backClickListener;
    Button backButton;
    TextView titleText;
    ImmersiveStatusBar statusBar;
    public ListView listView;
    LoginResultInfo loginInfo;
    public ArrayList dataList = new ArrayList();
    public MultiTypeAdapter adapter;
    int viewMode = 0;// 1 when the list belongs to the logged-in user

    /**
     * Taken from the "id" extra; it is 0 when the extra is absent.
     */
    int targetUserId;

    private void loadVips(){
        TaggedHolder target = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        // The path holds the target id, so id 42 gives users/42/vips.
        String url = BaseHttpRequest.getApiUrl(1, "users/"+ targetUserId+"/vips");
        GetPropShallParser parser = new GetPropShallParser();
        BaseHttpRequest request =
                new BaseHttpRequest(url, target, parser, this);
        request.requestPost(new ResponseDispatcher(this, 28));
    }

    public final MessageDispatcher requestCallback = new MessageDispatcher(this, 19);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_taro_list_with_title);

        Intent intent = getIntent();
        AppUtils.applyTransparentStatusBar(this);
        targetUserId = intent.getIntExtra("id", 0);

        loginInfo = AppUtils.getLoginInfo();

        backClickListener = new ClickHandler(this, 16);
        backButton = (Button)findViewById(R.id.backBtn);
        titleText = (TextView)findViewById(R.id.titleTv);
        statusBar = findViewById(R.id.statusBar);
        findViewById(R.id.statusBarPlaceHolderView).setBackgroundColor(Color.WHITE);
        if (statusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_theme);
        }

        titleText.setSelected(true);
        backButton.setOnClickListener(backClickListener);

        listView = (ListView) findViewById(R.id.mListView);

        // loginInfo must be non-null here. Matching the logged-in id sets viewMode to 1, which is
        // passed to the adapter below.
        if(targetUserId == loginInfo.getUserId()){
            titleText.setText(R.string.mine_vip);
            viewMode = 1;
        }else{
            titleText.setText(R.string.his_vip);
        }

        //初始化adapter
        MultiTypeAdapter typeAdapter = new MultiTypeAdapter(3);
        typeAdapter.context = this;
        typeAdapter.mode = viewMode;
        typeAdapter.listener = ImageLoader.getInstance(getApplicationContext());
        adapter = typeAdapter;
        listView.setAdapter(typeAdapter);
        // Items are assigned after setAdapter, and notifyDataSetChanged makes the adapter read
        // dataList, which is still empty at this point.
        adapter.items = dataList;
        adapter.notifyDataSetChanged();

        //请求数据
        loadVips();

    }

    @Override
    public void refresh(Object... paramVarArgs) {
        Utils.dismissLoading();
        // Only params[1] is read; the request id is not used, so every result goes through the
        // same status checks.
        HashMap resultMap = (HashMap)paramVarArgs[1];
        if (resultMap == null) {
            return;
        }
        int statusCode = ((Integer)resultMap.get("statuscode")).intValue();
        String message = ((String)resultMap.get("message"));

        // Here the confirm text and colour come before the cancel text and colour, and the choice
        // is handled by CallbackDispatcher2.
        if(statusCode == -300){
            String confirmStr = getString(R.string.confirm);
            String cancelStr = getString(R.string.cancel);
            Utils.showConfirmDialog(
                    this,
                    getString(R.string.vip_buy_confirm),
                    message,
                    confirmStr,
                    getResources().getColor(R.color.text_confirm_yellow),
                    cancelStr,
                    getResources().getColor(R.color.text_cancel_blue),
                    new CallbackDispatcher2(this, 28), true);
        }else if(statusCode == 0){
            // On success the list is fetched again so that it shows the change the server
            // reported.
            loadVips();
            Utils.showToast(message);
        }else {
            Utils.showToast(message);
        }
    }

}
