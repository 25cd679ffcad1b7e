/*
 * Text-entry screen whose title depends on the intent's "type" extra and whose text box is
 * pre-filled from its "declaration" extra. One ClickHandler built with mode 2 serves both the back
 * and send buttons, and a SwitchRunnable built with 13 is scheduled to run 200 ms after creation.
 * refresh handles the server replies for actions 10060 and 250001. On success, 10060 returns
 * result code 900 with the declaration and closes the screen, and 250001 shows a toast and closes
 * it; on failure both show the server message.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.base.BaseActivity;
import app.click.ClickHandler;
import app.hall.SwitchRunnable;
import app.net.RequestQueues;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdviceActivity extends BaseActivity {

	/**
	 * Read from the intent, defaulting to 0. Values 1, 2 or 3, and 4 pick a title; any other value
	 * keeps the layout's default title.
	 */
	public int type;

	public EditText et_content;

	/**
	 * This value goes back to the caller in the 900 result. Here it is set only from the intent,
	 * so it is returned as it stands when the reply arrives.
	 */
	public String declaration;

	public int aid;

	public ImmersiveStatusBar mImmersiveStatusBar;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		AppUtils.applyTransparentStatusBar(this);
		mImmersiveStatusBar = findViewById(R.id.status_bar_06b9);
		if (mImmersiveStatusBar != null) {
			findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
			AppUtils.applyActivityStatusBarColor(this, mImmersiveStatusBar, R.color.color_0009);
		}
		TextView title = (TextView) findViewById(R.id.title_view_0855);
		Button btnBack = (Button) findViewById(R.id.backBtn);
		Button btnSend = (Button) findViewById(R.id.submit_button_00af);
		btnSend.setVisibility(View.VISIBLE);
		// The existing layout params are changed in place during onCreate, before the first layout
		// pass, so the 17 dp by 27 dp size applies when the button is first laid out.
		btnSend.getLayoutParams().height=AppUtils.dpToPx(this,17.0F);
		btnSend.getLayoutParams().width=AppUtils.dpToPx(this,27.0F);
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.setFocusable(true);
		et_content.setFocusableInTouchMode(true);
		et_content.requestFocus();
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		aid = intent.getIntExtra("aid", 0);
		declaration = intent.getStringExtra("declaration");
		et_content.setText(declaration);
		if (type == 1) {
			title.setText(R.string.string_028d);
		} else if (type == 2 || type == 3) {
			title.setText(R.string.string_01ec);
		} else if (type == 4) {
			title.setText(R.string.string_0302);
		}
		btnSend.setBackgroundResource(R.drawable.drawable_01dd);
		// shutdown right after schedule still lets the delayed task run, because the scheduled
		// executor by default runs delayed tasks that were queued before shutdown. The runnable
		// runs on that executor's thread, not on the UI thread.
		ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
		service.schedule(new SwitchRunnable(this, 13), 200, TimeUnit.MILLISECONDS);
		service.shutdown();
		ClickHandler clickHandler = new ClickHandler(this,2);
		btnBack.setOnClickListener(clickHandler);
		btnSend.setOnClickListener(clickHandler);

	}

	@Override
	public final void refresh(Object... params) {
		Utils.dismissLoading();
		// params[0] is the action code and params[1] the reply map. A null map skips all handling,
		// but the pending request is still removed at the end.
		int action = (Integer) params[0];
		HashMap<String, Object> result = (HashMap<String, Object>) params[1];
		if (result != null) {
			String message = (String) result.get("message");
			// The status code is unboxed for the comparison below, so every reply map handled here
			// must contain "statuscode".
			Integer statuscode = (Integer) result.get("statuscode");
			switch (action) {
			case 10060:
				if (statuscode == NetConstants.SUCCESS) {
					Utils.showToast(R.string.string_00b4);
					Intent data = new Intent();
					data.putExtra("declaration", declaration);
					// The caller gets result code 900 and a "declaration" extra only for action
					// 10060; action 250001 closes the screen without setting a result.
					setResult(900, data);
					finish();
				} else {
					Utils.showToastText(message);
				}
				break;
			case 250001:
				if (statuscode == NetConstants.SUCCESS) {
					Toast.makeText(this, R.string.string_0147, Toast.LENGTH_SHORT)
							.show();
					finish();
				} else {
					Toast.makeText(this, getString(R.string.string_0146) + message, Toast.LENGTH_SHORT)
							.show();
				}

				break;
			default:
				break;
			}
		}
		// Runs for every reply, including one with a null map.
		RequestQueues.removePending(this);
	}

}
