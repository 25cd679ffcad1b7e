/*
 * Shows a recharge form built from intent extras and handles the server replies that reach
 * refresh. onCreate reads the title, type, category, hints, prompt, value and product id, then
 * fills the action bar and the amount line. It picks one account/password input pair by type. Both
 * buttons share one ClickHandler, so their taps are handled outside this class. refresh gets an
 * action code and a result map; on a successful 10076 reply it shows a waiting dialog, takes the
 * wait time from the reply and starts a BackgroundTask with the order id.
 */
package com.elbetix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetix.R;
import com.showself.utils.Utils;

import app.net.RequestQueues;

import java.util.HashMap;

import app.base.BaseActivity;

import app.profile.BackgroundTask;

import app.click.ClickHandler;

public class RechargeActivity extends BaseActivity{
	public TextView titleView,valueView;
	public Button backButton,payButton;
	public String title,noHint,pwHint;
	/**
	 * category defaults to 1 here and in onCreate; only 2 shows the extra prompt text.
	 */
	public int type,category = 1,vipProductId;
	public EditText inputAccount, inputPassword;
	public int productId, value;
	/**
	 * Cleared in refresh when a 10076 reply arrives.
	 */
	public boolean requesting = false;

	public final ClickHandler clickListener = new ClickHandler(this, 13);

	/** 等待支付结果的时间 */
	public int actionTime = 10;
	public String extraText,extraText2;
	public TextView promptView;
	public String prompt;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huofu_recharge);


		title = this.getIntent().getStringExtra("title");
		// type defaults to 103, which selects the third pair of input fields below.
		type = this.getIntent().getIntExtra("type", 103);
		noHint =  getIntent().getStringExtra("nohint");
		pwHint = getIntent().getStringExtra("pwhint");
		category = getIntent().getIntExtra("category",1);
		vipProductId = getIntent().getIntExtra("vip_productid",0);
		prompt = getIntent().getStringExtra("prompt");
		int realvalue = getIntent().getIntExtra("realvalue", 0);//显示货币
		value = getIntent().getIntExtra("value", 0);//货币数量
		productId = getIntent().getIntExtra("product_id", 0); //商品id

		backButton = (Button) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		valueView = (TextView) findViewById(R.id.tv_recharge_value);
		payButton = (Button) findViewById(R.id.action_bar_common);
		payButton.setVisibility(View.VISIBLE);
		payButton.setText(getString(R.string.continue_pay));
		payButton.setBackgroundDrawable(null);
		titleView.setText(title);
		// Example: value 500 gives the recharge_value text, then 500, a space and the currency
		// name.
		valueView.setText(getString(R.string.recharge_value)+value+" "+getString(R.string.str_holabi));

		backButton.setOnClickListener(clickListener);
		payButton.setOnClickListener(clickListener);

		LinearLayout container = (LinearLayout) findViewById(R.id.ll_input_container);
		container.setVisibility(View.VISIBLE);
		// Types 103/123, 106/124 and 112/125 each map to their own pair of EditText ids. Any other
		// type leaves inputAccount and inputPassword null, so code that reads them must allow for
		// that.
		switch (type) {
			case 103:
			case 123:
				inputAccount = (EditText) findViewById(R.id.et_input_account3);
				inputPassword = (EditText) findViewById(R.id.et_input_password3);
				inputAccount.setVisibility(View.VISIBLE);
				inputPassword.setVisibility(View.VISIBLE);
				inputAccount.setHint(noHint);
				inputPassword.setHint(pwHint);
				break;
			case 106:
			case 124:
				inputAccount = (EditText) findViewById(R.id.et_input_account2);
				inputPassword = (EditText) findViewById(R.id.et_input_password2);
				inputAccount.setVisibility(View.VISIBLE);
				inputPassword.setVisibility(View.VISIBLE);
				inputAccount.setHint(noHint);
				inputPassword.setHint(pwHint);
				break;
			case 112:
			case 125:
				inputAccount = (EditText) findViewById(R.id.et_input_account);
				inputPassword = (EditText) findViewById(R.id.et_input_password);
				inputAccount.setVisibility(View.VISIBLE);
				inputPassword.setVisibility(View.VISIBLE);
				inputAccount.setHint(noHint);
				inputPassword.setHint(pwHint);
				break;
			default:
				break;
		}

		// The tip line stays hidden unless category is exactly 2.
		if(category == 2){
			promptView = (TextView) findViewById(R.id.tv_tip_pay);
			promptView.setText(prompt);
			promptView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void refresh(Object... params) {
		Utils.dismissProgressDialog();
		int action = (Integer) params[0];
		HashMap<String, Object> resultMap = (HashMap<String, Object>) params[1];
		if(null != resultMap){
			int status = (Integer) resultMap.get("statuscode");
			String message = (String) resultMap.get("message");

            switch (action) {
                case 10076:
					// Cleared before the status checks, so every 10076 reply, whether it succeeds
					// or fails, allows a new request.
					requesting = false;
                    if(status == 0)
                    {
                        Integer ret = (Integer)resultMap.get("ret");//返回结果
						String retmsg = (String) resultMap.get("retmsg");//消息
                        String acttime = (String)resultMap.get("actiontime");
						String orderID = (String)resultMap.get("orderid");
                        // Only ret equal to 0 counts as success; a missing ret or any other value
                        // falls through to showing the server message.
                        if(null != ret)
                        {
                            if(0 == ret)//成功
                            {
                                Utils.showWaitingDialog(this);

                                //请求支付结果
                                if(null != acttime)
                                {
                                    // Example: actiontime "30" sets actionTime to 30. A
                                    // non-numeric string throws NumberFormatException, and a
                                    // missing one keeps the current value, which starts at 10.
                                    actionTime = Integer.parseInt(acttime);
                                }
								// orderID is passed as it is and is null if the reply has no
								// orderid.
								new BackgroundTask(RechargeActivity.this,orderID,2).start();
                            }else
                            {
								Utils.showToast(message);
                            }
                        }else
                        {
							Utils.showToast(message);
                        }
                    }else
                    {
						Utils.showToast(message);
                    }
                    break;
				// A failed 10077 reply closes the screen after the toast; a successful one only
				// shows the message.
				case 10077:
                    if(status == 0)
                    {
                        String retmsg = (String)resultMap.get("retmsg");
						Utils.showToast(message);
                    }else
                    {
						Utils.showToast(message);
						finish();
					}
                    break;
				// This screen has nothing to apply for 10075, so only failures are reported.
				case 10075:
					if(status != 0)
					{
						Utils.showToast(message);
					}
					break;
				default:
					break;
			}
		}
		// Runs for every reply, including a null map, so this activity's pending request entry is
		// always removed.
		RequestQueues.removePending(this);
	}
}
