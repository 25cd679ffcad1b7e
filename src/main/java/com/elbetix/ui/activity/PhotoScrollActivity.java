/*
 * Shows a swipeable pager of photos taken from PhotoListCache, opening on the page given by the
 * "index" extra, with a toolbar whose buttons depend on the "phototype" extra. onCreate reads the
 * extras, may rebuild the cache from one photo's string extras, copies the cached list into
 * photoList, and wires up the pager and buttons. Praise and delete go through the static
 * praisePhoto and deletePhoto, which set actionBusy and actionType and queue a request with action
 * id 10021. refresh handles that id: it updates the counts, or removes the photo and restarts the
 * activity. The static currentIndex picks the photo that each action reads, and relation, which
 * refresh can change, goes back to the caller as the result when Back is pressed.
 */
package com.elbetix.ui.activity;

import app.account.AppSession;

import app.dialog.MultiTaskHelper;
import app.dialog.TaggedHolder;

import app.config.FoxDatabase;
import app.net.MapHolder;
import app.net.RequestQueues;
import app.click.ClickHandler;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.ui.adapter.PhotoPagerAdapter;

import app.callback2.ResponseDispatcher;

import app.callback3.DispatchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;
import app.base.PhotoListCache;

public class PhotoScrollActivity extends BaseActivity {
    public ArrayList photoList = new ArrayList();// 照片集合
    public PhotoPagerAdapter pagerAdapter;// 照片浏览适配器
    public ViewPager photoPager;
    /**
     * Static, so one value is shared by every instance of this activity and by the static action
     * methods. Those methods read it directly rather than through the activity passed to them.
     */
    public static int currentIndex = 0;
    public PhotoInfo currentPhoto;//当前选中照片
    /**
     * Set by praisePhoto or deletePhoto before each request. refresh compares it to decide whether
     * a success means "count one more praise" or "remove the current photo".
     */
    public String actionType = "";
    public final String praiseAction = "praisephoto"; // 点赞
    public final String deleteAction = "deleteimage"; // 删除
    public final String downloadAction = "download"; // 下载图片
    public final String downloadActAction = "download_act"; // 下载活动图片
    public Button backButton;
    public TaggedHolder permissionHelper;
    public MultiTaskHelper configHolder;
    public TextView titleView;
    public AppSession accountSession;
    /**
     * Guards against a second request while one is pending. It is set when a request is queued and
     * cleared at the top of refresh, so a tap in between is ignored.
     */
    public boolean actionBusy = false;

    /**
     * Selects the toolbar layout in onCreate and the branches in startChat and deletePhoto. It
     * becomes 3 when the extra is absent.
     */
    public int photoType = 0;

    public RelativeLayout shareLayout, // 分享
            praiseLayout, // 点赞
            deleteLayout, // 删除
            actionLayout, // 修改活动标签
            removeLayout, // 移出
            reportLayout, // 举报
            chatLayout; // 聊天

    public TextView praiseCountView, // 点赞数量文本框
            commentCountView; // 回复数量文本框

