/*
 * Shows a ranking of fans for the target whose id arrives in the "id" extra. onCreate reads the id
 * and posts a rank request, and the callback hands the reply map to handleRankResult. That method
 * keeps the returned name and fan list on success, or shows the server message on failure. It then
 * calls init(), so the title, back button and rank fragment are set up only after the reply, and
 * only a non-empty list produces a fragment.
 */
package com.elbetix.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback4.FansTabFragment;
import app.dialog.TaggedHolder;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.GetFansRanklParser;
import com.elbetix.fragment.FragmentFactory;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.FansDataBean;
import com.elbetix.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 类描述：主播 贡献列表
 */
@NBSInstrumented
public class ContributionActivity extends BaseActivity {
	private FragmentManager fragmentManager;
	/**
	 * Set by init() to the fragment it places in the rank container; stays null until a non-empty
	 * list arrives.
	 */
	public FansTabFragment rankFragment;
	private int targetId;
	private String title;
	/**
	 * Filled only by a successful reply; on the first reply it stays null otherwise, and init()
	 * then adds no fragment.
	 */
	private ArrayList<FansDataBean> fansData;
	private Button leftButton;
	private TextView titleView;
	private RelativeLayout titleLayout;
	private Bundle extras;
	@Override
	public void refresh(Object... params) {
	}
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contributionactivity);
		// The intent must carry an extras bundle, because getExtras() returns null when it has
		// none.
		extras = getIntent().getExtras();
		// getInt yields 0 when "id" is absent; the id is used only when the rank fragment is
		// built.
		targetId = extras.getInt("id");
		// Views are bound later, in init(), once the reply is handled.
		loadFansRank();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * 排行榜
	 */
	private void loadFansRank() {
		TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
		String url;
 		url = BaseHttpRequest.getApiUrl(1, NetConstants.URL_FANS_RANK);
		GetFansRanklParser parser = new GetFansRanklParser();
		BaseHttpRequest request = new BaseHttpRequest(url, params, parser, this);
		request.requestPost(new RequestCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onRequestFinish(BaseHttpRequest connection, Object result) {
				// The result is passed on without a check; for a null map handleRankResult sets up
				// the screen with no list, and no message is shown.
				HashMap<Object, Object> mHashMap = ((HashMap<Object, Object>) result);
				handleRankResult(mHashMap);
			}
		});
	}

	// 服务器返回处理
	private void handleRankResult(HashMap<Object, Object> result) {
		if (result != null) {
			// The reply must hold an Integer under KEY_STATUS, since it is cast and unboxed here.
			int code = (Integer) result.get(NetConstants.KEY_STATUS);
			String msg = (String) result.get(NetConstants.KEY_MESSAGE);
			if (code == NetConstants.STATUS_SUCCESS) {
				// On a failed status these fields keep their earlier values, which are null on the
				// first reply.
				title = (String) result.get("name");
				fansData = (ArrayList<FansDataBean>) result.get("fansData");
			} else {
				Utils.showToast(this, msg);
			}
		}
		// init() runs for every reply, so the back button is wired even with no name or list.
		init();
	}

	public void init(){
		fragmentManager = getSupportFragmentManager();
		titleView = (TextView) this.findViewById(R.id.tv_nav_title);
		leftButton = (Button) this.findViewById(R.id.btn_nav_left);
		titleView.setText(title);
		titleLayout = (RelativeLayout)findViewById(R.id.btn_title_relative);
		FansTabFragment oldFragment = (FansTabFragment) fragmentManager .findFragmentByTag("ContributionListActivity");
		// The rank tabs need a non-empty list; without one only the title and back button are set.
		FansTabFragment newFragment = fansData == null || fansData.isEmpty() ? null : FragmentFactory.createRankFragment(targetId, fansData);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		if (fragmentManager != null && newFragment != null) {
			rankFragment = newFragment;
			// If the factory returns a fragment that is already attached, the replace is skipped,
			// and so is the second listener below; the listener set above still closes the screen.
			if (newFragment.isAdded()) {
				return;
			}
			// replace drops whatever sits in anchor_rank_container, and the tag lets
			// findFragmentByTag find the fragment later. commitAllowingStateLoss still commits if
			// the reply comes after the state was saved, but that change can then be lost on
			// restore.
			fragmentManager.beginTransaction().replace(R.id.anchor_rank_container, newFragment, "ContributionListActivity").commitAllowingStateLoss();
		}
		
		// This sets a new listener on the same view and replaces the one set above; both call
		// finish().
		findViewById(R.id.btn_nav_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the key to the monitoring agent, then falls through to the default handling.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// The begin and end calls bracket super so the agent can time the restart.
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
