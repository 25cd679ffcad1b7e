package cylara.ui

import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.RequestCallback
import com.showself.utils.Utils
import org.json.JSONObject

/**
 * The reply to a seat action (actionType) on the user uid. On success the seats are loaded again;
 * the own mic status follows what the controller's apply button sends next: asking for a seat (10)
 * makes it 1 (the button withdraws the request, 12, which makes it 0 again), taking a seat (1) makes
 * it 2 (the button asks to leave it), leaving the seat (4, or 9 from the seat's own actions) stops
 * the own stream and makes it 0;
 * letting a user up (2) or turning one down (3) reloads the apply list.
 */
class SeatActionCallback(
    private val controller: AudioSeatController,
    private val actionType: Int,
    private val uid: Int
) : RequestCallback {

    override fun onRequestFinish(request: BaseHttpRequest?, result: Any?) {
        val json = result as? JSONObject ?: return
        if (json.optInt("statuscode") != 0) {
            Utils.showToast(json.optString("message"))
            return
        }
        when (actionType) {
            4, 9 -> if (uid == controller.currentUid) {
                controller.stopPublishing()
                controller.micStatus = 0
            }
            1 -> if (uid == controller.currentUid) controller.micStatus = 2
            10 -> controller.micStatus = 1
            12 -> controller.micStatus = 0
            2, 3 -> controller.showApplyList(false)
        }
        controller.loadSeats()
    }
}
