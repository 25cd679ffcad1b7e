/*
 * Routes many unrelated callbacks through one class: each instance pairs an int type with an
 * Object target, and each callback method switches on type, casts target to the screen or helper
 * that type belongs to, and updates it. The largest path is onRequestFinish, which reads a server
 * reply as a HashMap or JSONObject and refreshes lists, empty views, images or navigation. Two
 * static helpers choose a dark-icon status bar by probing the vendor build string and a system
 * property, falling back to the standard light-status-bar flag. A caller must create each instance
 * with a target whose class matches its type, because every cast is unchecked.
 */
package app.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elbetix.R;
import com.google.gson.Gson;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.FateInfo;
import com.elbetix.mycard.activity.FramesActivity;
import com.elbetix.mycard.activity.LogoutReminderActivity;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.show.bean.PropShallBean;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.ui.activity.MedalMoreActivitys;
import com.elbetix.ui.activity.MotoringMoreActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.activity.MyShareActivity;
import com.elbetix.ui.activity.NetWorkDiagnosisActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.activity.SearchRoomActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.activity.VipMoreActivity;
import com.elbetix.ui.activity.WardMoreActivity;
import com.elbetix.ui.login.LoginListActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.elbetix.withdraw.WithdrawMessageActivity;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.telrafen.ui.TelraFenClickHandler;
import telrafen.InteractionHelper;

import app.callback.PermissionResultListener;

import app.callback3.CallbackDispatcher;
import app.callback3.CallbackDispatcher2;
import app.callback3.DispatchCallback;

import app.analytics.EventTracker;
import app.analytics.TrackEvent;

import app.animation.Cancelable;
import app.animation.Lifecycle;

import app.dalranex.Loadable;

import app.live.tasks.DialogPresenter;
import app.live.tasks.InviteDialog;
import app.live.tasks.RoomSettingClickListener;

import cylara.ui.AudioSeatController;
import cylara.ui.Dismissible;

import com.google.gson.reflect.TypeToken;
import app.view.ActionCallback;
import app.range.RoomNavigator;
import app.misc.helpers.VariantHolder;
import app.landavia.FateViewHolder;

import dialog.LogUploader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many listener interfaces, so a single instance answers only the callbacks its
 * type and target were built for; a callback reached with a mismatched target throws
 * ClassCastException at the cast.
 */
public final class ResponseDispatcher implements RequestCallback, Loadable, PermissionResultListener, Lifecycle, Cancelable, Dismissible, InteractionHelper, UserActionListener, app.telrafen.ui.StateListener {

    /**
     * Selects the switch branch in onDone, onResult, onRequestFinish and toString; it cannot
     * change after construction.
     */
    public final int type;
    
    /**
     * Holds the object each branch casts and updates; hasNavigationBar also reuses it to cache a
     * Boolean, so that method needs an instance whose target starts as null.
     */
    public Object target;

    /**
     * The no-argument form leaves target null and type 0, which suits hasNavigationBar and the
     * default branches only if target is set before they run.
     */
    public ResponseDispatcher() {
        this.type = 0;
    }

