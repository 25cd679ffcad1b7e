/*
 * Routes clicks on the gift and chat input panel to panel state changes, wallet navigation, popups
 * and message sending. The action chosen at construction picks one of four paths in onClick:
 * picking a mic-seat user, opening the wallet, clearing recipients, or the view-id switch in
 * handleSendAction. Every path reads and writes fields on the shared GiftPanel, so the listener
 * keeps no state of its own beyond the panel and the action. The send path checks the text and the
 * sender's limits before calling GiftPanel.sendChatMessage or posting a fly-screen request.
 */
package app.show.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.account.AppSession;
import app.hall.SwitchRunnable;
import app.log2.AppUtils;
import app.dialog.TaggedHolder;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.chatroom.bean.MicroBean;
import com.elbetix.show.bean.EmojiTagBean;
import com.elbetix.show.bean.GiftTpls;
import com.elbetix.show.bean.UserBean;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import java.util.ArrayList;

/**
 * GiftPanel 的点击处理，action 区分选择麦位用户、打开钱包、清除接收人与面板按钮。
 */
public final class ChatInputClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0 picks a mic user, 1 opens the wallet, 2 clears recipients, and
     * any other value runs the view-id switch.
     */
    public final int action;

    public final GiftPanel panel;

    public ChatInputClickListener(GiftPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    // 选中麦位上的用户作为消息对象
    private void contributorClicked(View view) {
        // The chosen user is appended only if the list does not already contain an equal UserBean,
        // as judged by UserBean.equals, so repeated picks of one seat add nothing.
        ArrayList list = panel.recentUsers;
        if (!Utils.isFastDoubleClick()) {
            // The seat index is stored on the clicked view as a tag under the chat_room_name key;
            // it indexes micList and also becomes selectedMic.
            int index = (Integer) view.getTag(R.id.chat_room_name);
            MicroBean bean = (MicroBean) panel.micList.get(index);
            panel.targetUid = bean.getMemberUid();
            panel.targetNickname = bean.getMemberNickname();
            // The label shows a resource prefix followed by the picked nickname.
            panel.targetLabel.setText(Utils.getResString(R.string.string_05f8) + panel.targetNickname);
            UserBean user = new UserBean();
            user.setUid(panel.targetUid);
            user.setNickname(panel.targetNickname);
            if (!list.contains(user)) {
                list.add(user);
            }
            // By the time updateMicState runs with the new uid, selectedMic and the target uid and
            // nickname fields already hold the new pick.
            panel.selectedMic = index;
            panel.updateMicState(panel.targetUid);
        }
    }

    /**
     * Handles every listener built with an action other than 0, 1 or 2 by switching on the clicked
     * view id; ids not listed below do nothing.
     */
    private void handleSendAction(View view) {

        // 防连点
        if (Utils.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();

        switch (id) {
            // All four wallet ids close any showing dialog before opening the wallet.
            case R.id.recharge_btn:
            case R.id.im_option_sendgift_accountjewel:
            case R.id.im_option_sendgift_goldaccount_tv:
            case R.id.liveshow_chat_sendgift_category_value:
                if (panel.dialogHelper != null && panel.dialogHelper.isShowing()) {
                    panel.dialogHelper.dismiss();
                }
                AppUtils.openWallet(panel.activity);
                break;
            case R.id.im_option_sendgift_category_all:
                // For gift ids 408 and 410 no popup opens; the template id is taken from the first
                // entry of the activity's game list and a toast is shown, so that list must not be
                // empty or get(0) throws.
                if (panel.giftId == 408 || panel.giftId == 410) {
                    panel.giftTplId = ((GiftTpls) panel.activity.getGameList().get(0)).getGifttpl_id();
                    Utils.showToast(R.string.string_0349);
                } else {
                    // The last argument selects the popup kind: 0 here, 1 for the job button.
                    GiftPanel.showSelectPopup(panel, view, 0);
                }
                break;
            case R.id.im_option_sendgift_category_job:
                GiftPanel.showSelectPopup(panel, view, 1);
                break;
            case R.id.show_message_emotion_btn:
                // Setting showBottomLine makes the next mic-button tap take its hide branch.
                panel.showBottomLine = true;
                if (panel.micPopupLayout != null) {
                    panel.micPopupLayout.setVisibility(View.GONE);
                }
                panel.showPanel();
                panel.micToggleIcon.setImageResource(R.drawable.drawable_02cc);
                break;
            case R.id.imbtn_mic:
                // showBottomLine decides the toggle: when true, the keyboard and panel are hidden
                // and SwitchRunnable mode 5 is posted 80 ms later; when false, the same steps as
                // the emotion button run.
                if (panel.showBottomLine) {
                    panel.showBottomLine = false;
                    panel.micToggleIcon.setImageResource(R.drawable.drawable_031d);
                    if (panel.inputMethodManager != null) {
                        panel.inputMethodManager.hideSoftInputFromWindow(panel.messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    panel.panelView.setVisibility(View.GONE);
                    // The Handler is created on the click thread, so the runnable runs on that
                    // thread's looper after the 80 ms delay.
                    new Handler().postDelayed(new SwitchRunnable(this, 5), 80);
                } else {
                    panel.showBottomLine = true;
                    if (panel.micPopupLayout != null) {
                        panel.micPopupLayout.setVisibility(View.GONE);
                    }
                    panel.showPanel();
                    panel.micToggleIcon.setImageResource(R.drawable.drawable_02cc);
                }
                break;
            case R.id.img_message_fullScreen:
                // Flips fly-screen mode; the countView background and the input hint follow the
                // new state.
                panel.hasSelection = !panel.hasSelection;
                if (panel.hasSelection) {
                    panel.countView.setBackgroundResource(R.drawable.drawable_0120);
                    GiftPanel.applyFlyScreenMode(panel);
                } else {
                    panel.countView.setBackgroundResource(R.drawable.drawable_011f);
                    panel.messageInput.setHint(Utils.getResString(R.string.string_0319));
                }
                break;
            case R.id.countView:    // 发送消息
                AppSession.getDefaultInstance();
                // The input text is cached on the panel, and the checks below read
                // panel.messageText.
                panel.messageText = panel.messageInput.getText().toString();
                // Empty or whitespace-only input is rejected with a toast; whitespace-only input
                // is also cleared from the field, e.g. three spaces become an empty field.
                if (TextUtils.isEmpty(panel.messageText) || panel.messageText.matches("\\s*")) {
                    if (!TextUtils.isEmpty(panel.messageText) && panel.messageText.matches("\\s+")) {
                        panel.messageInput.setText("");
                    }
                    Utils.showToast(R.string.string_068d);
                    panel.initDefaultUsers = false;
                    return;
                }
                // Fly-screen messages skip the 100-character limit and the emoji checks; they are
                // capped by the login user's fly_screen_words and sent as a multipart POST.
                if (panel.hasSelection) {
                    if (panel.messageInput.getText().toString().length() > panel.loginUser.getFly_screen_words()) {
                        Utils.showToastMessage(panel.loginUser.getFly_screen_alertmessage());
                        return;
                    }
                    TaggedHolder para = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    para.putIntParam(panel.ownerUid, "fuid");
                    if (!TextUtils.isEmpty(panel.messageInput.getText().toString())) {
                        panel.pendingNote = panel.messageInput.getText().toString();
                    }
                    para.putParam("text", panel.pendingNote);
                    ResponseParser parsor = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                    // The endpoint is built by formatting the room id, passed through
                    // IdiomHelper.appendWithSuffix, into the yrooms/%s/flyscreen path.
                    String fullUrl = String.format(BaseHttpRequest.getApiUrl(1, "yrooms/%s/flyscreen"), com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), panel.activity.roomId, ""));
                    BaseHttpRequest req = new BaseHttpRequest(fullUrl, para, parsor, panel.context);
                    // The result of the POST is handled by a MoneyRequestCallback bound to this
                    // panel.
                    req.requestMultipartPost(new MoneyRequestCallback(panel));
                    panel.initDefaultUsers = false;
                } else if (panel.messageText.length() > 100) {
                    Utils.showToast(R.string.string_068f);
                } else {
                    String text = panel.messageInput.getText().toString();
                    // Each tag in selectedUsers is checked by category: 2 against the user grade,
                    // 3 against the wand count, 4 against the VIP level. If the sender is below
                    // the tag's requirement and the text contains that category's marker string,
                    // the tag description is shown, the input is cleared and nothing is sent.
                    for (int i = 0; i < panel.selectedUsers.size(); i++) {
                        EmojiTagBean emojiTagBean = (EmojiTagBean) panel.selectedUsers.get(i);
                        if (emojiTagBean.getCategory() == 2) {
                            if (panel.activity.userGrade < emojiTagBean.getGrade() && text.contains("\\01")) {
                                Utils.showToastMessage(emojiTagBean.getDescription());
                                panel.messageInput.setText("");
                                return;
                            }
                        } else if (emojiTagBean.getCategory() == 3) {
                            if (panel.activity.wandCount < emojiTagBean.getWand() && text.contains("\\02")) {
                                Utils.showToastMessage(emojiTagBean.getDescription());
                                panel.messageInput.setText("");
                                return;
                            }
                        } else if (emojiTagBean.getCategory() == 4) {    // vip
                            if (panel.activity.vipLevel < emojiTagBean.getVip() && text.contains("\\03")) {
                                Utils.showToastMessage(emojiTagBean.getDescription());
                                panel.messageInput.setText("");
                                return;
                            }
                        }
                    }
                    // micIndex 2 sends type 106 with no target or sender-limit checks; 0 and 1 go
                    // through the target and limit checks and send type 107; any other value sends
                    // nothing.
                    if (panel.micIndex == 2) {
                        GiftPanel.sendChatMessage(panel, 106);
                        panel.initDefaultUsers = false;
                    } else if (panel.micIndex == 0 || panel.micIndex == 1) {
                        // With targetUid -1 nothing is sent; instead a stored preference flag
                        // picks the alert: kind 0 while the flag is true or absent, kind 2 once it
                        // is false.
                        if (panel.targetUid == -1) {
                            SharedPreferences preferences = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("show_res", Context.MODE_PRIVATE);

                            boolean isShowAlert = preferences.getBoolean("isShowAlert53", true);
                            if (isShowAlert) {
                                GiftPanel.showAlert(panel, 0);
                            } else {
                                GiftPanel.showAlert(panel, 2);
                            }
                        } else {
                            {
                                if (panel.activity != null && panel.activity.baseRoomInfo != null) {
                                    // A room silent value of 1 blocks the message with a toast.
                                    int is_silent = panel.activity.baseRoomInfo.getSilent();
                                    if (is_silent == 1) {
                                        Utils.showToast(R.string.string_06e3);
                                        return;
                                    }
                                }
                            }
                            // The sender's grade comes from saved login preferences, defaulting to
                            // 0, and is compared with min_wealth_credit.
                            int grade = ShowSelfApp.getInstance().getSharedPreferences(
                                    "myLoginInfo", Context.MODE_PRIVATE).getInt("user_grade", 0);
                            // 财富等级不足时限制发言间隔、重复内容与长度
                            int minW = panel.loginUser.getMin_wealth_credit();
                            // Below the threshold a message must pass three checks in order: more
                            // than the minimum interval since lastSendTime, text differing from
                            // lastMessage, and the length limit. For example, with a 3000 ms
                            // interval a send 2000 ms after the last one gets the interval alert.
                            if (grade < minW) {
                                if (System.currentTimeMillis() - panel.lastSendTime > panel.loginUser.getMin_sendmsg_interval()) {
                                    if (!panel.lastMessage.equals(panel.messageText)) {
                                        if (panel.initDefaultUsers) {
                                            // When initDefaultUsers is set, the counted length
                                            // leaves out pendingText plus one character: with
                                            // pendingText "Ann" and messageText "Ann hello", the
                                            // count is 9 - 3 - 1 = 5.
                                            if ((panel.messageText.length() - panel.pendingText.length() - 1) > panel.loginUser.getMax_msglength_forlimitation()) {
                                                Utils.showToastMessage(panel.loginUser.getMsg_tolong_alertmessage());
                                                return;
                                            }
                                            // lastSendTime moves only when a message is actually
                                            // sent, so rejected attempts do not restart the
                                            // interval.
                                            panel.lastSendTime = System.currentTimeMillis();
                                            GiftPanel.sendChatMessage(panel, 107);
                                            panel.initDefaultUsers = false;
                                        } else {
                                            if (panel.messageText.length() > panel.loginUser.getMax_msglength_forlimitation()) {
                                                Utils.showToastMessage(panel.loginUser.getMsg_tolong_alertmessage());
                                                return;
                                            }
                                            panel.lastSendTime = System.currentTimeMillis();
                                            GiftPanel.sendChatMessage(panel, 107);
                                            panel.initDefaultUsers = false;
                                        }
                                    } else {
                                        Utils.showToastMessage(panel.loginUser.getRepeat_sendmsg_alertmessage());
                                    }
                                } else {
                                    Utils.showToastMessage(panel.loginUser.getMin_sendmsg_alertmessage());
                                }
                            } else {
                                // Senders at or above the threshold skip the interval, repeat and
                                // length checks.
                                if (panel.targetUid == 0) {
                                    GiftPanel.sendChatMessage(panel, 107);
                                } else {
                                    GiftPanel.sendChatMessage(panel, 107);
                                }
                                panel.initDefaultUsers = false;
                            }
                        }
                    }
                }
                break;
            case R.id.show_sayGift_select_recipient_btn:
                // With no gift selected (giftId 0) only a toast is shown; otherwise any showing
                // dialog closes and the input resets.
                if (panel.giftId == 0) {
                    Utils.showToast(R.string.string_016e);
                } else {
                    if (panel.dialogHelper != null && panel.dialogHelper.isShowing()) {
                        panel.dialogHelper.dismiss();
                    }
                    panel.resetInput();
                }
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // Actions 1 and 2 ignore the clicked view; only action 0 and the default branch read it.
        switch (this.action) {
            case 0:
                contributorClicked(view);
                break;
            case 1:
                AppUtils.openWallet(this.panel.activity);
                break;
            case 2:
                this.panel.clearRecipients();
                break;
            default:
                handleSendAction(view);
                break;
        }
    }
}
