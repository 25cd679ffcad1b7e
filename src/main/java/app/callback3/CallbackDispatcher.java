/*
 * Routes callbacks from several listener interfaces through one object, choosing the branch by the
 * integer kind fixed at construction and casting target to the screen or helper that kind serves.
 * HTTP responses come in through onRequestFinish, list picks through onItemSelected, dialog
 * answers through userAction, switches through onToggle, tab changes through onTabSelected, and
 * picked files through onFile. Each branch writes results straight into the target's public fields
 * or calls its methods, so the target owns all state. The kind and target must match: a wrong
 * pairing fails at the cast with a ClassCastException, and any kind a method does not list falls
 * into that method's default branch.
 */
package app.callback3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bef.effectsdk.IdiomHelper;
import com.google.gson.Gson;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.BlockUserInfo;
import com.elbetix.domain.CollectionIncomeRecordBean;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.WithdrawConfig;
import com.elbetix.mycard.activity.LogoutConditionActivity;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.ui.activity.BlacklistActivity;
import com.elbetix.ui.activity.ChooseLanguageActivity;
import com.elbetix.ui.activity.GiftActivity;
import com.elbetix.ui.activity.ManageMoreActivity;
import com.elbetix.ui.activity.MessageManageActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.activity.MyShareCollectionRecordActivity;
import com.elbetix.ui.activity.PhotoScrollActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.activity.VIPActivity;
import com.elbetix.ui.activity.WardMoreActivity;
import com.elbetix.ui.activity.YBWebviewRecharge;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.elbetix.withdraw.WithdrawActivity;
import com.showself.utils.Utils;

import app.analytics.EventTracker;
import app.analytics.TrackRule;
import app.telrafen.handler.ActivityCallback;
import app.telrafen.ui.OnIndexChangeListener;
import app.telrafen.ui.OnStateChangeListener;
import app.telrafen.ui.StringCallback;
import app.base.BlacklistLongClickListener;
import app.base.ProfileClickListener;
import app.callback.file.FileCallback;
import com.google.gson.reflect.TypeToken;
import app.live.tasks.BannerData;
import app.live.tasks.DialogButtonListener;
import app.live.tasks.DialogPresenter;
import app.live.tasks.GameWebView;
import app.live.tasks.MessageBannerManager;
import app.live.tasks.RoomSecurityClickListener;
import app.live.tasks.RoomSettingClickListener;
import app.net.MapHolder;
import app.pk3.BoxActionHandler;
import listener.ClickListener;
import app.photo2.PictureSourcePicker;
import app.withdraw.PickerDialog;
import showchat.ChatCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The same kind numbers are read by every switch below, so one instance only behaves sensibly in
 * the methods that handle its kind or whose default branch expects its target type.
 */
