package cylara.ui

import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.RequestCallback
import com.showself.utils.Utils
import org.json.JSONObject

/**
 * The reply to a seat action (actionType) on the user uid. On success the seats are loaded again;
 * leaving a seat (4) stops the own stream, asking for one (12) marks the request as sent, and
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
            4 -> if (uid == controller.currentUid) {
                controller.stopPublishing()
                controller.micStatus = 0
            }
            12 -> controller.micStatus = 1
            2, 3 -> controller.showApplyList(false)
        }
        controller.loadSeats()
    }
}
