/*
 * Lets the user pick a gender and an area, then returns both to the caller. onCreate reads the
 * starting area name, gender and area id from the intent, and init binds the buttons and shows the
 * current choice. The area list is filled from AreaManager through an AreaListAdapter that is
 * handed this activity and the selected-city label. Confirming puts area_id, gender and area_name
 * into the result with code 333 and closes the screen; the back button closes it without a result.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.adapter.AreaListAdapter;
import com.elbetix.domain.AreaInfo;
import com.elbetix.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class SiftActivity extends BaseActivity {
    Button leftButton,rightButton;
    private Button manButton,womanButton;
    private ListView cityList;
    private TextView selectedCityView;
    /**
     * gender is 1 for the man button and 2 for the woman button; areaId and areaName are the
     * values the confirm button returns.
     */
    private int gender,areaId;
    private String areaName;
    private List<AreaInfo> areas;
    private AreaListAdapter adapter;
    private SiftClickListener clickListener;

    /**
     * Changes only the value returned on confirm; the selected-city label is not updated here.
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * Like setAreaId, this does not touch selectedCityView, whose text init sets once.
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public void init() {
        leftButton = (Button) findViewById(R.id.btn_board_left);
        rightButton = (Button) findViewById(R.id.btn_board_right);
        manButton = (Button) findViewById(R.id.btn_register_gender_man);
        womanButton = (Button) findViewById(R.id.btn_register_gender_woman);
        selectedCityView = (TextView) findViewById(R.id.tv_city_selected);
        cityList = (ListView) findViewById(R.id.lv_city_list);

        clickListener = new SiftClickListener();
        leftButton.setOnClickListener(clickListener);
        manButton.setOnClickListener(clickListener);
        womanButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // String concatenation prints a missing area name as (null).
        selectedCityView.setText("(" + areaName + ")");

        // Any gender other than 1 or 2 leaves both buttons in the state the layout gives them.
        if (gender == 1) {
            manButton.setSelected(true);
            womanButton.setSelected(false);
        } else if (gender == 2) {
            manButton.setSelected(false);
            womanButton.setSelected(true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_sift);

        areaName = getIntent().getStringExtra("area_name");
        // Gender defaults to 2, so with no extra the woman button starts selected; area id
        // defaults to 0.
        gender = getIntent().getIntExtra("gender", 2);
        areaId = getIntent().getIntExtra("area_id", 0);

        // init runs after the extras are read because it shows areaName and selects a button by
        // gender. The adapter is built after init because it needs selectedCityView.
        init();
        areas = AreaManager.getAreaList();
        adapter = new AreaListAdapter(areas, selectedCityView, this);
        cityList.setAdapter(adapter);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @NBSInstrumented
    private class SiftClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.btn_board_right:
                	// The caller gets result code 333 on confirm. Closing with btn_board_left sets
                	// no result, so the caller receives RESULT_CANCELED.
                	Intent intent = new Intent();
        			intent.putExtra("area_id", areaId);
        			intent.putExtra("gender", gender);
        			intent.putExtra("area_name", areaName);
        			setResult(333, intent);
                    // falls through: confirming also closes the screen
                case R.id.btn_board_left:
                    SiftActivity.this.finish();
                    break;
                // Keeps the two buttons exclusive and records the choice that confirm returns; for
                // example, tapping man sets gender to 1 and deselects woman.
                case R.id.btn_register_gender_man:
                    manButton.setSelected(true);
                    womanButton.setSelected(false);
                    gender = 1;
                    break;
                case R.id.btn_register_gender_woman:
                    manButton.setSelected(false);
                    womanButton.setSelected(true);
                    gender = 2;
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }

    }

    @Override
    public void refresh(Object... paramVarArgs) {
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode , this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
