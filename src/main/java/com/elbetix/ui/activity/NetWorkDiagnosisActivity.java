/*
 * Runs a network diagnosis screen. onCreate sets the layout and a transparent status bar, then
 * asks for READ_PHONE_STATE through permissionHelper; onRequestPermissionsResult hands the
 * system's answer back to that same helper. init builds the views with a grey, disabled checking
 * label. If the device reports a connection, it then posts a test request to the API base url;
 * otherwise it starts a TraceTask that receives the detail, hint, status and progress views.
 * onDestroy passes teardown to that task through its onDestory method when one exists.
 */
package com.elbetix.ui.activity;

import app.dialog.TaggedHolder;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.Task.TraceTask;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.netease.LDNetDiagnoService.LDNetUtil;
import com.showself.utils.Utils;

import app.callback2.ResponseDispatcher;
import app.callback3.CallbackDispatcher2;
import app.base.BaseActivity;

/**
 * 网络诊断
 */
public class NetWorkDiagnosisActivity extends BaseActivity implements View.OnClickListener {
    public ImmersiveStatusBar statusBar; //状态栏着色

    public ProgressBar progressBar;
    public TextView hintView, statusView, detailView, titleView;
    public TraceTask traceTask;
    public String titleText;
    /**
     * Created lazily in onCreate and reused by onRequestPermissionsResult, so permission results
     * reach the helper that made the request.
     */
    public TaggedHolder permissionHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_diagnosis);
        AppUtils.applyTransparentStatusBar(this);
        //请求 READ_PHONE_STATE 权限
        if (permissionHelper == null) {
            permissionHelper = new TaggedHolder(this);
        }
        // Only the permission request happens here, with dispatcher id 24; the views are looked up
        // and configured in init, not in onCreate.
        permissionHelper.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, new ResponseDispatcher(this, 24));
    }

    /**
     * Looks up and configures every view this screen uses, so it has to run before anything reads
     * statusView, detailView, hintView or progressBar.
     */
    public final void init() {
        //兼容沉浸式状态栏布局
        statusBar = findViewById(R.id.immersive_status_bar);

        //着色
        findViewById(R.id.relativeLayout).setBackgroundColor(Color.WHITE);
        //着色
        if (statusBar != null) {
            // The header tint above is applied unconditionally, but the bar color needs the
            // optional status bar view.
            AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_default);
        }

        titleText = Utils.getResString(R.string.network_diagnosis);
        titleView = findViewById(R.id.txt_title);
        statusView = findViewById(R.id.title_right);
        // The right-hand title view serves as a status label, set to a grey, disabled checking
        // text.
        statusView.setText(R.string.checking);
        statusView.setVisibility(View.VISIBLE);
        statusView.setTextColor(Color.parseColor("#cccccc"));
        statusView.setEnabled(false);
        detailView = findViewById(R.id.txt_info);
        progressBar = findViewById(R.id.progress_bar_loading);
        hintView = findViewById(R.id.txt_check_bool);
        // The hint is preset to the not-connected message, and this method makes it visible only
        // on the offline branch.
        hintView.setText(R.string.diagnoise_not_connected);

        titleView.setText(titleText);
        titleView.setSelected(true);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // When connected, a POST to test.json on the API base url is sent. This method creates a
        // trace task only in the offline branch.
        if (LDNetUtil.isNetworkConnected(this)) {
            TaggedHolder helper = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            ResponseParser ah = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
            BaseHttpRequest httpRequest = new BaseHttpRequest(com.elbetix.net.NetConstants.getApiBaseUrl() + "test.json", helper, ah, this);
            httpRequest.requestPost(new CallbackDispatcher2(this, 24));
        } else {
            hintView.setVisibility(View.VISIBLE);
            // The task gets null as its second argument, plus the four views it is given to
            // update.
            traceTask = new TraceTask(this, null, detailView, hintView, statusView, progressBar);
            traceTask.doTask();
        }
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null unless a trace task was created.
        if (traceTask != null) {
            traceTask.onDestory();
        }
    }

    @Override
    public final void refresh(Object... params) {
    }

    /**
     * The framework call runs first; the helper then receives the request code, permissions and
     * grant results unchanged.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }
}
