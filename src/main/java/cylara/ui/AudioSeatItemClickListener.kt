package cylara.ui

import android.view.View
import android.widget.AdapterView
import app.callback3.DispatchCallback

/**
 * Taps on the voice room's seats. An empty seat is asked for (after the microphone permission), but
 * not by the show's anchor, whose voice is the show's stream: it gets the seat's mic queue alone;
 * the own seat opens its actions (leave it, the mic queue); anyone else's opens their card.
 */
class AudioSeatItemClickListener(private val controller: AudioSeatController) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position < 0 || position >= controller.seatList.size) {
            return
        }
        val seat = controller.seatList[position]
        val uid = seat.getMemberUid()
        controller.seatIndex = position
        if (uid == 0 && controller.isRoomOwner) {
            controller.showSeatActionPopup(false, false)
        } else if (uid == 0) {
            controller.requestRecordPermission(DispatchCallback(controller, 8))
        } else if (uid == controller.currentUid) {
            controller.selectedUid = uid
            controller.selectedMember = seat
            controller.showSeatActionPopup(true, true)
        } else {
            controller.activity.showUserProfilePopup(uid)
        }
    }
}