    /**
     * Type and target must agree, for example 27 with a SearchRoomActivity or 8 with a
     * DialogPresenter.
     */
    public ResponseDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    /**
     * Tries vendor-specific ways to turn status bar icons dark, stopping at the first vendor path
     * that applies; every other device ends in applyLightStatusBar.
     */
    public static void applyDarkStatusBar(AppCompatActivity activity) {//设置状态栏深色浅色切换
        String brand = Build.DISPLAY;
        // The string is split on spaces so each token can be tested as a version number.
        if (!TextUtils.isEmpty(brand) && brand.contains("Flyme")) {
            String[] versions = brand.split(" ");
            for (String version : versions) {
                if (version.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    Method method = FlymeStatusBarHelper.darkIconMethod;
                    // When the cached helper method is absent, the code falls back to editing
                    // window flags, choosing the route by API level.
                    if (method != null) {
                        try {
                            method.invoke(activity, true);
                        } catch (IllegalAccessException e) {
                            e.getMessage();
                           Toast toast = Utils.toast;
                        } catch (InvocationTargetException e) {
                            e.getMessage();
                           Toast toast = Utils.toast;
                        }
                    } else {
                        Window window = activity.getWindow();
                        // Below API 23 the light-status-bar flag does not exist, so a vendor bit
                        // is read from one layout-params field and ORed into another by
                        // reflection.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            WindowManager.LayoutParams lp = window.getAttributes();
                            try {
                                Class<?> instance = lp.getClass();
                                Field darkFlag = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                                darkFlag.setAccessible(true);
                                int bit = darkFlag.getInt(lp);
                                Field meizuFlags = instance.getDeclaredField("meizuFlags");
                                meizuFlags.setAccessible(true);
                                int value = meizuFlags.getInt(lp);
                                // Writing only when the OR changes the value avoids a redundant
                                // reflective set when the bit is already present.
                                int newValue = value | bit;
                                if (value != newValue) {
                                    meizuFlags.setInt(lp, newValue);
                                }
                            } catch (NoSuchFieldException e) {
                                e.getMessage();
                               Toast toast = Utils.toast;
                            } catch (IllegalAccessException e) {
                                e.getMessage();
                               Toast toast = Utils.toast;
                            } catch (IllegalArgumentException e) {
                                e.getMessage();
                               Toast toast = Utils.toast;
                            } catch (Throwable e) {
                                e.getMessage();
                               Toast toast = Utils.toast;
                            }
                        } else {
                            View decorView = window.getDecorView();
                            if (decorView != null) {
                                int oldVis = decorView.getSystemUiVisibility();
                                // ORing keeps the existing visibility flags and adds the
                                // light-status-bar bit.
                                int newVis = FlymeStatusBarHelper.lightStatusBarFlag | oldVis;
                                if (oldVis != newVis) {
                                    decorView.setSystemUiVisibility(newVis);
                                }
                                WindowManager.LayoutParams params = window.getAttributes();
                                Field field = FlymeStatusBarHelper.statusBarField;
                                if (field != null) {
                                    try {
                                        int oldFlag = field.getInt(params);
                                        // A non-zero value in the vendor status-bar field is reset
                                        // to 0, and setAttributes is needed so the window picks up
                                        // the edited params.
                                        if (oldFlag != 0) {
                                            field.set(params, 0);
                                            window.setAttributes(params);
                                        }
                                    } catch (IllegalAccessException e) {
                                        e.getMessage();
                                       Toast toast = Utils.toast;
                                    }
                                }
                            }
                        }
                    }
                    // Returning on the first matching token means the property probe below is
                    // skipped even when the reflective calls above failed.
                    return;
                }
            }
        }

