/*
 * Lets the user report another user by choosing one of six reasons and sending the report to the
 * server. The six rows act as one single-choice group. onClick clears the previous row through
 * resetTypeSelection, then records the new selectedType and checks its icon; row 6 also grows and
 * shows a text box with a word counter. On submit it requires a reason, and for row 6 non-blank
 * text. It then shows a progress dialog, sets submitting and queues action 20004 with the target
 * uid and nickname taken from the intent. refresh clears submitting and shows the server's
 * message.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.pk.InputWatcher;

import app.net.RequestQueues;

import java.util.HashMap;

import app.base.BaseActivity;

import app.net.MapHolder;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	* 状态栏
	*/
	public ImmersiveStatusBar statusBar;
	public ImageView checkIcon1, checkIcon2, checkIcon3,
	checkIcon4, checkIcon5, checkIcon6;
	public RelativeLayout typeLayout1, typeLayout2, typeLayout3,
	typeLayout4, typeLayout5, typeLayout6;
	public TextView wordCountView;
	public EditText contentInput;
	/**
	 * Set when a report is queued and cleared in refresh; it blocks a second submit while one is
	 * in flight.
	 */
	public boolean submitting;
	public final int maxLength = 30;
	/**
	 * -1 means no reason is chosen; 1 to 6 match typeLayout1 to typeLayout6.
	 */
	public int selectedType = -1;
	
	public int targetUid = 0;
	/**
	 * onCreate replaces this with the fnickname extra. If that extra is null, the note contains
	 * the text "null".
	 */
	public String targetNickname = "";
	
	/**
	 * Undoes the visuals of the current selectedType only, so it must run before selectedType
	 * changes; with -1 it does nothing. For 6 it also shrinks the row back to 60dp and hides the
	 * text box and counter.
	 */
	public final void resetTypeSelection() {
		switch (selectedType) {
			case 1:
			checkIcon1.setImageResource(R.drawable.check_box);
			break;
			case 2:
			checkIcon2.setImageResource(R.drawable.check_box);
			break;
			case 3:
			checkIcon3.setImageResource(R.drawable.check_box);
			break;
			case 4:
			checkIcon4.setImageResource(R.drawable.check_box);
			break;
			case 5:
			checkIcon5.setImageResource(R.drawable.check_box);
			break;
			case 6:
			checkIcon6.setImageResource(R.drawable.check_box);
			typeLayout6.getLayoutParams().height = AppUtils.dpToPxDefault(60f);
			contentInput.setVisibility(View.GONE);
			wordCountView.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_report_user);
		AppUtils.applyTransparentStatusBar( this);
		
		targetUid = getIntent().getIntExtra("fuid", 0);
		targetNickname = getIntent().getStringExtra("fnickname");
		
		statusBar = (ImmersiveStatusBar) findViewById(R.id.user_info_status_bar);
		// The bar colors are applied only when the layout contains the immersive status bar view.
		if (statusBar != null) {
			findViewById(R.id.white_action_bar).setBackgroundColor(Color.WHITE);
			AppUtils.applyActivityStatusBarColor( this, statusBar, R.color.view_bkg);
		}
		
		TextView title = (TextView) findViewById(R.id.action_bar_title);
		title.setText(R.string.str_report);
		
		findViewById(R.id.back_btn).setOnClickListener(this);
		
		typeLayout1 = (RelativeLayout) findViewById(R.id.type_layout_1);
		typeLayout1.setOnClickListener(this);
		checkIcon1 = (ImageView) typeLayout1.findViewById(R.id.check_icon);
		// title is reused for each row's label once the action bar title is set.
		title = (TextView) typeLayout1.findViewById(R.id.tv_horizontal_title);
		title.setText(R.string.str_report_1);
		
		typeLayout2 = (RelativeLayout) findViewById(R.id.type_layout_2);
		checkIcon2 = (ImageView) typeLayout2.findViewById(R.id.check_icon);
		title = (TextView) typeLayout2.findViewById(R.id.tv_horizontal_title);
		title.setText(R.string.str_report_2);
		typeLayout2.setOnClickListener(this);
		
		typeLayout3 = (RelativeLayout) findViewById(R.id.type_layout_3);
		checkIcon3 = (ImageView) typeLayout3.findViewById(R.id.check_icon);
		title = (TextView) typeLayout3.findViewById(R.id.tv_horizontal_title);
		title.setText(R.string.str_report_3);
		typeLayout3.setOnClickListener(this);
		
		typeLayout4 = (RelativeLayout) findViewById(R.id.type_layout_4);
		checkIcon4 = (ImageView) typeLayout4.findViewById(R.id.check_icon);
		title = (TextView) typeLayout4.findViewById(R.id.tv_horizontal_title);
		title.setText(R.string.str_report_4);
		typeLayout4.setOnClickListener(this);
		
		typeLayout5 = (RelativeLayout) findViewById(R.id.type_layout_5);
		checkIcon5 = (ImageView) typeLayout5.findViewById(R.id.check_icon);
		title = (TextView) typeLayout5.findViewById(R.id.tv_horizontal_title);
		title.setText(R.string.str_report_5);
		typeLayout5.setOnClickListener(this);
		
		typeLayout6 = (RelativeLayout) findViewById(R.id.type_layout_6);
		checkIcon6 = (ImageView) typeLayout6.findViewById(R.id.check_icon);
		title = (TextView) typeLayout6.findViewById(R.id.tv_horizontal_title);
		title.setText(R.string.report_content_other);
		typeLayout6.setOnClickListener(this);
		
		contentInput = (EditText) typeLayout6.findViewById(R.id.et_input);
		wordCountView = (TextView) typeLayout6.findViewById(R.id.tv_word_count);
		
		contentInput.addTextChangedListener(new InputWatcher(this, 8));
		
		findViewById(R.id.btn_commit).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Quick repeated taps are ignored for every button, including back.
		if (Utils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.back_btn:
			finish();
			break;
			case R.id.btn_commit:
			if (selectedType == -1) {
				Utils.showToastById(R.string.report_choose_type);
				return;
			}
			
			if (selectedType == 6) { // Other
				String content = contentInput.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					// Blank "other" text shows the same choose-type toast as choosing no reason.
					Utils.showToastById(R.string.report_choose_type);
					return;
				}
			}
			
			// This check comes after validation, so bad input still gets its toast while a request
			// is pending.
			if (submitting) {
				return;
			}
			
			Utils.showProgressDialog(this);
			submitting = true;
			// Example: nickname abc and uid 42 give the report text followed by "abc，uid42", with
			// a full-width comma.
			String note = getString(R.string.str_report_in_room_profile) + targetNickname + "\uff0cuid" + targetUid;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("roomid", 0);
			params.put("fuid", targetUid);
			params.put("action", 3);
			params.put("type", selectedType);
			// The untrimmed box text is sent for every reason. Hiding the box does not clear it,
			// so text typed before picking another row is still included.
			params.put("content", contentInput.getText().toString());
			params.put("note", note);
			addTask(new MapHolder(params, 20004), this);
			break;
			case R.id.type_layout_1:
			resetTypeSelection();
			selectedType = 1;
			checkIcon1.setImageResource(R.drawable.check_box_check);
			break;
			case R.id.type_layout_2:
			resetTypeSelection();
			selectedType = 2;
			checkIcon2.setImageResource(R.drawable.check_box_check);
			break;
			case R.id.type_layout_3:
			resetTypeSelection();
			selectedType = 3;
			checkIcon3.setImageResource(R.drawable.check_box_check);
			break;
			case R.id.type_layout_4:
			resetTypeSelection();
			selectedType = 4;
			checkIcon4.setImageResource(R.drawable.check_box_check);
			break;
			case R.id.type_layout_5:
			resetTypeSelection();
			selectedType = 5;
			checkIcon5.setImageResource(R.drawable.check_box_check);
			break;
			case R.id.type_layout_6:
			resetTypeSelection();
			selectedType = 6;
			checkIcon6.setImageResource(R.drawable.check_box_check);
			// 111dp leaves room for the text box; resetTypeSelection collapses the row back to
			// 60dp.
			typeLayout6.getLayoutParams().height = AppUtils.dpToPxDefault( 111f);
			contentInput.setVisibility(View.VISIBLE);
			wordCountView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public final void refresh(Object... params) {
		// Cleared first, so a failed or null reply still allows another submit.
		submitting = false;
		Utils.dismissProgressDialog();
		int action = (Integer) params[0];
		HashMap<String, Object> resultMap = (HashMap<String, Object>) params[1];
		// Only 20004 replies that carry a map show a message; anything else is ignored.
		if (resultMap != null && action == 20004) {
			Utils.showTip((String) resultMap.get("message"));
		}
		RequestQueues.removePending(this);
	}
}
