package com.elbetix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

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
		setContentView(2131492892);
		AppUtils.applyTransparentStatusBar(this);
		mImmersiveStatusBar = findViewById(2131297977);
		// The status bar view may be absent from the layout. The white header and the status bar
		// styling are applied only when it is found.
		if (mImmersiveStatusBar != null) {
			findViewById(2131296473).setBackgroundColor(Color.WHITE);
			AppUtils.applyActivityStatusBarColor(this, mImmersiveStatusBar, 2131099657);
		}
		TextView title = (TextView) findViewById(2131298389);
		title.setText(2131755545);

		Button btnBack = (Button) findViewById(2131296430);
		TextView tvUserAgreement = (TextView) findViewById(2131298113);

		btnBack.setOnClickListener(new AboutClickListener(this,0));
		tvUserAgreement.setOnClickListener(new AboutClickListener(this,1));
		String version = SystemInfo.getShareSystem().getA_appver();
		((TextView) findViewById(2131298115)).setText("V" + version);
	}

	/**
	 * Left empty, so any result delivered to this screen is ignored.
	 */
	@Override
	public final void refresh(Object... params) {
	}

}
