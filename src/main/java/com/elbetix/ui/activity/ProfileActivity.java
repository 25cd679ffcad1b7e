/*
 * Shows a user's profile, loaded by a task with request id 1004, and lets the owner edit their own
 * fields. onCreate queues the load, and refresh receives each queued task's result keyed by
 * request id: 1004 load, 1005, 1006 avatar upload, 20031 field update. onActivityResult takes
 * values back from other screens, records the kind of edit in editType and sends it through
 * updateField, loadUpdateHistory or updateProfile. After the server confirms, applyEditResult
 * copies the staged value into the views and pageInfo, and syncUserInfo mirrors pageInfo into the
 * cached fields and the saved login info. For the owner, finish hands the possibly changed profile
 * back to the caller.
 */
package com.elbetix.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import app.dialog.CallbackHandler;
import app.dialog.TaggedHolder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.ProfileClickListener;
import app.base.ProfileOptionClickListener;
import app.callback3.CallbackDispatcher;
import app.callback3.CallbackDispatcher2;
import app.callback3.DispatchCallback;
import app.live.tasks.MessageDispatcher;
import app.callback2.ResponseDispatcher;
import app.resource.ResourceLookup;
import app.net.MapHolder;
import app.net.RequestQueues;
import app.telrafen.ui.DialogHelper;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.domain.UserPageInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ImageFileUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ProfileActivity extends BaseActivity {
    public TaggedHolder permissionHelper;
    public ProfileClickListener clickListener;
    public final MessageDispatcher handler = new MessageDispatcher(this, 13);
    public Dialog loadingDialog;
    public File avatarFile;
    public UserPageInfo pageInfo;
    public UserPageInfo editPageInfo;
    /**
     * Edit kind awaiting confirmation: 1 nickname, 2 intro, 16 birthday, 17 gender, 18
     * nationality, 20 welcome; 100 means none, and applyEditResult returns at once on 100.
     */
    public int editType = 100;
    public ImageView avatarView;
    public TextView nicknameText;
    public ImageView nicknameArrow;
    public RelativeLayout nicknameLayout;
    public TextView birthdayText;
    public DialogHelper editDialog;
    public ImageView birthdayArrow;
    public RelativeLayout birthdayLayout;
    public LoginResultInfo loginInfo;
    public TextView nationalityView;
    public TextView introText;
    public ImageView introArrow;
    public RelativeLayout introLayout;
    public TextView genderText;
    public ImageView genderIcon;
    public DialogHelper popupDialog;
    public String nickname;
    public String newNickname;
    public String intro;
    public int age;
    public String star;
    public String avatarUrl;
    /**
     * True only when the logged-in user id equals pageInfo's uid. uploadAvatar, updateField and
     * finish's result all depend on it.
     */
    public boolean isSelf = false;
    /**
     * birthYear, birthMonth and birthDay come from birthdayCalendar, so birthMonth is zero-based,
     * and applyEditResult adds 1 when it shows the month.
     */
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public int gender;
    public String nationalityCode;
    public String nationalityText;
    /**
     * Set just before a task is queued with addTask and cleared at the top of refresh, so
     * uploadAvatar and updateField drop new requests while one is in flight.
     */
    public boolean requesting;
    public Calendar birthdayCalendar;
    public int pendingRequest = -1;
    /**
     * Chooses the permission set in requestPhotoPermissions: 1 asks for camera and storage, 2 for
     * storage only, and any other value leaves the list null.
     */
    public static int permissionType;
    /**
     * Set by syncUserInfo; finish sends its update broadcast only when this is true.
     */
    public boolean profileChanged = false;
    public long timestamp = -1L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        AppUtils.applyTransparentStatusBar(this);
        clickListener = new ProfileClickListener(this, 1);
        loginInfo = AppUtils.getLoginInfo();
        ImageLoader.getInstance(getApplicationContext());
        // The launching intent must carry extras with an "id" int; there is no null check on
        // getExtras.
        int userId = getIntent().getExtras().getInt("id");
        // requesting starts false, so the first creation always queues the 1004 profile load; its
        // result arrives in refresh under case 1004.
        if (!requesting) {
            requesting = true;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("fuid", userId);
            params.put("type", 2);
            this.addTask(new MapHolder(params, 1004), this);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle extras = null;
        // Gallery (14), camera (15) and 111 continue without extras; every other request code
        // returns early when the result intent or its extras are null.
        if (requestCode == 15 || requestCode == 14 || requestCode == 111) {
            // no extras needed
        } else {
            if (data == null) {
                return;
            }
            extras = data.getExtras();
            if (extras == null) {
                return;
            }
        }

        // A nickname edit is not sent directly: the new value is kept in newNickname and
        // loadUpdateHistory(1) is posted first.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && extras != null) {
            this.editType = 1;
            this.newNickname = extras.getString("edit");
            this.loadUpdateHistory(this.editType);
            return;
        }

        String fieldName = null;
        String fieldValue = null;

        // Intro and welcome edits are staged in editPageInfo, which exists only after a successful
        // 1004 load. Example: code 2 with edit "hi" stages "hi", updateField("intro","hi") queues
        // 20031, and a successful reply lets applyEditResult show it.
        if (resultCode == Activity.RESULT_OK && requestCode == 2 && extras != null) {
            this.editType = 2;
            String intro = extras.getString("edit");
            this.editPageInfo.setIntro(intro);
            fieldName = "intro";
            // String.valueOf turns a null extra into the text "null", so fieldValue is non-null
            // whenever this branch runs.
            fieldValue = String.valueOf(intro);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 20 && extras != null) {
            this.editType = 20;
            String welcome = extras.getString("edit");
            this.editPageInfo.setWelcome(welcome);
            fieldName = "welcome";
            fieldValue = String.valueOf(welcome);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            // The picked image's content Uri is turned into a file path and handed to
            // Utils.handleImage with callback id 24.
            Uri imageUri = data.getData();
            if (imageUri == null) {
                Utils.showMessage(this.getString(R.string.string_0265));
                return;
            }
            String filePath = ImageFileUtils.getFilePathFromUri(this, imageUri);
            CallbackDispatcher callback = new CallbackDispatcher(this, 24);
            Utils.handleImage(this, filePath, callback);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            // The camera branch takes no path from the result intent; it reads the path held in
            // ImageFileUtils.currentImagePath.
            String imagePath = ImageFileUtils.currentImagePath;
            DispatchCallback callback = new DispatchCallback(this, 24);
            Utils.handleImage(this, imagePath, callback);
        }

        // The country picker reports success with result code 111 rather than RESULT_OK. Its ISO3
        // code is sent through updateProfile(3) under editType 18.
        if (requestCode == 123 && resultCode == 111) {
            Serializable selected = data.getSerializableExtra("choosecountry");
            if (selected instanceof RegionsInfo) {
                RegionsInfo region = (RegionsInfo) selected;
                this.nationalityCode = region.getIsoCode3();
                this.nationalityText = region.getDisplayText();
                this.editType = 18;
                this.updateProfile(3);
            }
        } else if (requestCode != 14 && requestCode != 15 && requestCode != 111 && fieldName != null && fieldValue != null) {
            this.updateField(fieldName, fieldValue);
        }
    }

    @Override
    public final void refresh(Object... params) {
        // The flag is cleared before any checks, so a null result map still frees the activity for
        // new requests.
        this.requesting = false;
        Utils.dismissProgress();
        int reqId = (Integer) params[0];
        @SuppressWarnings("unchecked")
        HashMap<String, Object> data = (HashMap<String, Object>) params[1];
        if (data == null) {
            return;
        }
        // The result map must contain an Integer "statuscode"; unboxing a missing value throws.
        int statusCode = (Integer) data.get("statuscode");
        String message = (String) data.get("message");
        switch (reqId) {
            case 1004: // GET_USER_PROFILE
                if (statusCode == NetConstants.SUCCESS) {
                    String nationality;
                    ArrayList<RegionsInfo> regions;

                    if (data.get("user") != null) {
                        // pageInfo is replaced only when the reply carries a "user" object, and
                        // everything below reads from it.
                        this.pageInfo = (UserPageInfo) data.get("user");
                    }

                    ImmersiveStatusBar statusBar = (ImmersiveStatusBar) this.findViewById(R.id.status_bar_06b9);
                    if (statusBar != null) {
                        AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);
                    }
                    this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);

                    // Each successful load starts a fresh staging object for later edits.
                    this.editPageInfo = new UserPageInfo();
                    this.avatarUrl = this.pageInfo.getAvatar();
                    this.age = Utils.getAge(this.pageInfo.getBirthday());

                    ((TextView) this.findViewById(R.id.title_view_0855)).setText(this.getString(R.string.string_02c7));
                    Button backBtn = (Button) this.findViewById(R.id.backBtn);
                    backBtn.setOnClickListener(this.clickListener);

                    this.avatarView = (ImageView) this.findViewById(R.id.avatar_view_033c);
                    app.log2.AppUtils.loadImage(this.avatarUrl, this.avatarView);

                    this.nickname = this.pageInfo.getUsername();
                    this.nicknameLayout = (RelativeLayout) this.findViewById(R.id.nickname_layout);
                    this.nicknameText = (TextView) this.findViewById(R.id.nickname_text);
                    this.nicknameText.setText(this.pageInfo.getUsername());
                    this.nicknameArrow = (ImageView) this.findViewById(R.id.nickname_arrow);
                    this.nicknameArrow.setVisibility(View.GONE);
                    nicknameLayout.setOnClickListener(this.clickListener);

                    this.birthdayLayout = (RelativeLayout) this.findViewById(R.id.birthday_layout);
                    this.birthdayText = (TextView) this.findViewById(R.id.birthday_text);
                    this.birthdayCalendar = Calendar.getInstance();

                    if (this.pageInfo.getBirthday() != null) {
                        // Calendar.MONTH is zero-based, so January is 0 and the +1 shows it as 1
                        // in the year-month-day text.
                        this.birthdayCalendar.setTime(this.pageInfo.getBirthday());
                        int year = this.birthdayCalendar.get(Calendar.YEAR);
                        int month = this.birthdayCalendar.get(Calendar.MONTH) + 1;
                        int day = this.birthdayCalendar.get(Calendar.DAY_OF_MONTH);
                        this.birthdayText.setText(year + "-" + month + "-" + day);
                    }

                    this.birthdayArrow = (ImageView) this.findViewById(R.id.birthday_arrow);
                    birthdayArrow.setVisibility(View.GONE);
                    this.birthdayLayout.setOnClickListener(this.clickListener);

                    RelativeLayout nationalityLayout = (RelativeLayout) this.findViewById(R.id.nationality_layout);
                    nationalityLayout.setOnClickListener(this.clickListener);

                    this.nationalityView = (TextView) this.findViewById(R.id.nationality_view);
                    nationality = this.pageInfo.getNationality();
                    // Linear search of the bundled "regions" list for the user's ISO3 nationality
                    // code; with no match the view is left blank.
                    String selectedCode = "";
                    regions = ResourceLookup.loadResourceList(RegionsInfo.class, "regions");
                    int len = regions.size();
                    for (int i = 0; i < len; i++) {
                        RegionsInfo info = regions.get(i);
                        if (info.getIsoCode3().equals(nationality)) {
                            selectedCode = info.getDisplayText();
                            break;
                        }
                    }
                    this.nationalityView.setText(selectedCode);

                    this.introLayout = (RelativeLayout) this.findViewById(R.id.intro_layout);
                    this.introText = (TextView) this.findViewById(R.id.intro_text);
                    this.intro = this.pageInfo.getIntro();
                    this.introText.setText(TaggedHolder.getInstance().replaceEmojiTags(this.intro));
                    this.introArrow = (ImageView) this.findViewById(R.id.intro_arrow);
                    this.introArrow.setVisibility(View.GONE);
                    this.introLayout.setOnClickListener(this.clickListener);

                    RelativeLayout genderLayout = (RelativeLayout) this.findViewById(R.id.gender_layout);
                    genderLayout.setOnClickListener(this.clickListener);

                    this.genderText = (TextView) this.findViewById(R.id.gender_text);
                    int genderValue = this.pageInfo.getGender();
                    // Gender value 2 selects one label and any other value, 0 included, selects
                    // the other.
                    if (genderValue == 2) {
                        this.genderText.setText(R.string.string_0157);
                    } else {
                        this.genderText.setText(R.string.string_0158);
                    }

                    this.genderIcon = (ImageView) this.findViewById(R.id.gender_icon_0338);
                    this.genderIcon.setVisibility(View.INVISIBLE);

                    // With no birthday, birthdayCalendar still holds the current time, so these
                    // fields default to today's date.
                    this.birthYear = this.birthdayCalendar.get(Calendar.YEAR);
                    this.birthMonth = this.birthdayCalendar.get(Calendar.MONTH);
                    this.birthDay = this.birthdayCalendar.get(Calendar.DAY_OF_MONTH);

                    // Only the owner gets a clickable avatar. The handler message, 1 for owner or
                    // 2 for visitor, carries the outcome on.
                    if (this.loginInfo.getUserId() == this.pageInfo.getUid()) {
                        this.isSelf = true;
                        this.avatarView.setOnClickListener(this.clickListener);
                        this.handler.sendEmptyMessage(1);
                    } else {
                        this.isSelf = false;
                        this.handler.sendEmptyMessage(2);
                    }

                    // Each row is shown only when its value is non-empty. The shared view
                    // R.id.id_069d is shown if either value is present.
                    if (this.pageInfo.getPhoneAndEmailBean() != null) {
                        // Phone and email rows are each shown only when their value is non-empty.
                        if (!TextUtils.isEmpty(this.pageInfo.getPhoneAndEmailBean().phone)) {
                            ((TextView) this.findViewById(R.id.id_089f)).setText(this.pageInfo.getPhoneAndEmailBean().phone);
                            this.findViewById(R.id.id_05e2).setVisibility(View.VISIBLE);
                            this.findViewById(R.id.id_069d).setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(this.pageInfo.getPhoneAndEmailBean().email)) {
                            ((TextView) this.findViewById(R.id.id_089d)).setText(this.pageInfo.getPhoneAndEmailBean().email);
                            this.findViewById(R.id.id_05e0).setVisibility(View.VISIBLE);
                            this.findViewById(R.id.id_069d).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Utils.showToast(message);
                }
                break;
            default:
                // Request 1005 shows a failure toast or a success dialog, and clears the photo
                // cache either way.
                if (reqId != 1006) {
                    if (reqId == 1005) {
                        if (statusCode != NetConstants.SUCCESS) {
                            Utils.showToast(this.getString(R.string.string_06a1) + message);
                        } else {
                            Utils.showAlertDialog(this, this.getString(R.string.string_02ca), this.getString(R.string.string_0044), null, 0,
                                this.getString(R.string.string_01cb), this.getResources().getColor(R.color.color_008a), null, true);
                        }
                        ImageFileUtils.clearMyPhotos();
                    } else if (reqId == 20031) {
                        if (statusCode == NetConstants.SUCCESS) {
                            // applyEditResult writes the confirmed value into pageInfo first, and
                            // syncUserInfo then copies pageInfo into the cached fields. Swapping
                            // the two calls would cache the old values.
                            this.applyEditResult();
                            this.syncUserInfo();
                        } else {
                            // A failed update puts the last confirmed nickname back on screen.
                            this.nicknameText.setText(this.nickname);
                        }
                        Utils.showToast(message);
                    }
                } else {
                    if (statusCode == NetConstants.SUCCESS) {
                        // Avatar upload (1006) succeeded: the local avatarFile is decoded to show
                        // the new image without a reload.
                        Bitmap bitmap = BitmapFactory.decodeFile(this.avatarFile.getPath());
                        this.avatarView.setImageBitmap(bitmap);
                        this.syncUserInfo();
                        Utils.showMessage(message);
                    } else {
                        Utils.showToast(this.getString(R.string.string_00b2) + message);
                        this.nicknameText.setText(this.nickname);
                    }
                }
                break;
        }
    }

    /**
     * Posts an empty parameter set to users/<uid>/update/history?type=N; for uid 42 and type 1 the
     * path is "users/42/update/history?type=1" before getApiUrl adds the base. The reply goes to
     * CallbackHandler with the same type, and requesting is not touched.
     */
    public final void loadUpdateHistory(int updateType) {
        String completeApiUrl = "";
        TaggedHolder paramHelper = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser response = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        String apiPath = "users/%s/update/history?type=%d";
        Object[] args = new Object[]{ProfileActivity.this.loginInfo.getUserId() + "", updateType};
        completeApiUrl += String.format(apiPath, args);
        completeApiUrl = BaseHttpRequest.getApiUrl(1, completeApiUrl);
        BaseHttpRequest httpReq = new BaseHttpRequest(completeApiUrl, paramHelper, response, this);
        CallbackHandler callback = new CallbackHandler(updateType, 10, this);
        httpReq.requestPost(callback);
    }

    /**
     * Sends the nickname (type 1) or nationality (type 3) to users/<uid>/detailinfo as a JSON
     * post; other types send only the "strict" flag. The reply is routed through
     * CallbackDispatcher2 with id 25.
     */
    public final void updateProfile(int updateType) {
        BaseHttpRequest httpRequest = null;
        String completeUrl = "";
        Utils.showProgressDialog(this, null);

        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        if (updateType == 1) {
            params.putStringParam("nickname", ProfileActivity.this.newNickname);
        } else if (updateType == 3) {
            params.putStringParam("nationality", ProfileActivity.this.nationalityCode);
        }

        ((HashMap) params.primary).put("strict", true);
        String path = "users/%s/detailinfo";
        Object[] pathArgs = new Object[]{ProfileActivity.this.loginInfo.getUserId() + ""};
        path = String.format(path, pathArgs);
        completeUrl = BaseHttpRequest.getApiUrl(1, path);

        ResponseParser response = new ResponseParser(ResponseParser.HTTP_PARSER_HASH_MAP_TYPE);
        httpRequest = new BaseHttpRequest(completeUrl, params, response, ProfileActivity.this);
        CallbackDispatcher2 callback = new CallbackDispatcher2(this, 25);
        httpRequest.requestJsonPost(callback);
    }

    @Override
    public final void onDestroy() {
        // Drops this activity's queued requests before teardown so their results are not delivered
        // to a destroyed screen.
        RequestQueues.removePending(this);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Going through finish here sets the caller's result before the key passes on to the
            // default handling.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissionHelper != null) {
            this.permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates the permission helper lazily. onRequestPermissionsResult forwards the system's
     * answer to it, and it reports through ResponseDispatcher id 26.
     */
    public static void requestPhotoPermissions(ProfileActivity activity) {
        if (activity.permissionHelper == null) {
            activity.permissionHelper = new TaggedHolder(activity);
        }
        String[] permissionList = null;
        if (permissionType == 1) {
            permissionList = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        } else if (permissionType == 2) {
            permissionList = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        activity.permissionHelper.requestPermissions(permissionList, new ResponseDispatcher(activity, 26));
    }

    /**
     * Queues the avatar upload as request 1006, but only for the owner with no request in flight
     * and an avatarFile already set. An age below 12, for example 11, shows a toast and sends
     * nothing.
     */
    public static void uploadAvatar(ProfileActivity activity) {
        if (!activity.requesting && activity.isSelf) {
            if (activity.age < 12) {
                Utils.showToast(activity.getString(R.string.string_0137));
                return;
            }
            if (activity.avatarFile != null) {
                activity.requesting = true;
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("imagePath", activity.avatarFile.getPath());
                activity.addTask(new MapHolder(params, 1006), activity);
                Utils.showProgress(activity);
            }
        }
    }

    /**
     * Expects a field name and a String value; for intro "hi" the map is field=intro, intro=hi,
     * uid=<login id>, queued as request 20031. Calls from a non-owner or during a request are
     * ignored.
     */
    public final void updateField(Object... fields) {
        if (!this.requesting) {
            if (this.isSelf) {
                if (this.age < 12) {
                    Utils.showToast(this.getString(R.string.string_0137));
                    return;
                }
                this.requesting = true;
                String fieldName = (String) fields[0];
                String fieldValue = (String) fields[1];
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("field", fieldName);
                params.put(fieldName, fieldValue);
                params.put("uid", this.loginInfo.getUserId());
                this.addTask(new MapHolder(params, 20031), this.getApplicationContext());
            }
        }
    }

    @Override
    public final void finish() {
        // isSelf is checked first, so pageInfo is only read when it was set by a successful load.
        if (this.isSelf && this.loginInfo.getUserId() == this.pageInfo.getUid()) {
            if (this.profileChanged) {
                this.sendBroadcast(new Intent("com.showself.updata"));
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra("nickname", this.nickname);
            resultIntent.putExtra("age", this.age);
            resultIntent.putExtra("star", this.star);
            resultIntent.putExtra("intro", this.intro);
            resultIntent.putExtra("avatarurl", this.avatarUrl);
            // The cached fields, refreshed by syncUserInfo, are written back into pageInfo so the
            // returned object matches the separate extras.
            this.pageInfo.setUsername(this.nickname);
            this.pageInfo.setAge(this.age);
            this.pageInfo.setIntro(this.intro);
            this.pageInfo.setAvatar(this.avatarUrl);
            resultIntent.putExtra("pageInfo", this.pageInfo);
            this.setResult(Activity.RESULT_OK, resultIntent);
        }
        // Clearing the staging object makes any later applyEditResult return without changes.
        this.editPageInfo = null;
        super.finish();
    }

    /**
     * Re-derives nickname, intro, age and star sign from pageInfo, saves the new name in the
     * stored login info, and marks the profile as changed for finish.
     */
    public final void syncUserInfo() {
        this.nickname = this.pageInfo.getUsername();
        this.intro = this.pageInfo.getIntro();
        this.age = Utils.getAge(this.pageInfo.getBirthday());
        this.star = Utils.getStar(this.pageInfo.getBirthday());
        this.loginInfo.setUserName(this.nickname);
        AppUtils.saveLoginInfo(this.loginInfo);
        this.profileChanged = true;
    }

    /**
     * Case 1 reads newNickname, cases 16 and 17 read the birth and gender fields, and case 18 only
     * updates the view. A welcome edit (20) matches no case and changes nothing on screen.
     */
    public final void applyEditResult() {
        if (this.editType == 100 || this.editPageInfo == null) {
            return;
        }
        switch (this.editType) {
            case 1:
                this.nicknameText.setText(this.newNickname);
                this.pageInfo.setUsername(this.newNickname);
                break;
            case 2:
                this.introText.setText(TaggedHolder.getInstance().replaceEmojiTags(this.editPageInfo.getIntro()));
                this.pageInfo.setIntro(this.editPageInfo.getIntro());
                break;
            case 16:
                this.birthdayText.setText(this.birthYear + "-" + (this.birthMonth + 1) + "-" + this.birthDay);
                this.pageInfo.setBirthday(this.editPageInfo.getBirthday());
                break;
            case 17:
                if (this.gender == 2) {
                    this.genderText.setText(R.string.string_0157);
                } else {
                    this.genderText.setText(R.string.string_0158);
                }
                this.pageInfo.setGender(this.gender);
                this.pageInfo.setIsGender(0);
                break;
            case 18:
                this.nationalityView.setText(this.nationalityText);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a centred 285 by 200 dp dialog that stays open on outside touches. Its dismiss button
     * uses ProfileClickListener id 0 and its confirm button carries dialogType and actionId to
     * ProfileOptionClickListener.
     */
    public final void showConfirmDialog(int dialogType, int actionId, String message, String buttonText) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_callback_router_on_request_finish, null);
        ((TextView) dialogView.findViewById(R.id.tip_view)).setText(message);
        
        this.editDialog = new DialogHelper();
        this.editDialog.cancelOnTouchOutside = false;
        this.editDialog.showDialog(this, dialogView, Gravity.CENTER, AppUtils.dpToPxDefault(285.0f), AppUtils.dpToPxDefault(200.0f), R.style.DialogTheme_02f7);

        View dismissBtn = dialogView.findViewById(R.id.dismiss_btn);
        dismissBtn.setOnClickListener(new ProfileClickListener(this, 0));
        
        Button confirmBtn = (Button) dialogView.findViewById(R.id.confirm_btn);
        confirmBtn.setText(buttonText);
        confirmBtn.setOnClickListener(new ProfileOptionClickListener(this, dialogType, actionId));
    }
}
