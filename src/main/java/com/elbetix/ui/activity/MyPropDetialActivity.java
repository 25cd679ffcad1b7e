/*
 * Shows the details of one owned prop passed as the serializable "prop" extra, along with the name
 * and id of the prop now in use. init() fills the images and texts. Only category 4 gets a use
 * button, and a tap goes straight to requestUse or first through a confirm dialog. requestUse
 * queues a task tagged 10084 and raises the `requesting` lock. refresh, which checks for that
 * action number, clears the lock, closes the progress dialog and, on status 0, marks the button as
 * used.
 */
package com.elbetix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.volley.ImageLoader;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.PropInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.provider.PropProvider;
import app.net.RequestQueues;
import app.net.MapHolder;
import com.elbetix.ui.R;
import com.elbetix.utils.ActionCallback;
import com.elbetix.utils.UserSession;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.showself.utils.Utils;

import java.util.HashMap;

/**
 * @Description:我的道具详情
 */
@NBSInstrumented
public class MyPropDetialActivity extends BaseActivity {
	/**
	 * Must be non-null, because init() reads it right away.
	 */
	private PropInfo propInfo;
	/**
	 * Created in onCreate before init(), which uses it for every image.
	 */
	ImageLoader imageLoader;
	private String usingName;//正在使用的道具
	/**
	 * 0 when absent; it is compared with the prop's admin_pid to tell whether this prop is already
	 * in use.
	 */
	private int usingId;
	private ImageView propImage;
	private ImageView vipImage;
	private ImageView previewImage;
	private TextView nameView;
	private TextView validView;
	private TextView descView;
	private Button useButton;
	//请求进行中的锁，防止重复请求
	private boolean requesting;

	@Override
	public void init() {
		TextView title = (TextView) findViewById(R.id.tv_nav_title);
		title.setText(R.string.product_info);
		((Button) findViewById(R.id.btn_nav_left))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				});	
		propImage=(ImageView)findViewById(R.id.iv_prop_image);
		imageLoader.displayImage(propInfo.getImage(), propImage);
		
		vipImage = (ImageView)findViewById(R.id.iv_prop_vip);
		// A vip_level of 0 loads no badge image.
		if(propInfo.getVip_level() !=0)
		imageLoader.displayImage(
				PropProvider.getInstance().getVipImageUrl(propInfo.getVip_level(), 0),
				vipImage);
		previewImage = (ImageView)findViewById(R.id.iv_propt_preview);
		// With an empty preview URL the view is hidden rather than loaded.
		if(TextUtils.isEmpty(propInfo.getPreview_image()))
			previewImage.setVisibility(View.GONE);
		else
			imageLoader.displayImage(propInfo.getPreview_image(), previewImage);
		nameView = (TextView)findViewById(R.id.tv_prop_name);
		nameView.setText(propInfo.getName());
		validView = (TextView)findViewById(R.id.tv_prop_valid);
		descView = (TextView)findViewById(R.id.tv_prop_desc);
		descView.setText(propInfo.getDescr());
		useButton = (Button)findViewById(R.id.btn_use);
		// The text joins the remain label, the valid count, the unit and the past-due label. For
		// example, valid 30 with unit "d" puts "30d" between the two labels.
		if(propInfo.getCategory() ==4){
			validView.setText(getString(R.string.product_info_remain)+propInfo.getValid()+propInfo.getUnit()+getString(R.string.past_due));
			useButton.setVisibility(View.VISIBLE);
			// When this prop is already in use, it gets the used style and no listener, so taps do
			// nothing.
			if(usingId ==propInfo.getAdmin_pid()){
				
				useButton.setBackgroundResource(R.drawable.use_prop_bg);
				useButton.setText(R.string.have_use);
			}else{
				useButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						// A non-empty name of a prop in use asks for confirmation first, quoting
						// that name; otherwise the request goes out at once.
						if(usingName!=null&&!"".equals(usingName)){
							confirmReplace(getString(R.string.replace_product_alert)+"\""+usingName+"\"?");	
						}else{
							requestUse();
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			}
		}else{
			// Other categories show the owned count instead and hide the button.
			validView.setText(getString(R.string.product_info_remain)+propInfo.getOwn_num()+getString(R.string.unit_a));
			useButton.setVisibility(View.GONE);
		}
	}
	private void requestUse(){
		// A tap while a request is out is ignored; only refresh lowers the lock.
		if(!requesting){
			requesting =true;
			LoginResultInfo loginResultInfo = UserSession
					.getLoginInfo(getApplicationContext());
			HashMap<Object, Object> dataMap = new HashMap<Object, Object>();
			dataMap.put("admin_pid", propInfo.getAdmin_pid());
			// uid and fuid both carry the logged-in user's id.
			dataMap.put("uid", loginResultInfo.getUserId());
			dataMap.put("fuid", loginResultInfo.getUserId());
			// refresh routes the reply by this same action number, 10084.
			MapHolder propbuyTask = new MapHolder(dataMap, 10084);
			addTask(propbuyTask, this);
			// Shown after queuing; refresh dismisses it.
			Utils.showProgressDialog(this);
		}
	}
	private void confirmReplace(String msg) {
        Utils.showConfirmDialog(this, null, msg, this.getString(R.string.negative), 
        		getResources().getColor(R.color.custom_dialog_negative), this.getString(R.string.positive), 
        		getResources().getColor(R.color.custom_dialog_positive), new ActionCallback() {

            @Override
            public void userAction(boolean sent) {
                // Only the positive choice sends the request; the negative one just closes the
                // dialog.
                if (sent) {
                	requestUse();
                }
            }
        }, true);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_prop_detial);
		// All extras and the loader are set before init(), which reads them.
		propInfo	= (PropInfo)getIntent().getSerializableExtra("prop");
		usingName = getIntent().getStringExtra("using");
		usingId = getIntent().getIntExtra("usingid", 0);
		imageLoader = ImageLoader.getInstance(this
				.getApplicationContext());
		init();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(Object... params) {
		// The lock and the dialog are reset before the reply is parsed, so this happens whatever
		// the action or status.
		requesting =false;
		Utils.dismissProgressDialog(this);
		RequestQueues.removePending(this);
		int action = (Integer) params[0];
		HashMap<Object, Object> result = (HashMap<Object, Object>) params[1];
		// The reply must hold an Integer status, which is cast and unboxed.
		int code = (Integer) result.get(NetConstants.KEY_STATUS);
		String msg = (String) result.get(NetConstants.KEY_MESSAGE);
		if (action == 10084) {
			// On status 0 the button takes the used look, and its listener is removed so this
			// screen cannot request the same prop again.
			if(code == 0){
				useButton.setBackgroundResource(R.drawable.use_prop_bg);
				useButton.setText(R.string.have_use);	
				useButton.setOnClickListener(null);
			}
			// The server message is shown on success and on failure alike.
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} 
	}
}
