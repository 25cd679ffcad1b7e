package cylara.ui

import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.RequestCallback
import com.showself.utils.Utils
import org.json.JSONObject

/**
 * The reply to a seat action (actionType) on the user uid. The seats are loaded again, refused or
 * not; on success the own mic status follows what the controller's apply button sends next: asking
 * for a seat (10) makes it 1 (the button withdraws the request, 12, which makes it 0 again), taking a
 * seat (1) makes it 2 (the button asks to leave it) and publishes the own stream, leaving the seat
 * (4, or 9 from the seat's own actions) stops the own stream and makes it 0;
 * asking, withdrawing, letting a user up (2) or turning one down (3) reloads the apply list.
 */
class SeatActionCallback(
    private val controller: AudioSeatController,
    private val actionType: Int,
    private val uid: Int
) : RequestCallback {

    override fun onRequestFinish(request: BaseHttpRequest?, result: Any?) {
        val json = result as? JSONObject ?: return
        if (json.optInt("statuscode") != 0) {
            // refused (a seat taken meanwhile): the seats show as they are
            Utils.showToast(json.optString("message"))
        } else when (actionType) {
            4, 9 -> if (uid == controller.currentUid) {
                controller.stopPublishing()
                controller.micStatus = 0
            }
            1 -> if (uid == controller.currentUid) {
                controller.micStatus = 2
                controller.startPublishing()
            }
            10 -> {
                controller.micStatus = 1
                controller.showApplyList(false)
            }
            12 -> {
                controller.micStatus = 0
                controller.showApplyList(false)
            }
            2, 3 -> controller.showApplyList(false)
        }
        controller.loadSeats()
    }

    companion object {
        /**
         * Seats shown with the own user on one that the server gave it (an accepted invitation to
         * talk, a request let up) put it on the mic as taking the seat does.
         */
        @JvmStatic
        fun goOnMicIfSeated(controller: AudioSeatController) {
            if (controller.seatIndexOf(controller.currentUid) >= 0) {
                controller.micStatus = 2
                controller.startPublishing()
            }
        }
    }
}