public final class CallbackDispatcher implements RequestCallback, ClickListener, StringCallback,
        UserActionListener, OnIndexChangeListener, OnStateChangeListener, FileCallback {

    /**
     * Final, so an instance keeps one routing choice for its whole life; a different behavior
     * needs a new dispatcher.
     */
    public final int kind;
    /**
     * Public and mutable; the first constructor leaves it null, so it must be assigned before any
     * callback that casts and dereferences it.
     */
    public Object target;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }
    /**
     * Fixes kind 11, the branch of onRequestFinish that reports the response to the given
     * ChatCallback; the activity argument is not stored.
     */
    public CallbackDispatcher(Activity activity, ChatCallback callback) {
        this(11);
        this.target = callback;
    }
    /**
     * General form: the argument order is object first, then kind, the reverse of the
     * single-argument constructor's only parameter.
     */
    public CallbackDispatcher(Object o, int kind) {
        this(kind);
        this.target = o;
    }

    /**
     * Handles a finished request. For most kinds obj is a JSONObject with statuscode, message and
     * data; kinds 16 and 18 instead receive a HashMap holding statuscode and message.
     */
    @Override
    public void onRequestFinish(BaseHttpRequest request, Object obj) {
        switch (kind) {
            case 0: {
                // Withdraw configuration load: on success the parsed list replaces detailList and
                // its first entry becomes the selected config; every other path clears firstLoad.
                WithdrawActivity etc = (WithdrawActivity) target;
                JSONObject jsonObject = (JSONObject) obj;
                try {
                    if (jsonObject.optInt("statuscode") == 0) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        JSONArray withdrawConfigResult = jsonData.optJSONArray("withdrawConfigResult");
                        if (withdrawConfigResult != null) {
                            // A TypeToken is needed because Gson cannot recover the generic
                            // List<WithdrawConfig> element type from a plain class literal.
                            etc.detailList = new Gson().fromJson(withdrawConfigResult.toString(), new TypeToken<List<WithdrawConfig>>() {}.getType());
                            // An empty withdrawConfigResult array throws IndexOutOfBoundsException
                            // here, which the catch below turns into firstLoad = false.
                            etc.withdrawConfig = (WithdrawConfig) etc.detailList.get(0);
                            etc.withdrawConfig.setSelected(true);
                        } else {
                            etc.firstLoad = false;
                        }
                    } else {
                        etc.firstLoad = false;
                    }
                } catch (Exception unused) {
                    etc.firstLoad = false;
                }
                // Placed after the try/catch so that a thread waiting on loadLatch is released on
                // both the success path and the failure paths.
                etc.loadLatch.countDown();
                break;
            }
            case 3:
            {
                // Room password check. Code 0 with roomType 1 depends on data.result; roomType 0
                // reloads the room at once; codes -300 and -310 open the forgotten-password sheet;
                // any other code shows the message as a toast.
                RoomSecurityClickListener etc = (RoomSecurityClickListener) target;
                Activity activity = etc.activity;
                ActivityCallback holdActivity = etc.dialogHelper;
                JSONObject jsonObject = (JSONObject) obj;
                String jsonStr = obj.toString();
                int code = jsonObject.optInt("statuscode");
                String msg = jsonObject.optString("message");

                // 密码验证返回结果
                if (code == 0) {
                    // 是否含有密码 0-不含   1-含有
                    if (etc.roomType == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null != data) {
                            if (data.optBoolean("result")) {
                                if (code == 0) {
                                    // 刷新房间
                                    holdActivity.activity.loadRoomInfo();
                                }
                                // 关闭弹窗
                                if (null != etc.dismissListener) {
                                    etc.dismissListener.dismiss();
                                }
                            } else {
                                // 失败显示剩余次数
                                String remain = IdiomHelper.newBuilder(data.optString("remainTryTime")).append(Utils.getString(R.string.string_0591)).toString();
                                // 设置提示
                                SpannableStringBuilder span = new SpannableStringBuilder();
                                // The span is built in two colored runs: the prefix is grey over
                                // 0..length, then the count is appended and red over the last
                                // remain.length() characters. With a 10-character prefix and a
                                // 4-character remain string, grey covers 0–10 and red covers
                                // 10–14.
                                span.append(Utils.getString(R.string.string_0590));
                                span.setSpan(new ForegroundColorSpan(Color.parseColor("#b1b5ca"))
                                    , 0
                                    , span.length()
                                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.append(remain);
                                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2B2B"))
                                    , span.length() - remain.length()
                                    , span.length()
                                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                etc.statusView.setText(span);

                                // 清空输入框
                                etc.passwordEdit.setText("");
                            }
                        }

                    } else {
                        if (code == 0) {
                            // 刷新房间
                            holdActivity.activity.loadRoomInfo();
                        }
                        // 关闭弹窗
                        if (null != etc.dismissListener) {
                            etc.dismissListener.dismiss();
                        }
                    }
                } else if (code != -300 && code != -310) {// 更多错误提示
                    Utils.showToast(msg);

                    // 清空输入框
                    if (etc.roomType == 1) {
                        etc.passwordEdit.setText("");
                    }
                } else {// 忘记密码提示
                    if (null != etc.dismissListener) {
                        etc.dismissListener.dismiss();
                    }

                    // 生成重设密码界面
                    View v = LayoutInflater.from(activity).inflate(R.layout.layout_callback_dispatcher_on_request_finish_0192, null);
                    // 确认按钮
                    Button confirmButton = v.findViewById(R.id.password_forget_btn);
                    // 我知道了
                    confirmButton.setOnClickListener(new DialogButtonListener(etc, 0));

                    // 关闭
                    v.findViewById(R.id.lv_close).setOnClickListener(new DialogButtonListener(etc, 1));

                    // Shows the inflated reset sheet at the bottom, full screen width and 150 dp
                    // tall, with the given window animation; its two buttons report back through
                    // DialogButtonListener with indexes 0 and 1.
                    etc.dismissListener.showDialogWithAnimation(activity, v
                            ,Gravity.BOTTOM
                            , AppUtils.getScreenWidth()
                            , AppUtils.dpToPxDefault(150)
                            , R.style.WindowAnim_02e9);
                }
                break;
            }
            case 9: {
                // Game login: a non-empty gameToken from a code-0 response is stored on the target
                // and appended to startUrl before the URL is loaded; a missing token, a non-zero
                // code or a non-JSON response shows a toast.
                GameWebView etc = (GameWebView) target;
                if (obj != null && (obj instanceof JSONObject)) {
                    JSONObject jsonObject = (JSONObject) obj;
                    String msg = jsonObject.optString("message");
                    int code = jsonObject.optInt("statuscode");
                    JSONObject data = jsonObject.optJSONObject("data");

                    if (null != data && code == 0) {
                        String gameToken = data.optString("gameToken");

                        if (TextUtils.isEmpty(gameToken)) {
                            Utils.showToast(msg);
                        } else {
                            // Returns rather than breaks so nothing touches a destroyed activity;
                            // the effect on the rest of the method is the same, as the switch is
                            // the method's last statement.
                            if (etc.activity == null || etc.activity.isDestroyed()) {
                                return;
                            }
                            etc.token = gameToken;

                            if (null != etc.webView) {
                                // 如果没有? 改为&
                                if (!etc.startUrl.endsWith("?")) {
                                    etc.startUrl += "&";
                                }

                                // 拼接 语言
                                Locale locale = Locale.getDefault();
                                // Defaults to the system language with a fixed "-CN" suffix, e.g.
                                // "en-CN"; a Hans script gives "zh-CN" and a Hant script gives
                                // "zh-TW", and any exception from getScript keeps the default.
                                String lang = locale.getLanguage() + "-CN";
                                try {
                                    String script = locale.getScript();
                                    if (!TextUtils.isEmpty(script) && "Hans".equals(script)) {
                                        lang = "zh-CN";
                                    } else if (!TextUtils.isEmpty(script) && "Hant".equals(script)) {
                                        lang = "zh-TW";
                                    }
                                } catch (Exception ignored) {
                                }
                                // startUrl is modified on the target itself, so each successful
                                // response appends another set of parameters to it.
                                etc.startUrl += "uid=" + etc.roomId + "&token=" + etc.token + "&lang=" + lang;

                                // 加载url
                                etc.webView.loadUrl(etc.startUrl);
                            }
                        }
                    } else {
                        Utils.showToast(msg);
                    }
                } else {
                    Utils.showToastRes(R.string.string_0263);
                }

                break;
            }
            case 11: {
                // The progress dialog is dismissed before the type check, so it closes even when
                // obj is not a JSONObject, in which case the callback is not told anything.
                Utils.dismissProgressDialog();
                ChatCallback chatCallback = (ChatCallback) target;
                if (obj instanceof JSONObject) {
                    JSONObject resJson = (JSONObject) obj;
                    int stateCode = resJson.optInt("statuscode");
                    String msg = resJson.optString("message");
                    if (stateCode == 0) {
                        chatCallback.onFinish();
                    } else {
                        chatCallback.onText(msg);
                    }
                }
                break;
            }
            case 12: {
                // Loads tracking settings: batchSize comes from the first entity's threshold, and
                // rules is rebuilt from that entity's rules array only when the array exists.
                EventTracker etc = (EventTracker) target;
                JSONObject jsonObject2 = (JSONObject) obj;
                try {
                    // statuscode is read with getString and parseInt, so a missing or non-numeric
                    // value throws and is swallowed by the catch below.
                    if (Integer.parseInt(jsonObject2.getString("statuscode")) == 0) {
                        JSONObject data = jsonObject2.optJSONObject("data");
                        if (data != null) {

                            etc.batchSize = data.optJSONArray("entities").getJSONObject(0).optInt("threshold");
                            JSONArray jsonArray = data.optJSONArray("entities").getJSONObject(0).optJSONArray("rules");
                            if (jsonArray != null) {
                                etc.rules = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject rJson = jsonArray.getJSONObject(i);
                                    TrackRule rule = new TrackRule();
                                    rule.page = rJson.optString("page");
                                    rule.action = rJson.optString("action");
                                    rule.category = rJson.optString("category");
                                    rule.enabled = rJson.optBoolean("enabled");
                                    rJson.optInt("id");
                                    rJson.optInt("priority");
                                    etc.rules.add(rule);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Fields assigned before a failure keep their new values; for example,
                    // batchSize may be updated while rules holds only the entries parsed before a
                    // bad element.
                    e.getMessage();
                }
                break;
            }
            case 13: {
                // 条件判断返回结果
                LogoutConditionActivity etc = (LogoutConditionActivity) target;
                JSONObject jsonObject = (JSONObject) obj;
                String jsonStr = obj.toString();
                int code = jsonObject.optInt("statuscode");
                String msg = jsonObject.optString("message");

                if (code == 0) {
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (null != jsonData) {
                        int moneyStatus = jsonData.optInt("moneyCheck");
                        int signing = jsonData.optInt("signCheck");

                        // 判断钻石情况
                        // 0:表示未满足 1:表示已满足
                        if (moneyStatus == 1) {
                            etc.statusText.setText(R.string.string_0532);
                            etc.firstIcon.setImageResource(R.drawable.drawable_0330);
                        } else {
                            etc.statusText.setText(R.string.string_052e);
                            etc.firstIcon.setImageResource(R.drawable.drawable_032f);
                        }


                        if (signing == 1) {
                            etc.detailText.setText(R.string.string_0532);
                            etc.secondIcon.setImageResource(R.drawable.drawable_0330);
                        } else {
                            etc.detailText.setText(R.string.string_052e);
                            etc.secondIcon.setImageResource(R.drawable.drawable_032f);
                        }

                        // 条件均满足情况
                        if (moneyStatus == 1 && signing == 1) {
                            etc.logoutLink.setBackgroundResource(R.drawable.drawable_010a);
                            etc.logoutLink.setTextColor(Color.WHITE);
                            etc.logoutLink.setEnabled(true);
                        }
                    } else {
                        Utils.showToast(msg);
                    }
                } else {
                    Utils.showToast(msg);
                }


                break;
            }
            case 16: {
                // This kind's response is a map; the (int) cast unboxes statuscode, so a map
                // without that key throws a NullPointerException.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) obj;
                if (hashMap != null) {
                    int code = (int) hashMap.get("statuscode");
                    if (code == 0) {
                        // The list position chosen on the language screen is stored as the
                        // language id in the saved login info.
                        int languageId = ((ChooseLanguageActivity) target).selectedPosition;
                        ShowSelfApp.getInstance();
                        LoginResultInfo info = AppUtils.getLoginInfo();
                        info.setLanguageId(languageId);
                        AppUtils.saveLoginInfo(info);
                    }
                }
                break;
            }
            case 18: {
                HashMap<String, Object> map = (HashMap<String, Object>) obj;
                // Manager list change: a success reloads the managers, and the server message is
                // shown in both outcomes.
                ManageMoreActivity activity2 = (ManageMoreActivity) target;
                if (map != null) {
                    int statuscode = ((Integer) map.get("statuscode")).intValue();
                    String message = (String) map.get("message");
                    if (statuscode == 0) {
                        activity2.loadManagers();
                        Utils.showMessage(message);
                    } else {
                        Utils.showMessage(message);
                    }
                }
                break;
            }
            case 10: {
                // The voice room's seats (AudioSeatController.loadSeats): the grid shows them; seated, the own user is on the mic.
                JSONObject json = (JSONObject) obj;
                // A null response or a missing seats array leaves the seat grid untouched;
                // goOnMicIfSeated runs only after updateSeatMembers has taken the new list.
                JSONObject data = json == null ? null : json.optJSONObject("data");
                if (data != null && data.optJSONArray("seats") != null) {
                    ((cylara.ui.AudioSeatController) target).updateSeatMembers(data.optJSONArray("seats"));
                    cylara.ui.SeatActionCallback.goOnMicIfSeated((cylara.ui.AudioSeatController) target);
                }
                break;
            }
            case 21: {
                // Verification code request: the in-flight flag and progress dialog are cleared
                // before the response is read, so a failed or empty response still allows another
                // attempt.
                MyPhoneRegActivity etc = (MyPhoneRegActivity) target;
                etc.requestInFlight = false;
                Utils.dismissProgressDialog();
                JSONObject json = (JSONObject) obj;
                if (json != null) {
                    int code = json.optInt("statuscode");
                    String message = json.optString("message");
                    if (code == 0) {
                        // On success the handler is sent stepValue and countdown is reset to 60,
                        // which restarts the resend countdown.
                        etc.handler.sendEmptyMessage(etc.stepValue);
                        etc.countdown = 60;
                        Utils.showToast(message);
                    } else {
                        Utils.showToast(message);
                    }
                } else {
                    Utils.showMessageRes(R.string.string_0263);
                }
                break;
            }
            default: {
                // Paged share and collection records; nothing runs once the activity is finishing.
                MyShareCollectionRecordActivity etc = (MyShareCollectionRecordActivity) target;
                // 分享和收藏记录
                ArrayList<CollectionIncomeRecordBean> collectionIncomeRecordBeans = etc.records;
                if (!etc.isFinishing()) {
                    etc.refreshView.resetHeader();
                    etc.isLoading = false;
                    JSONObject obj1 = (JSONObject) obj;
                    if (obj1 != null) {
                        int status = obj1.optInt("statuscode");
                        if (status == 0) {
                            JSONObject data = obj1.optJSONObject("data");
                            if (data != null) {
                                JSONArray array = data.optJSONArray("recordResultDataList");
                                if (array != null && array.length() > 0) {
                                    // Treats a page of 20 or more rows as possibly not the last:
                                    // 20 rows set hasMore and advance startIndex by 20, while 7
                                    // rows advance it by 7 and set hasMore to false.
                                    etc.hasMore = array.length() >= 20;
                                    etc.startIndex += array.length();
                                    collectionIncomeRecordBeans.addAll(CollectionIncomeRecordBean.JsonToList(array));
                                    etc.adapter.notifyDataSetChanged();
                                } else {
                                    etc.hasMore = false;
                                }
                            }

                            // Footer state 0 is used while more pages may follow and state 2 once
                            // they are exhausted; if data was null, the previous hasMore value
                            // decides.
                            if (etc.hasMore) {
                                etc.footerHelper.setState(0);
                            } else {
                                etc.footerHelper.setState(2);
                            }
                        } else {
                            String message = obj1.optString("message");
                            Utils.showToast(message);
                        }
                    }

                    // Checked on every response, including error codes and null responses, so the
                    // empty view appears whenever nothing has been loaded yet.
                    if (collectionIncomeRecordBeans.size() == 0) {
                        etc.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onItemSelected(int i) {
        // Kind 1 passes the chosen secondary box item to the handler; the default branch applies a
        // withdraw country pick.
        switch (kind) {
            case 1: {
                BoxActionHandler etc = (BoxActionHandler) target;
                etc.onItemClick((com.elbetix.show.bean.BoxItemBean) etc.secondaryItems.get(i));
                break;
            }
            default: {
                PickerDialog etc = (PickerDialog) target;
                List<WithdrawConfig> list = etc.items;
                // Picking the entry that is already selected only closes the picker.
                if (!list.get(i).isSelected()) {
                    if (list != null) {
                        // Every entry is unselected and its withdraw type index reset to -1 before
                        // the pick is marked, so exactly one entry ends up selected.
                        for (WithdrawConfig withdrawConfig : list) {
                            withdrawConfig.setSelected(false);
                            withdrawConfig.setWithdrawTypeIndex(-1);
                        }

                        list.get(i).setSelected(true);
                        etc.adapter.notifyDataSetChanged();
                        etc.dismiss();

                        WithdrawActivityRef ref = etc.callback;
                        if (ref != null) {
                            WithdrawConfig withdrawConfig = list.get(i);
                            WithdrawActivity withdrawActivity = ref.activity;
                            // Cached withdraw messages belong to the previous country, so they are
                            // dropped only when the country id actually changes.
                            if (withdrawActivity.withdrawConfig.getCountryId() != withdrawConfig.getCountryId()) {
                                withdrawActivity.withdrawMessages = null;
                            }
                            withdrawActivity.withdrawConfig = withdrawConfig;
                            withdrawActivity.balanceView.setText(withdrawActivity.withdrawConfig.getCountryName());
                            if (withdrawActivity.withdrawConfig.getWithdrawTypeIndex() == -1) {
                                withdrawActivity.hintView.setTextColor(withdrawActivity.getResources().getColor(R.color.color_0059));
                                withdrawActivity.hintView.setText(withdrawActivity.getString(R.string.string_06d3));
                            } else {
                                withdrawActivity.hintView.setTextColor(withdrawActivity.getResources().getColor(R.color.color_0131));
                            }
                        }
                    }
                } else {
                    etc.dismiss();
                }
                break;
            }
        }
    }

    @Override
    public void userAction(boolean confirmed) {
        // Each kind reacts to a confirm dialog's answer; only the default branch acts when the
        // user declines.
        switch (kind) {
            case 8:
                // isFastClick blocks repeated confirms in quick succession from opening the wallet
                // twice.
                if (confirmed && !Utils.isFastClick()) {
                    app.log2.AppUtils.openWallet(((DialogPresenter)target).activity);
                }
                break;
            case 17: {
                GiftActivity etc = (GiftActivity) target;
                if (confirmed) {
                    etc.startActivity(new Intent(etc.getApplicationContext(), VIPActivity.class));
                }
                break;
            }
            case 25:
            {
                ProfileActivity etc = ((ProfileClickListener) target).activity;
                if (confirmed) {
                    if (etc.popupDialog != null) {
                        etc.popupDialog.dismiss();
                    }
                    // editType 17 and gender 2 are set on the activity before updateField sends
                    // the "gender" value "2".
                    etc.editType = 17;
                    etc.gender = 2;
                    etc.updateField("gender", "2");
                }
                break;
            }
            case 23: {
                PhotoScrollActivity etc = (PhotoScrollActivity) target;
                // stateFlag is cleared before the delete, so only the first confirm of a pending
                // deletion removes the photo.
                if (confirmed && etc.stateFlag == 1) {
                    etc.stateFlag = 0;
                    PhotoScrollActivity.deletePhoto(etc);
                }
                break;
            }
            case 15: {
                BlacklistLongClickListener etc = (BlacklistLongClickListener) target;
                BlacklistActivity activity = etc.activity;
                // 移除黑名单
                if (confirmed) {
                    // 设置请求类型 为移除黑名单
                    activity.requestType = 1;
                    activity.removedCount = 0;
                    BlockUserInfo blockUserInfo = (BlockUserInfo) (Object) activity.blockUsers.get(etc.position);
                    int removedUid = blockUserInfo.getUid();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fuid", removedUid);
                    map.put("type", 2);
                    // The uid of the long-pressed row goes out as fuid with type 2, under request
                    // code 10059, through the activity's task queue, and a progress dialog covers
                    // the wait.
                    MapHolder holder = new MapHolder(map, 10059);
                    activity.addTask(holder, activity);
                    Utils.showProgressDialog(activity);
                }
                break;
            }
            default:
                // Declining the dialog closes the recharge page; confirming leaves it open.
                YBWebviewRecharge holdActivity = ((YBWebviewRecharge) target);
                if (!confirmed)
                    holdActivity.finish();
        }
    }


    @Override
    public void onToggle(boolean checked) {
        switch (kind) {
            case 19: {
                MessageManageActivity etc = (MessageManageActivity) target;
                // The loading flag drops toggles while a push-switch request is pending; it is set
                // here but not cleared in this method.
                if (!etc.loading) {
                    etc.loading = true;
                    HashMap<String, Object> map = new HashMap<>();
                    // The map, the switch value (1 for on, 0 for off), the "push_switch" key and
                    // code 200039 are handed to IdiomHelper.putIntAndWrap, and its result is
                    // queued on the activity.
                    etc.addTask(IdiomHelper.putIntAndWrap(checked ? 1 : 0, map, "push_switch", 200039, map), etc);
                }
                break;
            }
            default: {
                WardMoreActivity ward = (WardMoreActivity) target;
                String chars;
                if (checked) {
                    chars = ward.getString(R.string.string_0518);
                } else {
                    chars = ward.getString(R.string.string_0517);
                }
                // Asks for confirmation with text that depends on the new state; AnchorFooter
                // receives this dispatcher and the state to act on the user's answer.
                Utils.showCustomDialog(ward, "", chars, "", ward.getResources().getColor(R.color.color_015b), ward.getString(R.string.string_02bf), ward.getResources().getColor(R.color.color_017d), new AnchorFooter(this, checked), 0);
                int i = WardMoreActivity.initialCode;
            }
        }
    }

    @Override
    public void onFile(File file) {
        // Keeps the picked file as the new avatar, then calls loadUpdateHistory with 2.
        ProfileActivity etc = (ProfileActivity) target;
        etc.avatarFile = file;
        etc.loadUpdateHistory(2);
    }

    @Override
    public void onTabSelected(int i) {
        UserProfileActivity etc = (UserProfileActivity) target;
        // Selecting the tab that is already current does nothing.
        if (i != etc.pageIndexDefault) {
            etc.pageIndexDefault = i;
            // Tab 0 resets the photo pager to page 0 with an empty list, refreshes the adapter,
            // and only then calls loadMore, so the reload starts from the first page.
            if (i == 0 && etc.photoHelper != null) {
                etc.contentList.setVisibility(View.VISIBLE);
                etc.swipeList.setVisibility(View.GONE);
                PictureSourcePicker centerCircleImage = etc.photoHelper;
                centerCircleImage.loading = false;
                centerCircleImage.pageIndex = 0;
                centerCircleImage.hasMore = true;
                centerCircleImage.items.clear();
                centerCircleImage.adapter.notifyDataSetChanged();
                centerCircleImage.loadMore();
            } else if (i == 1 || etc.headerAdapter != null) {
                etc.contentList.setVisibility(View.GONE);
                etc.swipeList.setVisibility(View.VISIBLE);
            }
        }
    }

    /** A switch (SlipButton) reports its new state here, as a toggle. */
    @Override
    public void onStateChanged(boolean on) {
        onToggle(on);
    }

    /** The profile's tab bar (TextSlidTab) reports its new index here, as a tab selection. */
    @Override
    public void onIndexChanged(int newIdx) {
        onTabSelected(newIdx);
    }

    /**
     * Moves the banner queue on by one: count is decremented, then either the next banner is shown
     * or the container is hidden.
     */
    public void advance() {
        MessageBannerManager manager = (MessageBannerManager) target;
        manager.count--;
        LinkedList<BannerData> linkedList = manager.queue;
        if (linkedList.size() == 0) {
            // INVISIBLE keeps the container's layout space while no banner is queued.
            manager.container.setVisibility(View.INVISIBLE);
        } else {
            BannerData bannerData = linkedList.removeFirst();
            // The size is checked after removeFirst, so a queue of 7 before the call leaves 6 and
            // changes itemHeight.
            if (linkedList.size() <= 6) {
                manager.itemHeight = 3000;
            }
            manager.showBanner(bannerData);
        }
    }

    @Override
    public void onResult2(String value) {
        RoomSettingClickListener etc = (RoomSettingClickListener) target;
        // Only input of exactly four characters enables the confirm button: "1234" enables it,
        // while "123", "12345" or an empty or null value disable it and restore the inactive
        // colors.
        if (!TextUtils.isEmpty(value) && value.length() == 4) {
            //有密码、有值的情况下 确认密码解锁按钮置为激活态
            etc.confirmButton.setEnabled(true);
            etc.confirmButton.setTextColor(Utils.getColor(R.color.color_0143));
            etc.confirmButton.setBackgroundResource(R.drawable.drawable_01a3);
        } else {
            // 其他情况 确认密码解锁按钮置为非激活态
            etc.confirmButton.setEnabled(false);
            etc.confirmButton.setTextColor(Utils.getColor(R.color.color_0144));
            etc.confirmButton.setBackgroundResource(R.drawable.drawable_00d4);
        }
    }
}
