/*
 * Handles clicks in a HallFragment, with the behaviour chosen by the action code given at
 * construction. Action 0 restarts the pull-to-refresh. Action 1 opens the fragment's configured
 * buttonUrl. Any other code reads a JSON object from the clicked view's tag and opens its action
 * URL. Both URL paths ignore fast repeat clicks and build the Intent with
 * AppUtils.buildIntentFromUrl.
 */
package app.show.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.account.AppSession;
import app.telrafen.ui.SharedInstanceHolder;

import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import org.json.JSONObject;

public final class ItemClickListener implements View.OnClickListener {
	public final int		action;
	public final HallFragment	host;

	public ItemClickListener(HallFragment host, int action) {
		this.action = action;
		this.host   = host;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = null;
		HallFragment host = this.host;
		int action = this.action;
		
		switch (action) {
			// 刷新数据
			case 0: {
				host.refreshView.startRefresh();
				break;
			}
			
			// 打开按钮配置的链接
			case 1: {
				// An empty buttonUrl or a rapid second tap ends the click with nothing opened.
				if (Utils.isFastClick() || TextUtils.isEmpty(host.buttonUrl)) return;
			
				try {
					Context context = host.getActivity();
					context = context.getApplicationContext();
					intent = AppUtils.buildIntentFromUrl(context, host.buttonUrl);
					if ( ! TextUtils.isEmpty(host.buttonUrl) && host.buttonUrl.startsWith("beelive://dialogwebview")) {
						String url = intent.getStringExtra("url");
						if ( ! TextUtils.isEmpty(url)) {
							if ( ! (url.startsWith("http")) && ! (url.startsWith("www."))) {
								url = Utils.buildUrl(url);
							}
						
							FragmentActivity owner = host.getActivity();
							SharedInstanceHolder.instance.showDialog(owner, url, new AppSession(26));
							return;
						}
					}
				}
			
				catch (Exception e) {
					e.getMessage();
					Toast toast = Utils.toast;
				}
			
				if (intent != null) host.startActivity(intent);
				break;
			}
			
			default: {
				if (Utils.isFastClick()) break;
				// The tag must be a JSONObject. Any other type throws a ClassCastException outside
				// the try block.
				JSONObject data = (JSONObject)view.getTag();
				String action2 = data.optString("action");
				if (TextUtils.isEmpty(action2)) break;
				
				try {
					Context context = host.getContext();
					intent = AppUtils.buildIntentFromUrl(context, action2);
				}
				
				catch (Exception e) {
					e.getMessage();
					Toast toast = Utils.toast;
				}
				
				// If the action could not be turned into an intent, the click does nothing.
				if (intent == null) break;
				AppUtils.startActivitySafely(host.getContext(), intent);
				break;
			}
		}
	}
}
