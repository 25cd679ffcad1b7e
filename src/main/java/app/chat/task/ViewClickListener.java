/*
 * Handles clicks for several unrelated screens from one listener class. The int given to the
 * constructor selects a branch, and the stored object, typed only as an
 * OnCreateContextMenuListener, is cast to whatever screen that branch expects. The chat branch
 * switches between the soft keyboard and a paged emoji panel, using the screen's firstLoad flag to
 * track which one is showing. The comment and report branches check the input, then queue a
 * network task through the screen's addTask with a parameter map. The other branches finish a
 * screen, return a result or dismiss a dialog.
 */
package app.chat.task;

import app.dialog.CallbackHandler;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.ui.photo.AddPhotoCommentActivity;
import com.elbetix.ui.photo.PhotoCommentsActivity;
import com.elbetix.ui.relation.RelationFansActivity;
import com.elbetix.ui.show.ShowReportActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.ui.adapter.MixedItemAdapter;
import app.ui.adapter.MultiTypePagerAdapter;

import app.telrafen.ui.BannerPageListener;
import app.telrafen.ui.ItemClickDispatcher;

import app.liveshow.fragment.LiveListFragment;
import app.net.MapHolder;
import app.picker.PickerDefaults;
import appstate.MediaState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.params.RequestParamPairs;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * The cast in the matching branch fails with ClassCastException if listener is not the type
     * that branch expects; any value other than 0 to 5 falls to the report branch.
     */
    public final int type;
    public final View.OnCreateContextMenuListener listener;

    public ViewClickListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.type = i;
        this.listener = onCreateContextMenuListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        View.OnCreateContextMenuListener onCreateContextMenuListener = this.listener;
        switch (i) {
            case 0:
                ChatServiceCenterActivity chatServiceCenterActivity = (ChatServiceCenterActivity) onCreateContextMenuListener;
                // Throttles rapid repeat taps for every button on the chat screen before the view
                // id is examined.
                if (Utils.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.more_button:
                        // The static MediaState fields are set before openPicker runs. For a
                        // package named a.b, the authority becomes "a.b.fileprovider".
                        if (MediaState.player != PickerDefaults.defaultPlayer) {
                            MediaState.player = PickerDefaults.defaultPlayer;
                        }
                        CallbackHandler create = CallbackHandler.create(chatServiceCenterActivity, 2);
                        MediaState.enabled = true;
                        MediaState.url = Utils.getAppPackageName() + ".fileprovider";
                        MediaState.authorityEnabled = true;
                        create.openPicker();
                        return;
                    case R.id.send_button_0096:
                        // A pending resendContent takes priority over the typed text, and in that
                        // case the input box is not cleared.
                        String text = !TextUtils.isEmpty(chatServiceCenterActivity.resendContent) ? chatServiceCenterActivity.resendContent : chatServiceCenterActivity.inputText.getText().toString();
                        // A text of only whitespace, such as "  ", matches \s* and is rejected
                        // without sending.
                        if (text == null || text.equals("") || text.matches("\\s*")) {
                            return;
                        }
                        chatServiceCenterActivity.chatManager.sendTextMessage(chatServiceCenterActivity, text);
                        if (TextUtils.isEmpty(chatServiceCenterActivity.resendContent)) {
                            chatServiceCenterActivity.inputText.setText("");
                        }
                        // The adapter is refreshed from the manager's message list. Selecting
                        // position getCount() then scrolls the list to its end.
                        chatServiceCenterActivity.adapter.setMessages(chatServiceCenterActivity.chatManager.messages);
                        chatServiceCenterActivity.listView.setSelection(chatServiceCenterActivity.adapter.getCount());
                        // Cleared after every send, so the next tap reads the input box again.
                        chatServiceCenterActivity.resendContent = "";
                        // The follow-up runs only while the emoji
                        // panel is showing.
                        if (chatServiceCenterActivity.bottomPanel.getVisibility() == View.VISIBLE) {
                            chatServiceCenterActivity.bottomPanel.postDelayed(new ServiceCenterScrollRunnable(this, 0), 100L);
                            return;
                        }
                        return;
                    case R.id.backBtn:
                        chatServiceCenterActivity.finish();
                        return;
                    // Tapping the input always returns to keyboard mode. Setting firstLoad to true
                    // makes the next emoji tap open the panel.
                    case R.id.input_edit:
                        chatServiceCenterActivity.inputText.setFocusable(true);
                        chatServiceCenterActivity.inputText.setFocusableInTouchMode(true);
                        chatServiceCenterActivity.inputText.requestFocus();
                        chatServiceCenterActivity.inputMethodManager.showSoftInput(chatServiceCenterActivity.inputText, 0);
                        chatServiceCenterActivity.firstLoad = true;
                        chatServiceCenterActivity.tempImg.setImageResource(R.drawable.drawable_02cc);
                        chatServiceCenterActivity.bottomPanel.setVisibility(View.GONE);
                        chatServiceCenterActivity.bottomPanel.removeAllViews();
                        chatServiceCenterActivity.listView.postDelayed(new ServiceCenterScrollRunnable(this, 1), 150L);
                        return;
                    case R.id.emoji_button:
                        // firstLoad true means the keyboard is in use, so this tap hides the
                        // keyboard and builds the emoji panel. Otherwise the tap closes the panel
                        // and shows the keyboard. The flag is flipped after either path.
                        if (chatServiceCenterActivity.firstLoad) {
                            chatServiceCenterActivity.tempImg.setImageResource(R.drawable.drawable_031d);
                            InputMethodManager inputMethodManager = chatServiceCenterActivity.inputMethodManager;
                            if (inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(chatServiceCenterActivity.inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            ViewGroup viewGroup = chatServiceCenterActivity.bottomPanel;
                            ArrayList arrayList = new ArrayList();
                            ArrayList emojis = Utils.getEmojiList();
                            if (emojis.size() > 0) {
                                // Split the emoji list into grid pages of 28
                                int size = emojis.size() % 28 == 0 ? emojis.size() / 28 : (emojis.size() / 28) + 1;
                                for (int page = 0; page < size; page++) {
                                    // Every page except the last takes exactly 28 items, and the
                                    // last takes the rest. With 60 emojis the pages cover 0–28,
                                    // 28–56 and 56–60.
                                    List subList = page < size + (-1) ? emojis.subList(page * 28, (page * 28) + 28) : emojis.subList(page * 28, emojis.size());
                                    GridView gridView = (GridView) LayoutInflater.from(chatServiceCenterActivity).inflate(R.layout.view_grid_view, (ViewGroup) null);
                                    gridView.setAdapter(new MixedItemAdapter(chatServiceCenterActivity, subList));
                                    gridView.setOnItemClickListener(new ItemClickDispatcher(chatServiceCenterActivity, 14));
                                    arrayList.add(gridView);
                                }
                            }
                            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(chatServiceCenterActivity).inflate(R.layout.view_relative_layout, (ViewGroup) null);
                            ViewPager viewPager = (ViewPager) relativeLayout.findViewById(R.id.view_pager_00f0);
                            // One indicator dot per page. Only the first dot gets the highlighted
                            // background, matching the page shown first.
                            ImageView[] imageViewArr = new ImageView[arrayList.size()];
                            ViewGroup dotContainer = (ViewGroup) relativeLayout.findViewById(R.id.view_group2);
                            dotContainer.removeAllViews();
                            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(AppUtils.dpToPxDefault(4.0f), AppUtils.dpToPxDefault(4.0f));
                            // A spacer 4dp wide and 10px tall separates neighbouring dots; none is
                            // added after the last dot.
                            RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(AppUtils.dpToPxDefault(4.0f), 10);
                            for (int index = 0; index < arrayList.size(); index++) {
                                ImageView imageView = new ImageView(chatServiceCenterActivity);
                                imageView.setLayoutParams(dotParams);
                                imageViewArr[index] = imageView;
                                if (index == 0) {
                                    imageView.setBackgroundResource(R.drawable.drawable_0215);
                                } else {
                                    imageView.setBackgroundResource(R.drawable.drawable_0216);
                                }
                                dotContainer.addView(imageView);
                                if (index != arrayList.size() - 1) {
                                    View spacer = new View(chatServiceCenterActivity);
                                    spacer.setLayoutParams(spacerParams);
                                    dotContainer.addView(spacer);
                                }
                            }
                            viewPager.setAdapter(new MultiTypePagerAdapter(0, arrayList));
                            viewPager.setOnPageChangeListener(new BannerPageListener(arrayList, imageViewArr));
                            viewPager.setCurrentItem(300);
                            // The panel is rebuilt on each open. The closing paths call
                            // removeAllViews, which stops the copies from piling up.
                            viewGroup.addView(relativeLayout);
                            chatServiceCenterActivity.bottomPanel.setVisibility(View.VISIBLE);
                        } else {
                            chatServiceCenterActivity.tempImg.setImageResource(R.drawable.drawable_02cc);
                            chatServiceCenterActivity.bottomPanel.setVisibility(View.GONE);
                            chatServiceCenterActivity.bottomPanel.removeAllViews();
                            chatServiceCenterActivity.inputText.setFocusable(true);
                            chatServiceCenterActivity.inputText.setFocusableInTouchMode(true);
                            chatServiceCenterActivity.inputText.requestFocus();
                            chatServiceCenterActivity.inputMethodManager.showSoftInput(chatServiceCenterActivity.inputText, 0);
                        }
                        chatServiceCenterActivity.firstLoad = !chatServiceCenterActivity.firstLoad;
                        // Posted after either branch so the list can scroll once the keyboard or
                        // panel has changed the layout.
                        chatServiceCenterActivity.listView.postDelayed(new ServiceCenterScrollRunnable(this, 2), 150L);
                        return;
                    default:
                        return;
                }
            case 1:
                AddPhotoCommentActivity addPhotoCommentActivity = (AddPhotoCommentActivity) onCreateContextMenuListener;
                int id = view.getId();
                if (id == R.id.backBtn) {
                    addPhotoCommentActivity.finish();
                    return;
                } else if (id != R.id.submit_button_00af) {
                    return;
                } else {
                    String comment = addPhotoCommentActivity.commentInput.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        Utils.showToast(R.string.string_0105);
                        return;
                    } else if (comment.length() > addPhotoCommentActivity.maxLength) {
                        Utils.showToast(R.string.string_0106);
                        return;
                    } else if (addPhotoCommentActivity.submitting) {
                        return;
                    } else {
                        // Set before the task is queued, so a second tap while the request is
                        // pending is ignored.
                        addPhotoCommentActivity.submitting = true;
                        HashMap hashMap = new HashMap();
                        hashMap.put("pid", addPhotoCommentActivity.photoId);
                        hashMap.put("type", addPhotoCommentActivity.type);
                        hashMap.put("fuid", addPhotoCommentActivity.ownerUserId);
                        hashMap.put("buid", addPhotoCommentActivity.buid);
                        hashMap.put("bnickname", addPhotoCommentActivity.bnickname);
                        hashMap.put("auid", AppUtils.getLoginInfo().getUserId());
                        hashMap.put("anickname", AppUtils.getLoginInfo().getUserName());
                        hashMap.put("note", comment);
                        // The screen passes itself as the callback for the request built from this
                        // map.
                        addPhotoCommentActivity.addTask(new MapHolder(hashMap, 10051), addPhotoCommentActivity);
                        return;
                    }
                }
            case 2:
                PhotoCommentsActivity photoCommentsActivity = (PhotoCommentsActivity) onCreateContextMenuListener;
                int commentsId = view.getId();
                if (commentsId != R.id.backBtn) {
                    if (commentsId != R.id.submit_button_00af) {
                        return;
                    }
                    int mode = PhotoCommentsActivity.DEFAULT_INDEX;
                    // Submit opens the add-comment screen with the photo and user details passed
                    // as intent extras.
                    Intent intent = new Intent(photoCommentsActivity, AddPhotoCommentActivity.class);
                    intent.putExtra("pid", photoCommentsActivity.photoId);
                    intent.putExtra("type", photoCommentsActivity.type);
                    intent.putExtra("fuid", photoCommentsActivity.fuid);
                    intent.putExtra("buid", photoCommentsActivity.fuid);
                    intent.putExtra("bnickname", photoCommentsActivity.nickname);
                    photoCommentsActivity.startActivity(intent);
                    return;
                }
                // Back reports the current number of loaded comments to the caller under result
                // code 202 before finishing.
                Intent result = new Intent();
                result.putExtra("commentNum", photoCommentsActivity.comments.size());
                photoCommentsActivity.setResult(202, result);
                photoCommentsActivity.finish();
                return;
            case 3:
                if (view.getId() == R.id.backBtn) {
                    ((RelationFansActivity) onCreateContextMenuListener).finish();
                    return;
                }
                return;
            case 4:
                // The null check guards against a null Dialog passed as the listener.
                Dialog dialog = (Dialog) onCreateContextMenuListener;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 5:
                // Only a click on shareButton has an effect: it finishes the fragment's
                // baseActivity.
                if (view.getId() == R.id.shareButton) {
                    ((LiveListFragment) onCreateContextMenuListener).baseActivity.finish();
                    return;
                }
                return;
            default:
                // This branch handles every type other than 0 to 5.
                ShowReportActivity showReportActivity = (ShowReportActivity) onCreateContextMenuListener;
                int reportId = view.getId();
                if (reportId == R.id.backBtn) {
                    showReportActivity.finish();
                    return;
                } else if (reportId != R.id.submit_button_00af) {
                    return;
                } else {
                    // The trimmed report text must be non-empty; otherwise the same toast as for
                    // an empty comment is shown.
                    String content = com.bef.effectsdk.IdiomHelper.trimmedText(showReportActivity.reportContent);
                    if (content == null || content.equals("")) {
                        Utils.showToast(R.string.string_0105);
                        return;
                    }
                    String note;
                    // A targetUid of 0 builds the note from the room id. For roomId 12 and text
                    // "x", the note is the prefix string followed by "12：x". A non-zero uid builds
                    // it from the nickname and uid instead.
                    if (showReportActivity.targetUid == 0) {
                        note = showReportActivity.getString(R.string.string_0305) + showReportActivity.roomId + "：" + content;
                    } else {
                        note = showReportActivity.getString(R.string.string_05d6) + showReportActivity.nickname + "，uid" + showReportActivity.targetUid + "：" + content;
                    }
                    HashMap params = new HashMap();
                    params.put("roomid", showReportActivity.roomId);
                    RequestParamPairs.putWithAction(showReportActivity.targetUid, params, "fuid", 3, "action");
                    params.put("note", note);
                    // The screen passes itself as the callback for the request built from these
                    // parameters.
                    showReportActivity.addTask(new MapHolder(params, 20004), showReportActivity);
                    return;
                }
        }
    }
}
