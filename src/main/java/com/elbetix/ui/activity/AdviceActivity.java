package com.elbetix.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

	public int type;

	public EditText et_content;

	public String declaration;

	public int aid;

	public ImmersiveStatusBar mImmersiveStatusBar;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493336);
		AppUtils.applyTransparentStatusBar(this);
		mImmersiveStatusBar = findViewById(2131297977);
		if (mImmersiveStatusBar != null) {
			findViewById(2131296473).setBackgroundColor(Color.WHITE);
			AppUtils.applyActivityStatusBarColor(this, mImmersiveStatusBar, 2131099657);
		}
		TextView title = (TextView) findViewById(2131298389);
		Button btnBack = (Button) findViewById(2131296430);
		Button btnSend = (Button) findViewById(2131296431);
		btnSend.setVisibility(View.VISIBLE);
		// Both sizes are given in dp and converted to pixels, so the button is 27 by 17 dp at
		// every density.
		btnSend.getLayoutParams().height=AppUtils.dpToPx(this,17.0F);
		btnSend.getLayoutParams().width=AppUtils.dpToPx(this,27.0F);
		et_content = (EditText) findViewById(2131296619);
		et_content.setFocusable(true);
		et_content.setFocusableInTouchMode(true);
		et_content.requestFocus();
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		aid = intent.getIntExtra("aid", 0);
		declaration = intent.getStringExtra("declaration");
		et_content.setText(declaration);
		// The type selects the title, with 2 and 3 sharing one. Any other value, including the
		// default 0, keeps the layout's title.
		if (type == 1) {
			title.setText(2131755661);
		} else if (type == 2 || type == 3) {
			title.setText(2131755500);
		} else if (type == 4) {
			title.setText(2131755778);
		}
		btnSend.setBackgroundResource(2131231197);
		// SwitchRunnable runs once, 200 ms later, on a new single-thread executor.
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
		// params[0] is the request action and params[1] is the result map. A null map skips all
		// handling.
		int action = (Integer) params[0];
		HashMap<String, Object> result = (HashMap<String, Object>) params[1];
		if (result != null) {
			String message = (String) result.get("message");
			// The map must carry statuscode, because the comparisons with 0 unbox the Integer.
			Integer statuscode = (Integer) result.get("statuscode");
			switch (action) {
			case 10060:
				if (statuscode == NetConstants.SUCCESS) {
					Utils.showToast(2131755188);
					Intent data = new Intent();
					data.putExtra("declaration", declaration);
					// Result code 900 carries the declaration string back to the calling screen.
					setResult(900, data);
					finish();
				} else {
					Utils.showToastText(message);
				}
				break;
			case 250001:
				if (statuscode == NetConstants.SUCCESS) {
					Toast.makeText(this, 2131755335, Toast.LENGTH_SHORT)
							.show();
					finish();
				} else {
					Toast.makeText(this, getString(2131755334) + message, Toast.LENGTH_SHORT)
							.show();
				}

				break;
			default:
				break;
			}
		}
		// Runs for every result, including a null map.
		RequestQueues.removePending(this);
	}

}
