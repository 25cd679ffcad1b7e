/*
 * Hosts a single fragment chosen at run time. onCreate reads the fragment class name, the title
 * and a type from the intent, then calls init(), which needs all three. Type 1, the default, hides
 * the right button. Any other type shows it, and a tap opens FriendActivity for the logged-in
 * user.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elbetix.ui.R;
import com.elbetix.utils.UserSession;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class FindActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 当前fragment的Tag
	 */
	private String fragmentClassName;
	/**
	 * Default 1 keeps the right button hidden when the intent has no "type".
	 */
	private int type = 1;
	private Button rightButton;
	private String title;

	@Override
	public void init() {
		View btn_nav_left = findViewById(R.id.btn_nav_left);
		btn_nav_left.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.tv_nav_title);
		rightButton = (Button) findViewById(R.id.btn_nav_right);
		// Only a type other than 1 gets a visible right button with a listener; with type 1 a tap
		// has no handler.
		if (type!=1) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
		}else {
			rightButton.setVisibility(View.GONE);
		}
		titleView.setText(title);
		// After a recreation the fragment manager restores the tagged fragment, so this check
		// stops a second copy being added.
		if (getSupportFragmentManager().findFragmentByTag(fragmentClassName) == null) {
			// The "className" extra must name a Fragment subclass that has a public no-argument
			// constructor, or instantiate throws.
			Fragment mFragment = Fragment.instantiate(this.getBaseContext(), fragmentClassName);
			getSupportFragmentManager().beginTransaction().add(R.id.find_content, mFragment, fragmentClassName).commit();
		}
	}
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_nav_left:
			onBackPressed();
			break;
		case R.id.btn_nav_right:
			Intent intent = new Intent(FindActivity.this, FriendActivity.class);
			// "fuid" is the key FriendActivity reads for the user whose lists it shows. No "tab"
			// extra is passed, so that screen opens on its default tab 1 (follow).
			intent.putExtra("fuid", UserSession.getLoginInfo(getApplicationContext()).getUserId());
			startActivity(intent);
			break;
		default:
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	public void refresh(Object... params) {

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_content_layout);
		// The extras are read before init() because init() uses each of them.
		fragmentClassName = getIntent().getStringExtra("className");
		title= getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", 1);
		init();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Forwards the key to the monitoring agent before the default handling.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
