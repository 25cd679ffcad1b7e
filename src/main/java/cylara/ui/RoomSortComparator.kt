package cylara.ui

import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.RequestCallback
import com.elbetix.chatroom.bean.ApplyMicroBean
import com.elbetix.net.NetConstants
import com.elbetix.utils.UserActionListener
import com.showself.utils.Utils
import org.json.JSONObject

/**
 * Two answers for the seat controller: the reply with the users asking for a seat (shown in its
 * apply list), and the "leave the seat?" prompt (confirming leaves it, seat action 4).
 */
class RoomSortComparator(private val controller: AudioSeatController) : RequestCallback, UserActionListener {

    override fun onRequestFinish(request: BaseHttpRequest?, result: Any?) {
        val json = result as? JSONObject ?: return
        val list = controller.applyList ?: return
        list.refreshView.resetHeader()
        if (json.optInt("statuscode") != NetConstants.SUCCESS) {
            Utils.showToast(json.optString("message"))
            return
        }
        val data = json.optJSONObject("data")
        val array = data?.optJSONArray("list")
        list.items.clear()
        if (array != null) {
            list.items.addAll(ApplyMicroBean.jsonToList(array))
        }
        list.titleText.text = String.format(Utils.getString(R.string.string_03c1), list.items.size)
        list.adapter?.notifyDataSetChanged()
        list.statusView.setState(if (list.items.isEmpty()) 2 else 0)
    }

    override fun userAction(confirmed: Boolean) {
        if (confirmed) {
            controller.requestSeatAction(4, controller.currentUid)
        }
    }
}
