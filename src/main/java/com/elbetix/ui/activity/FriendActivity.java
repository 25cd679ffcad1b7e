/*
 * Shows either a follow list or a fans list for the user given by the "fuid" extra. The "tab"
 * extra picks the title and, through selectTab, a tag: 1 maps to "follow" and 2 to "fans".
 * showTabFragment swaps fragments in fl_friend_content inside one transaction. It detaches the
 * fragment named by currentTag, then re-attaches the fragment found under the new tag or creates
 * and adds one.
 */
package com.elbetix.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elbetix.ui.R;
import com.elbetix.ui.friend.FollowListFragment;
import app.photo.PhotoListFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 关注与粉丝列表。
 */
@NBSInstrumented
public class FriendActivity extends BaseActivity {
	/**
	 * 0 when the intent carries no "fuid".
	 */
	private int userId; // 需要查看的用户id。

	public Button rightButton;
	/**
	 * 1 selects the follow list and 2 the fans list; the value comes from the "tab" extra.
	 */
	int tab = 1; // 当前选中的tab

	/**
	 * Tag of the fragment now shown; it stays null until the first swap, so nothing is detached on
	 * that call.
	 */
	private String currentTag = null;

	/**
	 * Acts only for btn_nav_left; any other view's click is just reported to the agent.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			switch (v.getId()) {
			case R.id.btn_nav_left:
				FriendActivity.this.finish();
				break;
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	@Override
	public void refresh(Object... arg0) {
	}
	/**
	 * Only 1 and 2 map to a tag. Callers must pass one of these, because showTabFragment calls
	 * endsWith on the tag.
	 */
	private void selectTab(int tab) {
		String tag = null;
		switch (tab) {
		case 1:
			tag = "follow";
			break;
		case 2:
			tag = "fans";
			break;
		
		}
		showTabFragment(tag);
	}

	private void showTabFragment(String tag) {
		FragmentManager refrenceTag = getSupportFragmentManager();
		FragmentTransaction ft = refrenceTag.beginTransaction();
		// Detaching rather than removing keeps the fragment in the manager, so a later attach
		// brings it back without creating it again.
		if (!TextUtils.isEmpty(currentTag)) {
			Fragment currentFragment = refrenceTag.findFragmentByTag(currentTag);
			if (currentFragment != null) {
				ft.detach(currentFragment);
			}
		}

		// Updated before the lookup, so the next swap detaches this tag.
		currentTag = tag;
		Fragment fragment = refrenceTag.findFragmentByTag(tag);
		if (fragment == null) {
			// For "follow", FollowListFragment is built with userId. For "fans", a
			// PhotoListFragment is given userId as the "fuid" argument.
			if (tag.endsWith("follow")) {
				fragment = FollowListFragment
						.newInstance(userId);
				ft.add(R.id.fl_friend_content, fragment, tag);
			} else if (tag.endsWith("fans")) {
				fragment = new PhotoListFragment();
				Bundle arguments = new Bundle();
				arguments.putInt("fuid", userId);
				fragment.setArguments(arguments);
				ft.add(R.id.fl_friend_content, fragment, tag);
			}
		} else {
			ft.attach(fragment);
		}
		// The detach and the add or attach take effect together in this single commit.
		ft.commit();
	}

	@Override
	public void init() {
		TextView titleView = (TextView) findViewById(R.id.tv_nav_title);
		// A tab other than 1 or 2 leaves the title text unset.
		if (tab == 1) {
			titleView.setText(R.string.following_to_friends);
		} else if (tab == 2) {
			titleView.setText(R.string.card_user_sucess_fans);
		}
		((Button) findViewById(R.id.btn_nav_left)).setOnClickListener(backClickListener);
		rightButton = (Button) findViewById(R.id.btn_nav_right);
		selectTab(tab);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend);
		// Both extras are read before init(), which uses them to choose the title and the tab.
		userId = getIntent().getIntExtra("fuid", 0);
		tab = getIntent().getIntExtra("tab", 1);

		init();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends the key to the monitoring agent, then applies the default handling.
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
