/*
 * Displays a PrettyNumBean's number, its valid days and a user ID in a bottom sheet. The
 * constructor decides the mode: the three-argument one sets 0, inflates and fills the layout, and
 * reads renewal options from a JSON object's keys into popularityList. The no-argument one sets 1.
 * In mode 0 a click on the copy icon puts the ID on the clipboard. In any other mode, renew_now
 * posts the uids of selected entries to users/add/following/anchors, and top_close dismisses the
 * sheet. showPopup must run before anything is visible.
 */
package app.telrafen.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.HolaApiClient;
import app.callback3.DispatchCallback;
import app.dialog.TaggedHolder;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.PopularityInfo;
import com.elbetix.domain.PrettyNumBean;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PrettyNumDialog implements View.OnClickListener {
	public KeyEvent.Callback activity;
	public DialogHelper popup;
	public ArrayList popularityList;
	public KeyEvent.Callback view;
	public Object userId;
	/**
	 * Picks the onClick branch: 0 handles only the copy icon, and any other value handles
	 * renew_now and top_close.
	 */
	public final int mode;

	/**
	 * Sets mode 1 and leaves every other field unset.
	 */
	public PrettyNumDialog() {
		mode = 1;
	}

	public PrettyNumDialog(final Activity selActivity, PrettyNumBean prettyNum, String id) {
		this.mode = 0;
	    this.popularityList = new ArrayList();
		this.userId = id;
		this.activity = selActivity;
		View layout = LayoutInflater.from(selActivity).inflate(R.layout.dialog_pretty_num, null);
		this.view = layout;
		TextView number = (TextView) layout.findViewById(R.id.pretty_num_show);
		TextView pretty_valid_dayes = (TextView) layout.findViewById(R.id.tv_pretty_valid_days);
		TextView mId = (TextView) layout.findViewById(R.id.myid);
		ImageView mCopyId = (ImageView) layout.findViewById(R.id.iv_copy_id);
		mCopyId.setOnClickListener(this);
		// The same id string shown here is what a copy click puts on the clipboard.
		mId.setText("ID: " + id);
		number.setText(prettyNum.getNum());
		int valid = prettyNum.getValidDay();
		// The day count follows the label text directly; validDay 30 shows the label followed by
		// "30".
		pretty_valid_dayes.setText(Utils.getString(R.string.num_valid) + valid);
		if (!TextUtils.isEmpty(prettyNum.getDurationAndPriceForReNew())) {
			this.popularityList.clear();
			try {
				// Each key of the JSON object becomes one DurationOption, in the order keys()
				// yields them; {"30":…,"90":…} gives two options, with keys "30" and "90".
				JSONObject jSONObject = new JSONObject(prettyNum.getDurationAndPriceForReNew());
				Iterator superUserKeys = jSONObject.keys();
				while (superUserKeys.hasNext()) {
					DurationOption durationOption = new DurationOption();
					durationOption.key = superUserKeys.next().toString();
					jSONObject.optString(durationOption.key);
					this.popularityList.add(durationOption);
				}
			}
			catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
			ArrayList arrayList = this.popularityList;
			if (arrayList.size() > 0) {
				String duration = ((DurationOption) arrayList.get(0)).key;
			}
		}
	}

	public void showPopup() {
		// Dismisses any sheet already showing so two never stack, and then builds a fresh
		// DialogHelper on each call.
		if (this.popup != null && this.popup.isShowing()) {
			this.popup.dismiss();
		}
		this.popup = new DialogHelper();

		// The sheet is anchored at the bottom, spans the full screen width, and is 183 dp tall.
		this.popup.showDialogWithAnimation(
				(Activity) this.activity, (View) this.view, Gravity.BOTTOM,
				AppUtils.getScreenWidth(), AppUtils.dpToPxDefault(183.0F),
				0);
	}

	@Override
	public void onClick(View v) {
		switch (this.mode) {
			case 0:
				// Utils.isFastClick guards both branches, so a rapid repeated tap does nothing.
				if (!Utils.isFastClick()) {
					if (v.getId() == R.id.iv_copy_id) {
						ClipboardManager cm = (ClipboardManager) ((Activity) this.activity).getSystemService("clipboard");
						cm.setPrimaryClip(ClipData.newPlainText("text", (String) this.userId));
						Utils.showToast(R.string.id_copy);
					}
				}
				break;
			default:if (!Utils.isFastClick()) {
				switch (v.getId()) {
					case R.id.renew_now:

						JSONArray jsonArray = new JSONArray();
						ArrayList popularityList = this.popularityList;
						// Only selected entries add their uid: three entries with only the second
						// selected give a one-element array.
						if (popularityList.size() > 0) {
							Iterator iterator = popularityList.iterator();
							while (iterator.hasNext()) {
								PopularityInfo poplarity = (PopularityInfo) iterator.next();
								if (poplarity.isSelect()) {
									jsonArray.put(poplarity.getUid());
								}
							}
						}

						// An empty selection sends no request.
						if (jsonArray.length() != 0) {
							TaggedHolder builder = new TaggedHolder(TaggedHolder.KIND_PARAMS);

							ShowSelfApp.getInstance();
							// The logged-in user's id goes in under "uid", and the uid array goes
							// straight into the builder's primary map under "anchorUids".
							builder.putIntParam(AppUtils.getLoginInfo().getUserId(), "uid");

							((HashMap) builder.primary).put("anchorUids", jsonArray);

							ResponseParser response = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);

							String url = HolaApiClient.getInstance().buildApiUrl("users/add/following/anchors");
							BaseHttpRequest request = new BaseHttpRequest(url,
								builder, response, (androidx.fragment.app.FragmentActivity) this.activity);
							// The reply comes back through a DispatchCallback built from this
							// dialog and the value 5.
							request.requestMultipartPost(new DispatchCallback (this, 5));
						}
						break;
					case R.id.top_close:
						// Checking isShowing makes a tap after the sheet is gone do nothing.
						if (this.popup != null && this.popup.isShowing()) {
							this.popup.dismiss();
						}
						break;
				}
			}
				break;
		}
	}
}
