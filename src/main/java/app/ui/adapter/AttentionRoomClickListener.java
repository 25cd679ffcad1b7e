/*
 * Opens a live room when a room row is clicked. The listener takes the host activity from its
 * owning adapter and passes the bound room's id and big avatar URL to RoomNavigator.openRoom.
 * actionType is stored per instance, but both branches of onClick make the same call.
 */
package app.ui.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elbetix.show.bean.AttentionRoomInfo;
import app.range.RoomNavigator;

public final class AttentionRoomClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * Its host field supplies the activity that starts the room, so it must be set before any
     * click.
     */
    public final AttentionRoomAdapter owner;
    public final AttentionRoomInfo room;

    public AttentionRoomClickListener(AttentionRoomAdapter interactionHelper, AttentionRoomInfo attentionRoomInfo, int actionType) {
        this.actionType = actionType;
        this.owner = interactionHelper;
        this.room = attentionRoomInfo;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                FragmentActivity activity = this.owner.host;
                AttentionRoomInfo attentionRoomInfo = this.room;
                RoomNavigator.openRoom(activity, attentionRoomInfo.getRoomid(), 1, attentionRoomInfo.getBig_avatar(), 0);
                return;
            default:
                FragmentActivity hostActivity = this.owner.host;
                AttentionRoomInfo roomInfo = this.room;
                RoomNavigator.openRoom(hostActivity, roomInfo.getRoomid(), 1, roomInfo.getBig_avatar(), 0);
                return;
        }
    }
}