    /**
     * Changed by the 10052 response in refresh, then returned to the caller with result code 212
     * when Back is pressed.
     */
    public int relation = 0;
    public ImageView praiseIcon, mainImage;
    public LoginResultInfo loginInfo;
    public int stateFlag = 1;
    public int friendUid;
    public String friendNickName;
    public String friendAvatar;
    public int friendGender;
    public int currentType;
    /**
     * Only checked for photoType 4, where deletion stops once the list holds exactly this many
     * photos.
     */
    public int minPhotoCount;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.fragment_group_photo_scroll);
        com.elbetix.utils.AppUtils.applyTransparentStatusBar(this);
        Bundle data = getIntent().getExtras();
        // The extras are read only when the bundle has at least one key. Otherwise every field
        // keeps its declared default, including the static currentIndex from an earlier instance.
        if (!data.isEmpty()) {
            if (data.containsKey("index")) {
                currentIndex = data.getInt("index");
            } else {
                currentIndex = 0;
            }
            if (data.containsKey("phototype")) {
                photoType = data.getInt("phototype");
            } else {
                photoType = 3;
            }
            if (data.containsKey("relation")) {
                relation = data.getInt("relation");
            }
            if (data.containsKey("fnickname")) {
                friendNickName = data.getString("fnickname");
            }
            if (data.containsKey("fuid")) {
                friendUid = data.getInt("fuid");
            }
            if (data.containsKey("favatar")) {
                friendAvatar = data.getString("favatar");
            }
            if (data.containsKey("gender")) {
                friendGender = data.getInt("gender");
            }
            if (data.containsKey("currentType")) {
                currentType = data.getInt("currentType");
            }
            if (data.containsKey("min_photo")) {
                minPhotoCount = data.getInt("min_photo");
            }
            // A "pid" extra means one photo was passed in as string extras. The cache is replaced
            // with just that photo, so the pager shows a single page. Each parsed field must be a
            // numeric string, or parseInt throws. Only "duration" and "commentnum" are optional.
            if (data.containsKey("pid")) {
                PhotoInfo info = new PhotoInfo();
                info.setActionid(Integer.parseInt(data.getString("actionid")));
                info.setAvatar(Utils.normalizeUrl(data.getString("favatar")));
                info.setBigUrl(Utils.normalizeUrl(data.getString("bigurl")));
                if (data.containsKey("commentnum")) {
                    info.setCommentNum(Integer.parseInt(data.getString("commentnum")));
                }
                info.setNickName(data.getString("fnickname"));
                info.setAudio_url(Utils.normalizeUrl(data.getString("audio_url")));
                if(data.containsKey("duration")){
                    info.setDuration(Integer.parseInt(data.getString("duration")));
                }
                info.setNote(data.getString("note"));
                info.setPid(Integer.parseInt(data.getString("pid")));
                info.setPraiseNum(Integer.parseInt(data.getString("praisenum")));
                info.setUid(Integer.parseInt(data.getString("fuid")));
                info.setUrl(Utils.normalizeUrl(data.getString("url")));
                ArrayList cache = new ArrayList();
                cache.add(info);
                PhotoListCache.setItems(cache);
            }
        }
        configHolder = FoxDatabase.settings;
        loginInfo = com.elbetix.utils.AppUtils.getLoginInfo();
        accountSession = AppSession.getDefaultInstance();
        ImmersiveStatusBar bar = findViewById(R.id.status_bar);
        if (bar != null) {
            com.elbetix.utils.AppUtils.applyActivityStatusBarColor(this, bar, R.color.black);
        }
        backButton = findViewById(R.id.btn_back);
        titleView = findViewById(R.id.title_text);
        // clickListener is declared further down, but field initializers run during construction,
        // before onCreate, so it is already set here.
        backButton.setOnClickListener(clickListener);
        praiseLayout = findViewById(R.id.lay_item_one);
        praiseIcon = findViewById(R.id.img_item_one);
        deleteLayout = findViewById(R.id.lay_item_three);
        actionLayout = findViewById(R.id.lay_item_five);
        removeLayout = findViewById(R.id.lay_item_four);
        reportLayout = findViewById(R.id.lay_item_six);
        chatLayout = findViewById(R.id.lay_item_seven);
        praiseCountView = findViewById(R.id.post_praisenum);
        commentCountView = findViewById(R.id.post_commentnum);
        shareLayout = findViewById(R.id.lay_item_two);
        praiseLayout.setOnClickListener(clickListener);
        deleteLayout.setOnClickListener(clickListener);
        actionLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        removeLayout.setOnClickListener(clickListener);
        reportLayout.setOnClickListener(clickListener);
        chatLayout.setOnClickListener(clickListener);
        List itemResult;
        // The cache list is read under the class lock. A null list means no photos were handed
        // over.
        synchronized (PhotoListCache.class) {
            itemResult = PhotoListCache.items;
        }
        if (itemResult != null) {
            // 获取图片集合
            photoList.addAll(PhotoListCache.getItems());
        } else {
            // finish() does not stop onCreate. The code goes on with an empty photoList, and the
            // index check after the switch returns before updateCounts would read from it.
            finish();
        }
        updateTitle();
        Bundle extras = new Bundle();
        extras.putInt("photoType", photoType);
        extras.putInt("fuid", friendUid);
        extras.putInt("gender", friendGender);
        photoPager = findViewById(R.id.pager);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoList, extras);
        photoPager.setAdapter(pagerAdapter);
        // The pager opens at the requested page, and at most one page on each side of the visible
        // one is kept alive.
        photoPager.setCurrentItem(currentIndex);
        photoPager.setOffscreenPageLimit(1);
        // Each photoType shows a different set of toolbar items. Case 2 and the default also
        // refresh the praise button state for the current photo, and that step returns at once
        // when the list is empty.
        switch (photoType) {
            case 1:
                praiseLayout.setVisibility(View.VISIBLE);
                // For type 1 the praise item is visible with the highlighted icon but does not
                // take clicks, so it only displays the count.
                praiseLayout.setClickable(false);
                praiseIcon.setBackgroundResource(R.drawable.like_highlight);
                deleteLayout.setVisibility(View.VISIBLE);
                removeLayout.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                praiseLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                removeLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
                updateActionButtons();
                break;
            // Although default is written before cases 4 and 5, Java still matches those labels
            // first. Default covers type 3, which is used when the extra is missing, and any other
            // unmatched value. It also makes the title area clickable.
            default:
                praiseLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                removeLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
                findViewById(R.id.title_text_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.title_text_layout).setOnClickListener(clickListener);
                updateActionButtons();
                break;
            case 4:
                praiseLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                removeLayout.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                break;
            case 5:
                praiseLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                removeLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.GONE);
                findViewById(R.id.title_text_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.title_text_layout).setOnClickListener(clickListener);
                break;
        }
        // Pulls an out-of-range index back to the last photo, e.g. 5 photos and index 7 gives 4.
        // An empty list gives -1, and the activity finishes before anything reads the list.
        if(photoList.size() -1 < currentIndex){
            currentIndex = photoList.size() -1;
            if(currentIndex < 0){
                finish();
                return;
            }
        }
        updateCounts();
        ImageLoader.getInstance(getApplicationContext());
    }


    /**
     * Shared by the back button, every toolbar item and, for some types, the title area.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 11);
    public final ResponseDispatcher actionCallback = new ResponseDispatcher(this, 25);

    @Override
    public void onResume() {
        super.onResume();
        // The session is fetched again on each resume, so the field follows any change made while
        // another screen was on top.
        accountSession = AppSession.getDefaultInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int commentNum = 0;
        // A result for request 101 with code 202 carries the new comment total. A missing or zero
        // "commentNum" hides the count view, and a positive one also updates the current photo.
        if (resultCode == 202 && requestCode == 101) {
            if (data != null) {
                commentNum = data.getIntExtra("commentNum", 0);
            }
            if (commentNum > 0) {
                commentCountView.setVisibility(View.VISIBLE);
                commentCountView.setText(String.valueOf(commentNum));
                currentPhoto.setCommentNum(commentNum);
            } else {
                commentCountView.setVisibility(View.GONE);
            }
        } else if (requestCode == 10000) {
            // The helper is created lazily and kept. onRequestPermissionsResult forwards answers
            // to this same instance, so it must be stored in the field.
            if (permissionHelper == null) {
                permissionHelper = new TaggedHolder(this);
            }
            permissionHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new DispatchCallback(this, 23));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is emptied and dropped when the activity is destroyed. Any late call that
        // touches photoList after this would fail.
        if (photoList != null) {
            photoList.clear();
        }
        photoList = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key's down event sets the result, so the caller receives the current
        // relation. The key is then still handled by the superclass as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("relation", relation);
            setResult(212, data);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点赞
     */
    public static void praisePhoto(final PhotoScrollActivity activity) {
        // 点击后提示用户发送请求中
        if (!activity.actionBusy) {
            // The flag and the action type are set before the request is queued, so refresh can
            // tell the response belongs to a praise.
            activity.actionBusy = true;
            activity.actionType = activity.praiseAction;
            // currentPhoto is re-read from the static index, so the request targets the page that
            // index points to at the moment of the tap.
            activity.currentPhoto = (PhotoInfo) activity.photoList.get(currentIndex);
            HashMap map = new HashMap();
            map.put("rid", activity.currentPhoto.getPid());
            map.put("type", activity.actionType);
            activity.addTask(new MapHolder(map, 10021), activity);
            Utils.showLoading(activity);
        }
    }

    /**
     * 打开与当前照片所属用户的聊天
     */
    public static void startChat(final PhotoScrollActivity activity) {
        PhotoInfo info = (PhotoInfo) activity.photoList.get(currentIndex);
        Intent intent = new Intent(activity, ChatActivity.class);
        // A photo uid of 0 falls back to the uid from the intent extras. In the same way, an empty
        // avatar falls back to the extras' avatar.
        intent.putExtra("fuid", info.getUid() == 0 ? activity.friendUid : info.getUid());
        if (TextUtils.isEmpty(info.getAvatar())) {
            intent.putExtra("favatar", activity.friendAvatar);
        } else {
            intent.putExtra("favatar", info.getAvatar());
        }
        // For type 3 the stored friend gender and nickname are replaced by the photo's own values
        // before they are sent. Other types send the values read from the extras in onCreate.
        if (activity.photoType == 3) {
            activity.friendGender = info.getGender();
            activity.friendNickName = info.getNickName();
            intent.putExtra("currentType", 2);
        } else if (activity.photoType == 2) {
            intent.putExtra("currentType", 5);
        }
        // A later putExtra with the same key replaces the earlier one, so currentType 1 wins over
        // the value chosen above. For example, type 3 with currentType 1 sends 1, not 2.
        if (activity.currentType == 1) {
            intent.putExtra("currentType", 1);
        }
        intent.putExtra("f_gender", activity.friendGender);
        intent.putExtra("fnickname", activity.friendNickName);
        activity.startActivity(intent);
    }

    public final void updateTitle() {
        // The title is 1-based: index 2 in a list of 5 shows "3/5".
        titleView.setText(currentIndex + 1 + "/" + photoList.size());
    }

    public final void updateActionButtons() {
        // Returns early on an empty list, because get(currentIndex) would throw.
        if (photoList.size() == 0) {
            return;
        }
        currentPhoto = (PhotoInfo) photoList.get(currentIndex);
        // A non-zero actionid marks the photo as already praised, so the button is disabled. Both
        // branches set the same icon, and only the enabled state differs.
        if (currentPhoto != null && currentPhoto.getActionid() != 0) {
            praiseLayout.setEnabled(false);
            praiseIcon.setBackgroundResource(R.drawable.like_highlight);
        } else {
            // With type 1 and an unpraised photo, nothing changes, and the item stays unclickable
            // as onCreate left it.
            if (photoType != 1) {
                praiseLayout.setEnabled(true);
                praiseIcon.setBackgroundResource(R.drawable.like_highlight);
            }
        }
    }

    public final void updateCounts() {
        // Assumes a non-empty list and a valid currentIndex; onCreate only calls it after the
        // range check.
        currentPhoto = (PhotoInfo) photoList.get(currentIndex);
        int praisenum = currentPhoto.getPraiseNum();
        int commentnum = currentPhoto.getCommentNum();
        // Counts of zero or below hide their view instead of showing "0".
        if (praisenum > 0) {
            praiseCountView.setVisibility(View.VISIBLE);
            praiseCountView.setText(String.valueOf(praisenum));
        } else {
            praiseCountView.setVisibility(View.GONE);
        }
        if ((commentnum) > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(String.valueOf(commentnum));
        } else {
            commentCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 删除图片
     */
    public static void deletePhoto(final PhotoScrollActivity activity) {
        if (activity.actionBusy) {
            return;
        }
        // For type 4 the delete stops when the list size equals minPhotoCount, e.g. 3 photos with
        // a minimum of 3. actionBusy is not set on this path, so the user can try again.
        if (activity.photoType == 4 && activity.photoList.size() == activity.minPhotoCount) {
            Utils.showToast(activity.getString(R.string.min_delete_photo_retain) + activity.minPhotoCount + activity.getString(R.string.ge));
            activity.stateFlag = 1;
            return;
        }
        // Busy is set before the size checks. The two early exits finish the activity instead of
        // sending a request.
        activity.actionBusy = true;
        int size = activity.photoList.size();
        if (size == 0) {
            activity.finish();
            activity.stateFlag = 1;
            return;
        }
        // An index past the last photo ends the screen, so there is never a remove request for a
        // photo that does not exist.
        if (currentIndex > size - 1) {
            activity.finish();
            activity.stateFlag = 1;
            return;
        }
        PhotoInfo currPhoto = (PhotoInfo) activity.photoList.get(currentIndex);
        // 初始化传递的参数
        HashMap map = new HashMap();
        map.put("rid", currPhoto.getPid());
        // Type 4 uses its own request type. refresh accepts both this type and deleteAction as a
        // successful delete.
        if (activity.photoType == 4) {
            activity.actionType = "delete_act_image";
            map.put("type", activity.actionType);
        } else {
            activity.actionType = activity.deleteAction;
            map.put("type", activity.actionType);
        }

        activity.addTask(new MapHolder(map, 10021), activity);
        Utils.showLoading(activity);
    }

    @Override
    public void refresh(Object... params) {
        // Clears the busy flag and the loading indicator before the response is parsed, so the
        // next tap works even if parsing below fails.
        actionBusy = false;
        Utils.dismissLoading();
        RequestQueues.removePending(PhotoScrollActivity.this);
        // params[0] is the action id and params[1] is the response map. A null map skips all
        // handling.
        int actionId = (Integer) params[0];
        HashMap<String, Object> info = (HashMap<String, Object>) params[1];
        if (info != null) {
            switch (actionId) {
                case 10021:
                    int rtn = (Integer) info.get("statuscode");
                    String tip = null;
                    // A statuscode of 0 counts as success, and actionType, set by whichever
                    // request was last sent, decides the follow-up.
                    if (rtn == 0) {
                        // 点赞或删除成功
                        if (actionType.equals(praiseAction)) {
                            // The photo is marked as praised and its count goes up by one, e.g. 3
                            // to 4. updateActionButtons then disables the praise button because
                            // actionid is now non-zero.
                            currentPhoto = (PhotoInfo) photoList.get(currentIndex);
                            currentPhoto.setActionid(1);
                            currentPhoto.setPraiseNum(currentPhoto.getPraiseNum() + 1);
                            updateCounts();
                            updateTitle();
                            updateActionButtons();
                        } else if (actionType.equals(deleteAction) || actionType.equals("delete_act_image")) {
                            // 判断删除操作后是否最后一张图片
                            int temp = -1;
                            // Deleting the last photo moves the index back one page. For example,
                            // index 3 of 4 gives temp 2, and the list has 3 photos after removal.
                            // A middle photo keeps its index, which then points at the photo that
                            // followed.
                            if (currentIndex == photoList.size() - 1) {
                                temp = photoList.size() - 2;
                            }
                            // The photo is removed from the adapter's list first, then the pages
                            // are rebuilt.
                            photoList.remove(currentIndex);
                            pagerAdapter.refreshPages();
                            // With photos left, the list is written back to the cache and the same
                            // intent is restarted with the new "index", so the new instance opens
                            // there. An intent that carried "pid" still carries it, so its
                            // onCreate rebuilds the cache from those extras.
                            if (photoList.size() > 0) {
                                PhotoListCache.setItems(photoList);
                                Intent in = getIntent();
                                if (temp != -1) {
                                    in.putExtra("index", temp);
                                } else {
                                    in.putExtra("index", currentIndex);
                                }
                                startActivity(in);
                            }
                            // Two broadcasts tell other screens that the photo data changed. They
                            // are sent even when no photos remain.
                            sendBroadcast(new Intent("com.showself.updata"));
                            sendBroadcast(new Intent("com.showself.updata.photo"));
                            stateFlag = 1;
                            tip = (String) info.get("message");
                            Utils.showMessage(tip);
                            // This instance always finishes after a delete. When photos remain,
                            // the restarted copy takes its place.
                            finish();
                        }
                    } else {
                        // 点赞或删除失败
                        tip = (String) info.get("message");
                        Utils.showMessage(tip);
                    }
                    // Runs for success and failure alike, so stateFlag is back to 1 after any
                    // 10021 response.
                    stateFlag = 1;
                    break;
                case 10052:
                    int status = (Integer) info.get("statuscode");
                    String msg = (String) info.get("message");
                    // Status 0 and -770 both apply the type. Type 1 sets relation to 2 and type 2
                    // resets it to 0, and any other type leaves relation unchanged.
                    if (status == 0 || status == -770) {
                        int type = (Integer) info.get("type");
                        if (type == 1) {
                            relation = 2;
                        } else if (type == 2) {
                            relation = 0;
                        }

                        // The broadcast is sent only when relation actually changed.
                        if (type == 1 || type == 2) {
                            Intent groupListIntent = new Intent("com.showself.updata");
                            sendBroadcast(groupListIntent);
                        }
                    }
                    // The server message is shown whatever the status.
                    Utils.showMessage(msg);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers are forwarded only after a request through onActivityResult has created the
        // helper. Before that, they are passed to the superclass alone.
        if (permissionHelper != null) {
            permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }
}
