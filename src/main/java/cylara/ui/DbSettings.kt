package cylara.ui

import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import app.telrafen.ui.DialogHelper
import app.telrafen.ui.StatusViewController
import app.ui.adapter.MultiTypeAdapter
import com.elbetix.view.PullToRefreshView

/**
 * The voice room's list of users asking for a seat, and the dialog that shows it. Pulling the list
 * down loads it again.
 */
class DbSettings : PullToRefreshView.OnHeaderRefreshListener {
    var items: ArrayList<Any> = ArrayList()
    var owner: AudioSeatController? = null
    var dialog: DialogHelper? = null
    lateinit var titleText: TextView
    lateinit var listView: ListView
    var adapter: MultiTypeAdapter? = null
    lateinit var countText: TextView
    lateinit var confirmButton: Button
    lateinit var refreshView: PullToRefreshView
    lateinit var statusView: StatusViewController
    var footerView: View? = null

    override fun onHeaderRefresh(view: PullToRefreshView) {
        owner?.showApplyList(false)
    }
}
