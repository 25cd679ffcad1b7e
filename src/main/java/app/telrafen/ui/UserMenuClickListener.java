/*
 * Handles taps on the member-management menu that UserCardHolder.showMoreMenu builds; that method
 * fills every public field before setting this object as the buttons' listener. Most taps either
 * queue a request map under code 20004 on taskHost with clickCallback as the callback, or open a
 * confirm dialog, the report screen or a chat tab. Apart from removal, every branch then dismisses
 * the menu's DialogHelper.
 */
package app.telrafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.elbetix.R;
import com.elbetix.domain.YJUserInfo;
import com.elbetix.ui.activity.ReportActivity;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.view.ActionCallback;
import helpers.MapUtil;
import app.telrafen.member.TypedHandler;
import app.net.MapHolder;

import java.util.HashMap;

public final class UserMenuClickListener implements View.OnClickListener {

    /**
     * Callback passed along with every queued request.
     */
    public TypedHandler clickCallback;

    public TelraFenActivity activity;
    public TelraFenActivity taskHost;

    public Button blockButton;
    public Button cancelButton;
    public Button chatButton;
    public DialogHelper dialogHelper;
    public Button muteButton;

    /**
     * The card's view mode: 2 and 1 change what the send-gift button does, and any other value
     * makes that button only close the menu.
     */
    public int userRelation;

    /** 0：普通成员，1：管理 ，2：主持人 */
    public int userRole;
    public Button permissionButton;
    /**
     * Sent as the roomid request parameter.
     */
    public int roomId;
    public View rootView;
    public Button removeButton;
    public Button reportButton;
    public Button sendGiftButton;

    public YJUserInfo userInfo;

    public View optionViewA;
    public View optionViewB;
    public View optionViewC;
    public View optionViewD;
    public View optionViewE;

    /**
     * Builds roomid, fuid, action and an empty note, adds flag 0 when action is 3, and queues the
     * map as a MapHolder with code 20004.
     */
    public void sendRequest(int action, int uid) {
        HashMap<String, Object> map = new HashMap<>();
        MapUtil.putPair(roomId, map, "roomid", uid, "fuid");
        map.put("action", action);
        map.put("note", "");

        if (action == 3) {
            map.put("flag", 0);
        }
        taskHost.addTask(new MapHolder(map, 20004), taskHost, clickCallback);
    }

    public UserMenuClickListener() {
    }

    public void onClick(View v) {
        TelraFenActivity activity = this.activity;
        YJUserInfo userInfo = this.userInfo;
        DialogHelper helper = this.dialogHelper;

        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.membermanager_moveout :// 踢出房间
                // Removal only asks for confirmation here. ActionCallback with this and 13 is
                // handed to the confirm dialog, and the menu stays open.
                String content = Utils.getResString(R.string.roommaganger_removeuser);
                Utils.showConfirmDialog(activity, Utils.getResString(R.string.roommaganger_pleaseconfirm),
                        content, Utils.getResString(R.string.cancel),
                        Utils.getResColor(R.color.option_txt_color),
                        Utils.getResString(R.string.studio_report_true),
                        Utils.getResColor(R.color.member_light_grey), new ActionCallback(this, 13), true);
                return;
            case R.id.membermanager_report :// 举报
                // Opens ReportActivity with the user's uid as fuid and nickname as fnickname.
                Intent reportIntent = new Intent(activity, ReportActivity.class);
                reportIntent.putExtra("fuid", userInfo.getUid());
                reportIntent.putExtra("fnickname", userInfo.getNickNameString());
                activity.startActivity(reportIntent);
                helper.dismiss();
                return;
            case R.id.cancle :
                helper.dismiss();
                return;
            case R.id.membermanager_chat :
                // Switches the host's liveShowFragment to 2.
                activity.liveShowFragment.switchTo(2);
                helper.dismiss();
                return;
            case R.id.membermanager_sendgift :
            {
                // Relation 2 sends action 7 for role 0 and 8 for role 1, and nothing for other
                // roles. Relation 1 sends 6, the same as blacklist. Other relations send nothing.
                // For example, relation 2 with role 1 gives 8, matching the relabeled button.
                if (userRelation == 2) {
                    switch (userRole) {
                        case 0 :// 普通成员——赋予管理员权限
                            sendRequest(7, userInfo.getUid());
                            break;
                        case 1 :// 管理员——移除管理员权限
                            sendRequest(8, userInfo.getUid());
                            break;
                    }
                } else if (userRelation == 1) {
                    sendRequest(6, userInfo.getUid());
                }
                helper.dismiss();
                return;
            }
            case R.id.membermanager_mute :// 禁言
                sendRequest(5, userInfo.getUid());
                helper.dismiss();
                return;

            case R.id.membermanager_makerequest :
            {
                // Builds its own map instead of using sendRequest: roomid and fuid as in
                // sendRequest, putPair given 5 with action and 7 with pd, and an empty note,
                // queued under code 20004.
                int uid = userInfo.getUid();
                HashMap<String, Object> map = new HashMap<>();
                MapUtil.putPair(roomId, map, "roomid", uid, "fuid");
                MapUtil.putPair(5, map, "action", 7, "pd");
                map.put("note", "");
                MapHolder holder = new MapHolder(map, 20004);
                taskHost.addTask(holder, taskHost, clickCallback);
                helper.dismiss();
                return;
            }
            case R.id.membermanager_blackList :// 拉黑
                sendRequest(6, userInfo.getUid());
                helper.dismiss();
                return;
            default :
                // Unlisted ids only close the menu.
                helper.dismiss();
                return;

        }
    }

}