        String MI_OS_VERSION_CODE = null;
        int MI_OS_VERSION_CODE_NUMBER = 0;
        BufferedReader input = null;
        try {
            // Runs getprop as a child process and reads its first output line; an IOException
            // leaves the version null, which sends control straight to applyLightStatusBar.
            java.lang.Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            MI_OS_VERSION_CODE = input.readLine();
        } catch (IOException e) {
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        if (!TextUtils.isEmpty(MI_OS_VERSION_CODE)){
            try {
                // A value that is not a plain integer, such as "V12", throws here and sends
                // control to the light-status-bar fallback.
                MI_OS_VERSION_CODE_NUMBER = Integer.parseInt(MI_OS_VERSION_CODE);
            } catch (Exception ex) {
                applyLightStatusBar(activity);
                return;
            }
            // Versions of 4 or more get the extra dark-mode flag set through the window's
            // setExtraFlags, passed as both value and mask; lower versions fall through to the
            // fallback below.
            if (MI_OS_VERSION_CODE_NUMBER >= 4) {
                Class<? extends Window> clazz = activity.getWindow().getClass();
                try {
                    Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,int.class);
                    extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                } catch (Exception e) {
                    e.getMessage();
                   Toast toast = Utils.toast;
                }
                // The standard flag is still applied after the vendor flag, so both settings are
                // in place on newer API levels.
                applyLightStatusBar(activity);
                return;
            }
        }
        applyLightStatusBar(activity);
    }

    /**
     * Uses only public API, so it serves as the fallback for every device the vendor checks above
     * do not handle.
     */
    public static void applyLightStatusBar(AppCompatActivity activity) {
        int version = Build.VERSION.SDK_INT;
        // 23 is API M, the first level with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; older devices are
        // left unchanged.
        if (version < 23) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw the system bar background itself and must not be translucent, or
        // the light-status-bar flag has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = window.getDecorView();
        // Unlike the OR above, this call replaces all other visibility flags with just the
        // light-status-bar bit.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onDone() {
        // Type 5 wraps the InviteDialog in a CallbackDispatcher2, so the dialog is taken from that
        // wrapper's target rather than from target directly.
        switch (type) {
            case 5: {
                InviteDialog dialog = (InviteDialog) ((CallbackDispatcher2) target).target;
                dialog.dismissPopup();
                // The dialog is dismissed before it responds, and recording is cleared last;
                // onResult follows the same order but passes 2 instead of 1.
                dialog.respondInvite(1);
                dialog.recording = false;
                return;
            }
            case 11: {
                AudioSeatController controller = (AudioSeatController) target;
                // The seat index is reset to -1 before the request, and the request uses the
                // controller's current uid.
                controller.seatIndex = -1;
                controller.requestSeatAction(10, controller.currentUid);
                return;
            }
            case 24:
                ((NetWorkDiagnosisActivity) target).init();
                return;
            // Every type not listed, including the default 0, treats target as a ProfileActivity.
            default: {
                ProfileActivity activity = (ProfileActivity) target;
                // The choice comes from a static field on ProfileActivity, not from this instance:
                // 1 opens the camera with request code 15, 2 opens the album with request code 14,
                // and any other value does nothing.
                int source = ProfileActivity.permissionType;
                if (source == 1) {
                    Utils.takePhoto(activity, 15);
                } else if (source == 2) {
                    Utils.pickPhotoFromAlbum(activity, 14);
                }
                return;
            }
        }
    }

    // The target field caches the result once the check has run
    public boolean hasNavigationBar(Activity activity) {
        if (this.target == null) {
            // heightPixels excludes system decorations, while getRealMetrics reports the full
            // physical height.
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            // The difference is stored boxed in target; for example, a real height of 2340 and a
            // usable height of 2214 give 126, which is greater than 0, so true is cached.
            this.target = displayMetrics.heightPixels - height > 0;
        }
        // Unboxing works only while target holds a Boolean; after the first call no later display
        // change is seen.
        return (boolean) this.target;
    }

    /**
     * Expects target to be a FateViewHolder whose popup is still showing.
     */
    public void enterFateRoom(FateInfo info) {
        FateViewHolder holder = (FateViewHolder) target;
        // A null info or a repeated quick tap returns before anything is dismissed or tracked.
        if (null == info || Utils.isFastClick())
            return;

        holder.popupWindow.dismiss();
        // The popup closes before navigation, and the holder's context is used to start the room.
        RoomNavigator.enterRoom(holder.context, info.getRoomid(), 11, info.getBigAvatar(), 0);
        EventTracker tracker = EventTracker.getInstance();
        // The factory's callback carries a fresh TrackEvent in its target; its fields and the room
        // id parameter must be set before postEvent sends it.
        DispatchCallback callback = DispatchCallback.newTrackEvent();
        TrackEvent trackEvent = (TrackEvent) callback.target;
        trackEvent.category = "Fate";
        trackEvent.page = "Home";
        trackEvent.action = "Room";
        trackEvent.type = 1;
        callback.putParam(info.getRoomid(), "rommId");
        tracker.postEvent(trackEvent);
    }

    /**
     * Failure path paired with onDone: type 5 responds to the invite with 2, type 24 re-runs the
     * diagnosis init, and every other type shows errorMessage in a dialog built around the
     * ProfileActivity.
     */
    @Override
    public void onResult(String errorMessage) {
        switch (type) {
            case 5: {
                InviteDialog dialog = (InviteDialog) ((CallbackDispatcher2) target).target;
                dialog.dismissPopup();
                dialog.respondInvite(2);
                dialog.recording = false;
                return;
            }
            case 24:
                ((NetWorkDiagnosisActivity) target).init();
                return;
            default:
                ProfileActivity activity = (ProfileActivity) target;
                new ActionCallback(activity, 9).showErrorDialog(errorMessage);
        }
    }
    
    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        // Java matches the listed cases whatever their order, so the default branch written first
        // still runs only for types not named below.
        switch (type) {
            default:
                HashMap<String, Object> data = (HashMap<String, Object>) result;
                WardMoreActivity activity = (WardMoreActivity)target;
                if (data != null) {
                    // Unboxing assumes the parsed map always contains statuscode; a missing key
                    // would throw NullPointerException.
                    int statuscode = (int) data.get("statuscode");
                    String message = (String) data.get("message");
                    if (statuscode == 0) {
                        // A ward_switch of 1 turns the switch on; any other value turns it off.
                        activity.counter = (int) data.get("ward_switch");
                        activity.slipSwitch.setState(activity.counter == 1);
                        
                        // The adapter is notified both before and after its list is replaced, and
                        // it shares the same list object the activity holds.
                        activity.adapter.notifyDataSetChanged();
                        activity.dataList = (ArrayList) data.get("wardPropsBean");
                        activity.adapter.props = activity.dataList;
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        Utils.showShortToast(message);
                    }
                    // This check runs after both success and error, so on an error reply the empty
                    // view depends on whatever list was loaded earlier.
                    if (null == activity.dataList || activity.dataList.size() == 0) {
                        activity.listView.setVisibility(View.GONE);
                        activity.findViewById(R.id.empty_view_0996).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.empty_view_085c)).setText(Utils.getString(R.string.string_0573));
                        ((ImageView) activity.findViewById(R.id.id_02fe)).setImageResource(R.drawable.drawable_03cc);
                    } else {
                        activity.listView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 21:
                data = (HashMap<String, Object>) result;
                // Parsing is delegated to the activity; passing true here and false in case 13
                // selects behaviour defined by those helpers.
                MotoringMoreActivity.onVehiclesLoaded((MotoringMoreActivity) target, data, true);
                break;
            case 28:
                data = (HashMap<String, Object>) result;
                // Mirrors the default branch, but reads vipPropsBean into the adapter's items
                // field and uses a different empty-view string.
                VipMoreActivity activity2 = (VipMoreActivity) target;
                if (data != null) {
                    int statuscode = (int) data.get("statuscode");
                    String message = (String) data.get("message");
                    if (statuscode == 0) {
                        activity2.adapter.notifyDataSetChanged();
                        activity2.dataList = (ArrayList) data.get("vipPropsBean");
                        activity2.adapter.items = activity2.dataList;
                        activity2.adapter.notifyDataSetChanged();
                    } else {
                        Utils.showShortToast(message);
                    }
                    // The empty view is shown only when the list is null or empty. A non-empty
                    // list makes the list visible.
                    if (null == activity2.dataList || activity2.dataList.size() == 0) {
                        if (null == activity2.dataList || activity2.dataList.size() == 0) {
                            activity2.listView.setVisibility(View.GONE);
                            activity2.findViewById(R.id.empty_view_0996).setVisibility(View.VISIBLE);
                            ((TextView) activity2.findViewById(R.id.empty_view_085c)).setText(Utils.getString(R.string.string_0576));
                            ((ImageView) activity2.findViewById(R.id.id_02fe)).setImageResource(R.drawable.drawable_03cc);
                        }
                    } else {
                        activity2.listView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 27:
                SearchRoomActivity searchActivity = (SearchRoomActivity) target;
                // A reply that arrives after the activity started finishing is dropped before any
                // view is touched.
                if (searchActivity.isFinishing()) {
                    return;
                }

                data = (HashMap<String, Object>) result;
                ArrayList userList = searchActivity.roomList;
                // The header reset and the requesting flag are cleared before the null check, so
                // even a null reply re-enables the next request.
                searchActivity.refreshView.resetHeader();
                searchActivity.requesting = false;
                if (data != null) {
                    int statuscode = (Integer)data.get("statuscode");
                    String message = (String)data.get("message");
                    if (statuscode == 0) {
                        List members = (List) data.get("members");
                        // A startIndex of 0 marks a fresh search, so earlier rows are cleared;
                        // later pages append.
                        if (searchActivity.startIndex == 0) {
                            userList.clear();
                        }
                        if (null != members && !members.isEmpty()) {
                            userList.addAll(members);
                            // The offset advances by the rows received; for example, 0 plus 20
                            // members gives 20 for the next request, and an empty page leaves it
                            // unchanged.
                            searchActivity.startIndex += members.size();
                        }
                        // is_next is unboxed without a null check, so success replies must include
                        // it; a value of 1 sets isFirstPage, which selects footer state 0.
                        int page_size = (Integer)data.get("is_next");
                        if (page_size == 1) {
                            searchActivity.isFirstPage = true;
                        } else {
                            searchActivity.isFirstPage = false;
                        }

                        if (searchActivity.isFirstPage) {
                            searchActivity.footerController.setState(0);
                        } else {
                            // When there are no more pages, a non-empty list gets footer state 2
                            // and an empty one gets the icon and message.
                            if (userList != null && userList.size() > 0) {
                                searchActivity.footerController.setState(2);
                            } else {
                                searchActivity.footerController.showIcon(R.drawable.drawable_020b, 167,
                                        searchActivity.getString(R.string.string_0323));
                            }
                        }
                        searchActivity.userAdapter.setRoomList(userList);
                        searchActivity.userAdapter.notifyDataSetChanged();
                    } else {
                        searchActivity.footerController.showIcon(R.drawable.drawable_020b, 167,
                                searchActivity.getString(R.string.string_0323));
                        Utils.showToast(message);
                    }
                }
                break;
            case 20:
                MedalMoreActivitys activity1 = (MedalMoreActivitys) target;
                HashMap<String, Object> value = (HashMap<String, Object>) result;
                if (null != value) {
                    int result_code = (int) value.get("statuscode");
                    String result_msg = (String) value.get("message");
                    if (result_code == 0) {
                        //勋章个数
                        if (value.get("user_max_show") != null) {
                            // The count and URL fields are updated only when their keys are
                            // present, so absent keys keep the values from an earlier load.
                            activity1.medalCount = (Integer) value.get("user_max_show");
                        }
                        if (value.get("anchor_max_show") != null) {
                            activity1.medalTotal = (Integer) value.get("anchor_max_show");
                        }
                        //获取勋章图片
                        if (value.get("user_level_url") != null) {
                            activity1.medalImageUrl = (String) value.get("user_level_url");
                        }
                        if (value.get("anchor_level_url") != null) {
                            activity1.medalNote = (String) value.get("anchor_level_url");
                        }

                        // Each list is shown only when it has entries, and each is passed with the
                        // matching count read above.
                        activity1.pendingMedals = (ArrayList)value.get("medal_user");
                        activity1.pendingTags = (ArrayList)value.get("medal_anchor");
                        if (activity1.pendingMedals != null && activity1.pendingMedals.size() > 0) {
                            activity1.pagerListener.showMedalLists(activity1.pendingMedals, activity1.viewerRelation,
                                    (activity1.medalCount));
                        }
                        if (activity1.pendingTags != null && activity1.pendingTags.size() > 0) {
                            activity1.fragmentCache.showMedals(activity1.pendingTags, activity1.viewerRelation,
                                    (activity1.medalTotal));
                        }
                        // The header refreshes on every successful reply, even when both medal
                        // lists are empty.
                        activity1.updateHeader();
                    } else {
                        Utils.showShortToast(result_msg);
                    }
                }
                break;
            case 23:
                MyShareActivity activity11 = (MyShareActivity) target;
                // A finishing activity is skipped, so populateInfo is never given a closing
                // screen.
                if (activity11.isFinishing()) {
                    return;
                }
                MyShareActivity.populateInfo(activity11, (JSONObject) result);
                break;
            case 8:
                JSONObject jo = (JSONObject) result;
                // optInt returns 0 when statuscode is missing, so a reply without it is treated as
                // success.
                int statuscode = jo.optInt("statuscode");
                String message = jo.optString("message");
                DialogPresenter presenter = (DialogPresenter) target;
                // The flag is cleared before the outcome is checked, so another request can start
                // whatever the result.
                presenter.requesting = false;
                if (statuscode == 0) {
                    if (null != presenter.dialog && presenter.dialog.isShowing()) {
                        presenter.dialog.dismiss();
                    }

                    Utils.showToastRes(R.string.string_05f7);
                } else if (statuscode == -300 || statuscode == -310) {
                    // Codes -300 and -310 get a two-button dialog whose listener is a
                    // CallbackDispatcher built from the same presenter with type 8.
                    Utils.showDialog(presenter.activity, Utils.getString(R.string.string_0338), message, Utils.getString(R.string.string_0260), presenter.activity.getResources().getColor(R.color.color_0089),
                            Utils.getString(R.string.string_015b), presenter.activity.getResources().getColor(R.color.color_008a), new CallbackDispatcher(presenter, 8), true);

                } else {
                    Utils.showToast(message);
                }
                break;
            case 1:
                WithdrawMessageActivity withdrawActivity = (WithdrawMessageActivity) target;
                // The progress indicator is dismissed before parsing, so it closes on success,
                // error and exception alike.
                Utils.dismissProgress();
                JSONObject jsonObject = (JSONObject) result;
                try {
                    int statusCode = jsonObject.optInt("statuscode");
                    if (statusCode == 0){
                        // getJSONObject throws JSONException when data is missing; the catch below
                        // then shows the exception text and finishes the activity.
                        JSONObject data2 = jsonObject.getJSONObject("data");
                        JSONArray array = data2.optJSONArray("entities");
                        if (array != null) {
                            Gson gson = new Gson();
                            // The TypeToken keeps the element type so Gson builds WithdrawMessage
                            // objects and not raw maps; a missing entities array leaves the
                            // adapter untouched.
                            List datas = gson.fromJson(array.toString(), new TypeToken<List<com.elbetix.domain.WithdrawMessage>>() {}.getType());
                            withdrawActivity.messageAdapter.setData(datas);
                        }
                    } else {
                        // Every failure code closes the screen, and the server message is shown
                        // first only when it is non-empty.
                        String msg = jsonObject.optString("message");
                        if (!TextUtils.isEmpty(msg)) {
                            Utils.showToast(msg);
                        }
                        withdrawActivity.finish();
                    }
                } catch (Exception ex) {
                    Utils.showToast(ex.getMessage());
                    withdrawActivity.finish();
                }
                break;
            case 14:
                LogoutReminderActivity activity3 = (LogoutReminderActivity) target;
                JSONObject jsonObject3 = (JSONObject) result;
                jsonObject3.toString();
                int statusCode3 = jsonObject3.optInt("statuscode");
                String msg3 = jsonObject3.optString("message");
                if (statusCode3 == 0){
                    JSONObject dataObj = jsonObject3.optJSONObject("data");
                    if (null != dataObj) {
                        // Success requires statuscode 0, a data object and a true success flag;
                        // every other combination shows the server message and leaves the screen
                        // open.
                        if (dataObj.optBoolean("success")) {
                            Utils.showToastRes(R.string.string_0536);

                            Intent intent = new Intent();
                            // FLAG_ACTIVITY_NEW_TASK is added before the login list starts, and
                            // this screen finishes afterwards.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(activity3, LoginListActivity.class);
                            activity3.startActivity(intent);
                            activity3.finish();
                        } else {
                            Utils.showToast(msg3);
                        }
                    } else {
                        Utils.showToast(msg3);
                    }
                } else {
                    Utils.showToast(msg3);
                }
                break;
            case 12:
                String logText;
                LogUploader request1 = (LogUploader) target;
                // The instanceof test lets a non-JSON result pass without a ClassCastException.
                if (result instanceof JSONObject) {
                    JSONObject resultJson = (JSONObject) result;
                    statuscode = resultJson.optInt("statuscode");
                    if (statuscode == 0) {
                        JSONObject logList = resultJson.optJSONObject("data");
                        if (logList != null) {
                            logText = logList.optString("str");
                            // Nothing further happens unless the returned text is non-empty and
                            // the uploader's context is an Activity that can host the dialog.
                            if (!TextUtils.isEmpty(logText) && request1.context instanceof Activity) {
                                Activity activity4 = (Activity) request1.context;
                                // The listener carries the uploader and the returned text, so the
                                // dialog's button can act on them.
                                VariantHolder listener = new VariantHolder(request1, logText, 10);
                                Utils.showDialog(activity4, null,logText, null,
                                        activity4.getResources().getColor(R.color.color_0089), activity4.getString(R.string.string_010d), activity4.getResources().getColor(R.color.color_008a),
                                        listener, false);

                                // After the dialog is shown, the uploader is notified, a new log
                                // file path replaces primary and is saved through AppUtils, and
                                // the current time is recorded.
                                request1.onUploaded();
                                request1.primary = LogUploader.buildLogFilePath();
                                AppUtils.saveLogName((String) request1.primary);

                                long nowTime = System.currentTimeMillis();
                                SharedPreferences preference = ShowSelfApp.getInstance().getSharedPreferences("LastUploadLogTime", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preference.edit();
                                editor.putLong("", nowTime);
                                // apply() writes the preference asynchronously, so this branch
                                // does not block the main thread.
                                editor.apply();
                            }
                        }
                    }
                }
                break;
            case 6:
                HashMap<String, Object> map = (HashMap<String, Object>) result;
                String.valueOf(result);
                if(null != map) {
                    // Only statuscode 0 changes state; any other code, or a null map, leaves the
                    // room settings as they were.
                    statuscode = (int) map.get("statuscode");
                    if(statuscode == 0){
                        RoomSettingClickListener clickListener = (RoomSettingClickListener) target;
                        clickListener.roomType = 0;
                        // The status handler is reached through the password-state callback's
                        // target and is updated only when that callback exists.
                        ActionCallback callback = clickListener.passwordState;
                        if (callback != null) {
                            ((TelraFenClickHandler)callback.target).updateStatus(0);
                        }
                    }
                }
                break;
            case 15:
                UserProfileActivity activity5 = (UserProfileActivity) target;
                // The loading flag is cleared before the null check, so a failed parse still
                // allows a reload.
                activity5.isLoading = false;
                HashMap<String, Object> userInfo = (HashMap<String, Object>) result;
                if(null != userInfo){
                    int status_code = (int)userInfo.get("statuscode");
                    String message_r = (String)userInfo.get("message");
                    if(status_code == 0) {
                        int vip = (int) userInfo.get("vip");
                        // A positive vip level shows its icon, and 0 or below hides the view, so a
                        // reused screen does not keep a stale icon.
                        if(vip > 0) {
                            String vip_url = Utils.getVipIconUrl(vip);
                            activity5.settingsImage.setVisibility(View.VISIBLE);
                            activity5.userInfoSource.loadImage(vip_url, activity5.settingsImage);
                        }
                        else {
                            activity5.settingsImage.setVisibility(View.GONE);
                        }

                        // The vehicle icon loads only when the helper returns a non-empty URL;
                        // otherwise the image view keeps its previous content.
                        String vehicle_url = Utils.getVehicleIconUrl((int)userInfo.get("vehicle"));
                        if (!TextUtils.isEmpty(vehicle_url)) {
                            activity5.userInfoSource.loadImage(vehicle_url, activity5.motoringImage);
                        }

                        //用户经验和主播经验
                        String exp = (String) userInfo.get("exp_info");
                        String exp_anchor = (String) userInfo.get("anchor_info");
                        // exp_info and anchor_info are JSON text nested in the map; a parse
                        // failure skips only that icon, and a missing grade becomes 0 through
                        // optInt.
                        if (exp != null && !exp.equals("")) {
                            try {
                                JSONObject expo = new JSONObject(exp);
                                int exp_grade = expo.optInt("grade");
                                activity5.userInfoSource.loadImage(Utils.getUserLevelIconUrl(exp_grade), activity5.moreImage);
                            } catch (JSONException e) {
                                e.getMessage();
                               Toast toast = Utils.toast;
                            }
                        }

                        if (exp_anchor != null && !exp_anchor.equals("")) {
                            try {
                                JSONObject exp_anchoro = new JSONObject(exp_anchor);
                                int exp_anchor_grade = exp_anchoro.optInt("grade");
                                activity5.userInfoSource.loadImage(Utils.getAnchorLevelIconUrl(exp_anchor_grade), activity5.shareImage);
                            } catch (JSONException e) {
                                e.getMessage();
                               Toast toast = Utils.toast;
                            }
                        }
                        // Up to the first four medals fill four image views in fixed order; a list
                        // of two fills avatarImage and levelImage, and any entries past the fourth
                        // are ignored.
                        ArrayList<PropShallBean> shallBeans = (ArrayList<PropShallBean>) userInfo.get("manageMedalBean");
                        if (shallBeans != null) {
                            if (shallBeans.size() > 0) {
                                activity5.userInfoSource.loadImage(shallBeans.get(0).getMedal_url(), activity5.avatarImage);
                            }
                            if (shallBeans.size() > 1) {
                                activity5.userInfoSource.loadImage(shallBeans.get(1).getMedal_url(), activity5.levelImage);
                            }
                            if (shallBeans.size() > 2) {
                                activity5.userInfoSource.loadImage(shallBeans.get(2).getMedal_url(), activity5.badgeImage);
                            }
                            if (shallBeans.size() > 3) {
                                activity5.userInfoSource.loadImage(shallBeans.get(3).getMedal_url(), activity5.vipImage);
                            }
                        }
                    }
                    else {
                        Utils.showToast(message_r);
                    }
                }

                break;
            case 13:
                data = (HashMap<String, Object>) result;
                // Same delegation pattern as case 21, with the flag set to false.
                FramesActivity.onTagsLoaded((FramesActivity) target, data, false);
                break;
            case 19:
                HtmlDisplayActivity activity6 = (HtmlDisplayActivity) target;
                jo = (JSONObject) result;
                if(null != jo) {
                    int status_code = jo.optInt("statuscode");
                    if(status_code == 0){
                        // optJSONObject returns null when data is absent, so a success reply
                        // without it would throw here.
                        int roomId = jo.optJSONObject("data").optInt("roomid");
                        String quality = jo.optJSONObject("data").optString("param_quality");
                        try {
                            // Opening and releasing the camera probes whether it is available;
                            // Camera.open() also returns null when there is no back-facing camera,
                            // and the resulting exception lands in the same catch, which keeps the
                            // screen open.
                            Camera test = Camera.open();
                            test.release();
                        } catch (Exception e) {
                            Toast.makeText(activity6, activity6.getString(R.string.string_05c0), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The live screen starts only when Utils reports no busy state, but the
                        // activity finishes either way once the camera probe passes.
                        if(!Utils.isBusy()) {
                            Intent intent = new Intent(activity6, TelraFenActivity.class);
                            intent.putExtra("roomid", roomId);
                            intent.putExtra("quality", quality);
                            intent.putExtra("bigAvatar", "");
                            intent.putExtra("mustXYPlayer", false);
                            intent.putExtra("pushOrpull", true);
                            activity6.startActivity(intent);
                        }
                        activity6.finish();

                    }
                    else {
                        String message_r = jo.optString("message");
                        Utils.showShortToast(message_r);
                    }
                }
        }
    }
    
    @Override
    public String toString() {
        // Type 3 treats target as a String, so "abc" prints as "<abc>"; every other type uses
        // Object's default text.
        switch (type) {
            default:
                return super.toString();
            case 3:
                return "<" + (String) target + ">";
        }
    }

    @Override
    public void userAction(boolean success) {
        // Does not check type; a true result always casts target to MyPhoneRegActivity and
        // switches it to view type 3, while false does nothing.
        if (success) {
            MyPhoneRegActivity activity = (MyPhoneRegActivity) target;
            activity.viewType = 3;
            activity.updateViewForType();
        }
    }

    /**
     * Type 17: the tab strip of GiftActivity; tab index i shows its tab i + 1 (gifts, VIP gifts,
     * props).
     */
    @Override
    public void onTabSelected(int index) {
        ((com.elbetix.ui.activity.GiftActivity) target).switchTab(index + 1);
    }

    /**
     * Closes any progress indicator before showing the toast, so the message is not left beneath
     * it.
     */
    public void showTip() {
        Utils.dismissProgress();
        Utils.showToastRes(R.string.string_012b);
    }
}
