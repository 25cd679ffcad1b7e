/*
 * Shows a screen with a title, a back button, a user-agreement link and the app version. The two
 * click targets share the AboutClickListener class and are told apart by the values 0 and 1. The
 * white top bar and the status bar colour are applied only when the layout contains the status bar
 * view. refresh does nothing here.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.domain.SystemInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;

import app.base.AboutClickListener;
import app.base.BaseActivity;

public class AboutActivity extends BaseActivity {

	public ImmersiveStatusBar mImmersiveStatusBar;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		AppUtils.applyTransparentStatusBar(this);
		mImmersiveStatusBar = findViewById(R.id.status_bar_06b9);
		if (mImmersiveStatusBar != null) {
			findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
			AppUtils.applyActivityStatusBarColor(this, mImmersiveStatusBar, R.color.color_0009);
		}
		TextView title = (TextView) findViewById(R.id.title_view_0855);
		title.setText(R.string.string_0219);

		Button btnBack = (Button) findViewById(R.id.backBtn);
		TextView tvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);

		btnBack.setOnClickListener(new AboutClickListener(this,0));
		tvUserAgreement.setOnClickListener(new AboutClickListener(this,1));
		// String concatenation turns a version of "2.3" into "V2.3"; a null version would show as
		// "Vnull".
		String version = SystemInfo.getShareSystem().getA_appver();
		((TextView) findViewById(R.id.id_0743)).setText("V" + version);
	}

	@Override
	public final void refresh(Object... params) {
	}

}
