/*
 * Lets the user submit a report, with the room id, target user id and nickname read from the
 * intent extras when they are present. Each queued task opens a progress dialog through the
 * addTask override. refresh closes that dialog and, for a 20004 reply, shows the server message
 * and closes the screen on success.
 */
package com.elbetix.ui.show;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseActivity;
import app.chat.task.ViewClickListener;
import app.net.MapHolder;
import app.net.RequestQueues;

import com.elbetix.R;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.HashMap;

public class ShowReportActivity extends BaseActivity {

	public final ViewClickListener submitListener = new ViewClickListener(this, 6);
	public int roomId;
	public int targetUid;
	public String nickname;
	public EditText reportContent;
	
	/**
	 * Every task queued from this screen shows a progress dialog, and refresh is what dismisses
	 * it.
	 */
	@Override
	public final void addTask(MapHolder task, Context context) {
		super.addTask(task, context);
		Utils.showProgressDialog(ShowReportActivity.this);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tarento_report);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			if(bundle.containsKey("roomid"))
				roomId = bundle.getInt("roomid");
			if(bundle.containsKey("fuid"))
				targetUid = bundle.getInt("fuid");
			if(bundle.containsKey("nickname"))
				nickname = bundle.getString("nickname");
		}
		final TextView title = findViewById(R.id.title);
		// The header's right button is shown and labeled as the confirm button; it shares
		// submitListener with the back button.
		final Button sendButton = (Button) findViewById(R.id.header_right);
		title.setText(R.string.tarento_report_header_title);
		sendButton.setText(R.string.btn_confirm);
		sendButton.setVisibility(View.VISIBLE);
		final View backButton = findViewById(R.id.header_left);
		backButton.setOnClickListener(submitListener);
		
		findViewById(R.id.header_right).setOnClickListener(submitListener);
		reportContent = findViewById(R.id.tarento_report_content);
	}

	@Override
	public final void refresh(Object... params) {
		int key = (Integer) params[0];
		HashMap<String, Object> content = (HashMap<String, Object>) params[1];
		// Dismissed before content is checked, so a null reply still closes the dialog.
		Utils.dismissProgressDialog();
		if (content != null) {
			switch (key) {
				case 20004:
					// The server message is shown either way; only success closes the activity.
					if ((Integer) content.get("statuscode") == NetConstants.SUCCESS) {
						Utils.showToast((String) content.get("message"));
						finish();
					} else {
						Utils.showToast((String) content.get("message"));
					}
					break;
			}

		}
		// Runs for every reply, whatever its key or content.
		RequestQueues.removePending(this);
	}

}
