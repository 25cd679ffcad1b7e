/*
 * Lists a user's vehicles. onCreate first shows the list passed in the intent's "list" extra, then
 * sends a GET for users/{id}/vehicles whose reply goes to a DispatchCallback with code 19.
 * onVehiclesLoaded takes a parsed reply map, swaps the new list into the adapter, and switches to
 * an empty view when no vehicles are left. Whether the viewer owns the page is stored as isSelf (0
 * or 1) and passed to the adapter as its mode.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetCardMotoringParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.ui.adapter.MultiTypeAdapter;

import app.callback3.DispatchCallback;

import app.dialog.TaggedHolder;

import app.click.ClickHandler;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MotoringMoreActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public MultiTypeAdapter adapter;
    public Button backButton;
    public TextView titleView;
    public ListView listView;
    public ClickHandler clickListener;
    public ArrayList vehicles = new ArrayList<>();
    public LoginResultInfo loginInfo;
    public ImmersiveStatusBar statusBar;
    public int userId;
    /**
     * 1 when the viewed user is the logged-in user, otherwise 0; copied into adapter.mode.
     */
    public int isSelf = 0;

    /**
     * A null map changes nothing. With status 0 the list is replaced, and showMessage decides
     * whether the server message is also shown on success; any other status shows the message and
     * keeps the old rows.
     */
    public static void onVehiclesLoaded(MotoringMoreActivity activity, HashMap map, Boolean showMessage) {
        if (map != null) {
            int status = (Integer) map.get("statuscode");
            String err = (String) map.get("message");
            if (status == 0) {
                ArrayList oldList = activity.vehicles;
                if (oldList != null) {
                    // The old list is emptied before the new one is assigned, and the adapter
                    // still refers to it until the next line.
                    oldList.clear();
                }

                // The list is read from the "tag" key; a null value here is treated as empty by
                // the check below.
                activity.vehicles = (ArrayList) map.get("tag");
                activity.adapter.items = activity.vehicles;
                activity.adapter.notifyDataSetChanged();
                if (showMessage) {
                    Utils.showToast(err);
                }
            } else {
                Utils.showToast(err);
            }

            ArrayList motoring = activity.vehicles;
            // This check runs after both success and error, so an error with no earlier rows also
            // shows the empty view.
            if (motoring == null || motoring.size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.findViewById(R.id.empty_view_0996).setVisibility(View.VISIBLE);
                TextView popupSub = activity.findViewById(R.id.empty_view_085c);
                popupSub.setText(Utils.getResString(R.string.string_056f));
                ((ImageView) activity.findViewById(R.id.id_02fe)).setImageResource(R.drawable.drawable_03cc);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_frames);
        AppUtils.applyTransparentStatusBar(this);
        Intent intent = getIntent();
        // The list passed by the caller is shown until the server reply arrives, and may be null
        // if the extra is absent.
        vehicles = (ArrayList) intent.getSerializableExtra("list");
        userId = intent.getIntExtra("id", 0);
        loginInfo = AppUtils.getLoginInfo();

        // 使用ClickHandler作为监听器
        clickListener = new ClickHandler(this, 10);

        statusBar      = (ImmersiveStatusBar)findViewById(R.id.status_bar_06b9);
        findViewById   (R.id.top_bar_00d9)                         .setBackgroundColor(Color.WHITE);

        if (statusBar != null) AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);
        // The back button shares clickListener with the adapter, so both report to the same
        // ClickHandler.
        backButton     = (Button)                 findViewById(R.id.backBtn);
        titleView      = (TextView)               findViewById(R.id.title_view_0855);

        titleView.setText(R.string.string_0363);
        titleView.setSelected(true);

        backButton.setOnClickListener(clickListener);

        listView        = (ListView)findViewById(R.id.list_view_0481);

        // Compares the intent's id, 0 when absent, with the logged-in user's id.
        if (this.userId == loginInfo.getUserId()) {
            isSelf = 1;
        }

        // 创建适配器
        adapter = new MultiTypeAdapter(5);
        adapter.listener = clickListener;
        adapter.context = this;
        // The mode is set before the adapter is attached to the list.
        adapter.mode = isSelf;

        ImageLoader.getInstance(getApplicationContext());

        listView.setAdapter(adapter);

        // 设置初始数据
        adapter.items = vehicles;
        adapter.notifyDataSetChanged();

        DispatchCallback getCardMotoringDispatcher;
        BaseHttpRequest request;

        TaggedHolder params;
        String url;
        GetCardMotoringParser parser;
        params     = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        // The viewed user's id fills the path segment between "users/" and "/vehicles".
        url        = BaseHttpRequest.getApiUrl(1, "users/" + IdiomHelper.appendWithSuffix(new StringBuilder(), userId, "") + "/vehicles");
        parser     = new GetCardMotoringParser();
        request    = new BaseHttpRequest(url, params, parser, this);
        getCardMotoringDispatcher = new DispatchCallback(this, 19);
        // Unlike the POST requests in the other screens here, this list is fetched with a GET.
        request.requestGet(getCardMotoringDispatcher);
    }

    @Override
    public final void refresh(Object... vals) { }
}
