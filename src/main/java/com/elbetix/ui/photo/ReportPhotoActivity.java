/*
 * Lets the user type a reason and report a photo. onCreate reads the photo id and an optional
 * report type from the intent extras, and init wires the two navigation buttons; the right button
 * calls submitReport. submitReport builds a parameter map tagged 10021 and passes it to addTask,
 * which also shows a progress dialog. The response comes back through refresh, which clears the
 * submitting flag, hides the dialog, and then either closes the screen on status 0 or shows the
 * server's error text. While the flag is set, further sends are ignored.
 */
package com.elbetix.ui.photo;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elbetix.net.NetConstants;
import app.net.RequestQueues;
import app.net.MapHolder;
import com.elbetix.ui.R;
import com.elbetix.ui.activity.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.showself.utils.Utils;

import java.util.HashMap;

@NBSInstrumented
public class ReportPhotoActivity extends BaseActivity {

	private Button leftButton;
	private TextView titleView;
	private Button rightButton;
	private EditText contentEdit;

	/**
	 * Stays 0 when the extras carry no "pid", and is sent as-is in that case.
	 */
	private int photoId;
	private int currentType;
	/**
	 * Type supplied by the caller; when it is non-null it overrides reportType at send time.
	 */
	private String extraType = null;

	/**
	 * Set when a request is queued and cleared only in refresh, so taps on send in between do
	 * nothing.
	 */
	private boolean submitting = false;
	private String reportType = "reportimage";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_photo_act);
		// getExtras returns null when the intent has no extras; every field then keeps its
		// default.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("pid")){
				photoId = bundle.getInt("pid");
			}
			if (bundle.containsKey("type")) {
				extraType = bundle.getString("type");
			}
			if (bundle.containsKey("currentType")){
				currentType = bundle.getInt("currentType");
			}
		}
		init();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * One listener serves both navigation buttons and routes by view id: left closes the screen,
	 * right submits.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v,this);
			switch (v.getId()) {
			case R.id.btn_nav_left:
				finish();
				break;
			case R.id.btn_nav_right:
				submitReport();
				break;
			default:
				break;
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	private void submitReport() {
		// Trimming makes whitespace-only input count as empty, so it gets the "cannot be empty"
		// toast instead of a request.
		String editContent = contentEdit.getText().toString().trim();
		if (editContent != null && !editContent.equals("")) {
			if (!submitting) {
				submitting = true;
				HashMap<Object, Object> map = new HashMap<Object, Object>();
				map.put("pid", photoId);
				map.put("note", editContent);
				// Writes into the field itself, so the caller's type also stays in effect for any
				// later retry.
				if (extraType != null) {
					reportType = extraType;
				}
				map.put("type", reportType);

				// The tag 10021 is what refresh compares against to recognize this response.
				MapHolder task = new MapHolder(map, 10021);
				addTask(task, this);
			}
		} else {
			Utils.showToast(this, R.string.content_cannot_benull);
		}
	}

	/**
	 * Every queued task is paired with a progress dialog, which refresh dismisses.
	 */
	@Override
	public void addTask(MapHolder task, Context currentContext) {
		super.addTask(task, currentContext);
		Utils.showProgressDialog(this);
	}

	@Override
	public void init() {
		leftButton = (Button) findViewById(R.id.btn_nav_left);
		titleView = (TextView) findViewById(R.id.tv_nav_title);
		rightButton = (Button) findViewById(R.id.btn_nav_right);

		titleView.setText(R.string.report_reason);
		rightButton.setText(R.string.chat_send_button);
		rightButton.setVisibility(View.VISIBLE);

		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		contentEdit = (EditText) findViewById(R.id.et_report_photo_content);
	}

	@Override
	public void refresh(Object... params) {
		// Reset before the response is inspected, so a failed or unrelated response still lets the
		// user send again.
		submitting = false;
		Utils.dismissProgressDialog(this);
		int tag = (Integer) params[0];
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) params[1];
		if (map != null) {
			if (tag == 10021) {
				int result = (Integer) map.get(NetConstants.KEY_STATUS_CODE);
				// Status 0 counts as success: toast and close. Any other status shows the server's
				// message and keeps the screen open for a retry.
				if (result == 0) {
					Utils.showToast(this, R.string.report_send_success);
					finish();
				} else {
					String msg = (String) map.get(NetConstants.KEY_ERROR_MESSAGE);
					Utils.showToast(this, msg);
				}
			}
		}
		// Done after handling in every case, including a null result map.
		RequestQueues.removePending(this);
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
}
