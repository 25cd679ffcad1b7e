/*
 * Shows a bottom-anchored contribution ranking for one room in a PK. onCreate inflates the layout,
 * checks the required views, stores them in a SlotHolder, sizes the window and starts a GET
 * request for the PK. The static bindRankData then reads the stored binding and adapter to fill
 * the list. It turns the first contributor into a header and gives the rest to the adapter. If
 * there is no data, it shows the empty view instead.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SlotHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.GlideImageRequest as ImageRequest
import app.pk4.PkRankAdapter
import com.elbetix.R
import com.elbetix.domain.RoomPkRankListBean
import com.elbetix.ui.activity.ShowSelfApp
import com.elbetix.utils.AppUtils
import com.showself.utils.Utils
import com.taltatec.request.RequestManager

/**
 * PK 贡献榜 Dialog
 */
class PkRankDialog(
    private val context: Context,
    private val isFinished: Boolean,    //pk 是否已结束
    private val pkId: Int,
    private val roomId: Int,
    private val showHint: Boolean
) : Dialog(context, R.style.FullScreenDialog) {

    /**
     * Set in onCreate and read by bindRankData; it stays null until the dialog has been created.
     */
    private var contributeAdapter: PkRankAdapter? = null
    /**
     * Replaced with a freshly inflated header each time bindRankData finds contributors.
     */
    private var contributeItemView: View? = null
    /**
     * bindRankData reads this, so calling it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SlotHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        val opt = R.layout.sitepkinfo_tip_dialog
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // size is set explicitly further down.
        val root = opt.let { inflater.inflate(it, null, false) }

        root.findViewById<ImageView>(R.id.iv_rank_icon)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iv_rank_icon)}")

        // Each required view is checked here, and a missing one fails with an NPE that names its
        // resource.
        val llArrowUp = root.findViewById<LinearLayout>(R.id.ll_arrow_up)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ll_arrow_up)}")

        val recyclerView = root.findViewById<RecyclerView>(R.id.rv_rank)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rv_rank)}")

        val rlEmpty = root.findViewById<LinearLayout>(R.id.rl_empty)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rl_empty)}")

        val tvSendGift = root.findViewById<TextView>(R.id.tv_send_gift)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_send_gift)}")

        val tvHitInfo = root.findViewById<TextView>(R.id.tv_hit_info)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_hit_info)}")

        val binding = SlotHolder()
        // The casts require the root to be a LinearLayout; a different root type throws
        // ClassCastException.
        binding.first = root as LinearLayout
        binding.second = llArrowUp as LinearLayout
        binding.third = recyclerView as RecyclerView
        binding.fourth = rlEmpty as LinearLayout
        binding.fifth = tvSendGift as TextView
        binding.sixth = tvHitInfo as TextView

        this.binding = binding
        setContentView(root)

        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }

        val window2 = window
        if (window2 != null) {
            // The window spans the full width and is 344dp tall, anchored to the bottom by the
            // gravity set above.
            window2.setLayout(MATCH_PARENT, AppUtils.dpToPxDefault(344.0f))
        }

        // 初始化贡献榜列表
        (binding.third as RecyclerView).layoutManager = LinearLayoutManager(context, 1, false)
        // Starts with no data; rows arrive only through bindRankData, and the vertical layout
        // manager is set just above.
        val contributeAdapter = PkRankAdapter(R.layout.site_pk_info_tip, null)
        this.contributeAdapter = contributeAdapter
        (binding.third as RecyclerView).adapter = contributeAdapter

        // A finished PK shows the score-ranking hint; an ongoing one shows the send-gift prompt.
        when (isFinished) {
            true -> {
                val text = context.resources.getString(R.string.pk_text_hit)    //得分榜
                (binding.sixth as TextView).text = text
            }
            false -> {
                val text2 = context.resources.getString(R.string.pk_text_send_gift)
                (binding.sixth as TextView).text = text2
            }
        }
        (binding.fifth as TextView).setOnClickListener(GiftPullUpClickListener())



        val map = HashMap<String, Any>()

        // The request path ends in the PK id, e.g. pkId 12 gives "gamew/pk/12", sent with an empty
        // query map.
        val obj = "gamew/pk/" + pkId.toString()
        RequestManager.sendJavaGetRequest(obj, map).subscribe(RoomPkRankObserver(this, 0))

    }

    companion object {
        @JvmStatic
        fun bindRankData(dialog: PkRankDialog, bean: RoomPkRankListBean) {
            // Collects contributors only from anchors whose roomId equals this dialog's room;
            // matching anchors are appended in the order they appear.
            val userContributeMList = ArrayList<Any>()
            for (anchorItem in bean.anchors) {
                if (anchorItem.roomId == dialog.roomId) {
                    userContributeMList.addAll(anchorItem.userContributes)
                }
            }
            // With no contributors, the list area is hidden and the empty view is shown. The
            // send-gift view stays visible only when the PK is finished and showHint is false.
            if (userContributeMList.isEmpty()) {
                when (dialog.isFinished) {
                    true -> {
                        (dialog.binding.second as LinearLayout).visibility = View.GONE
                        (dialog.binding.fourth as LinearLayout).visibility = View.VISIBLE
                        if (dialog.showHint) {
                            (dialog.binding.fifth as TextView).visibility = View.GONE
                            return
                        } else {
                            (dialog.binding.fifth as TextView).visibility = View.VISIBLE
                            return
                        }
                    }
                    false -> {
                        (dialog.binding.second as LinearLayout).visibility = View.GONE
                        (dialog.binding.fourth as LinearLayout).visibility = View.VISIBLE
                        (dialog.binding.fifth as TextView).visibility = View.GONE
                        return
                    }
                }
            } else {
                (dialog.binding.second as LinearLayout).visibility = View.VISIBLE
                (dialog.binding.fourth as LinearLayout).visibility = View.GONE
                val rankAdapter = dialog.contributeAdapter
                // Clears an earlier header before building a new one, so repeated binds do not
                // stack header content.
                if (!(rankAdapter == null || rankAdapter.getHeaderLayoutCount() == 0)) {
                    rankAdapter.headerLayout!!.removeAllViews()
                    rankAdapter.notifyItemRemoved(0)
                }
                val rankAdapter2 = dialog.contributeAdapter
                if (!(rankAdapter2 == null)) {
                    // The first entry must be an AnchorItemData, otherwise the cast throws; it
                    // becomes the top-ranked header.
                    val firstRankItem = userContributeMList[0] as RoomPkRankListBean.AnchorItemData
                    val context = dialog.context
                    dialog.contributeItemView = View.inflate(context, R.layout.site_pk_info_tip_header, null)
                    val ivRankFirstHead = dialog.contributeItemView?.findViewById<ImageView>(R.id.anchor_icon)
                    val tvFristName = dialog.contributeItemView?.findViewById<TextView>(R.id.tv_anchor_name)
                    val ivFristGrade = dialog.contributeItemView?.findViewById<ImageView>(R.id.anchor_grade)
                    val tvRankFristHint = dialog.contributeItemView?.findViewById<TextView>(R.id.tv_hint)
                    AppUtils.loadAppImage(firstRankItem.avatar, ivRankFirstHead)
                    tvFristName?.text = firstRankItem.nickname
                    // The grade value is turned into an image URL and loaded into the header's
                    // grade icon.
                    val gradeResId = Utils.getGradeUrl(firstRankItem.grade)
                    val imageReq = ImageRequest(ShowSelfApp.appContext)
                    imageReq.url = gradeResId
                    imageReq.target = ivFristGrade
                    imageReq.load()
                    if (tvRankFristHint != null) {
                        val TopUserContributeCount = firstRankItem.amount
                        val tvTextHit = context.getString(R.string.pk_title_hit)
                        // The hint is the amount followed by a localized suffix, e.g. amount 500
                        // gives "500" plus the pk_title_hit text.
                        tvRankFristHint.text = TopUserContributeCount.toString() + tvTextHit
                    }
                    dialog.contributeAdapter!!.addHeaderView(dialog.contributeItemView)

                    // Skips the header entry. With 3 contributors, the header shows index 0 and
                    // the list gets indices 1 and 2; with 1 contributor, the list is empty.
                    val remainRankList = userContributeMList.subList(1, userContributeMList.size)
                    dialog.contributeAdapter?.setList(remainRankList)

                    return
                }
                return
            }
        }
    }
}
