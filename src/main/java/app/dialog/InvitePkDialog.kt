/*
 * Builds a dialog anchored to the bottom of the screen that lists up to four invited anchors and,
 * when the operate button is tapped, posts a request to the invited-PK operate endpoint. The
 * constructor inflates the layout and sizes the window. onCreate then fills the rows and the title
 * from invitedAnchorInfos. Each row gets its avatar, nickname and background through
 * bindAnchorSlot, and the background depends on teamInfoMap. The dialog itself is the click
 * listener and is also handed to the request callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.ResponseParser
import com.elbetix.domain.RoomValdaNiaBean
import com.elbetix.utils.AppUtils
import databinding.PkGridBinding

/**
 * Dialog: InvitePkDialog.
 *
 * Responsibilities:
 * - Shows the anchors invited to PK; the layout adapts to the number of invited anchors (up to four).
 * - Sends an invite operate request when the action button is clicked.
 */
class InvitePkDialog(context: Context, val invitedAnchorInfos: ArrayList<RoomValdaNiaBean>,
                     private val teamInfoMap: Map<Int, Boolean?>) : Dialog(context, R.style.dialog_style),
    View.OnClickListener {

    /**
     * Assigned once in init, so every later method, including onCreate, can rely on the inflated
     * views.
     */
    val binding: PkGridBinding

    init {
        val avatarList = ArrayList<String>()
        // Inflating and setting the content view in the constructor lets the window be sized
        // before the dialog is shown.
        binding = PkGridBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        val window = window
        // Pins the dialog to the bottom edge; the layout call below makes it span the full width.
        window?.setGravity(Gravity.BOTTOM)
        // The height is a fixed 440dp converted to pixels for the device density.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(440f))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rows are shown in order: a list of size N makes the first N rows visible, hides the
        // rest, and binds entries 0 to N-1, so each branch indexes only up to size minus one. For
        // example, size 2 shows llAnchorOne and llAnchorTwo and binds indexes 0 and 1. A size
        // above four matches no branch and leaves the rows as the layout declares them.
        when (invitedAnchorInfos.size) {
            // An empty list hides all four rows and binds nothing.
            0 -> {
                binding.llAnchorOne.visibility = View.GONE
                binding.llAnchorTwo.visibility = View.GONE
                binding.llAnchorThree.visibility = View.GONE
                binding.llAnchorFour.visibility = View.GONE
            }
            1 -> {
                binding.llAnchorOne.visibility = View.VISIBLE
                binding.llAnchorTwo.visibility = View.GONE
                binding.llAnchorThree.visibility = View.GONE
                binding.llAnchorFour.visibility = View.GONE

                // First slot
                bindAnchorSlot(invitedAnchorInfos[0], binding.ivAnchorAvatarOne, binding.ivAnchorAvatarOneTxt, binding.llAnchorAvatarBgOne)
            }
            2 -> {
                binding.llAnchorOne.visibility = View.VISIBLE
                binding.llAnchorTwo.visibility = View.VISIBLE
                binding.llAnchorThree.visibility = View.GONE
                binding.llAnchorFour.visibility = View.GONE

                // First slot
                bindAnchorSlot(invitedAnchorInfos[0], binding.ivAnchorAvatarOne, binding.ivAnchorAvatarOneTxt, binding.llAnchorAvatarBgOne)

                // Second slot
                bindAnchorSlot(invitedAnchorInfos[1], binding.ivAnchorAvatarTwo, binding.ivAnchorAvatarTwoTxt, binding.llAnchorAvatarBgTwo)
            }
            3 -> {
                binding.llAnchorOne.visibility = View.VISIBLE
                binding.llAnchorTwo.visibility = View.VISIBLE
                binding.llAnchorThree.visibility = View.VISIBLE
                binding.llAnchorFour.visibility = View.GONE

                // First slot
                bindAnchorSlot(invitedAnchorInfos[0], binding.ivAnchorAvatarOne, binding.ivAnchorAvatarOneTxt, binding.llAnchorAvatarBgOne)

                // Second slot
                bindAnchorSlot(invitedAnchorInfos[1], binding.ivAnchorAvatarTwo, binding.ivAnchorAvatarTwoTxt, binding.llAnchorAvatarBgTwo)

                // Third slot
                bindAnchorSlot(invitedAnchorInfos[2], binding.ivAnchorAvatarThree, binding.ivAnchorAvatarThreeTxt, binding.llAnchorAvatarBgThree)
            }
            4 -> {
                binding.llAnchorOne.visibility = View.VISIBLE
                binding.llAnchorTwo.visibility = View.VISIBLE
                binding.llAnchorThree.visibility = View.VISIBLE
                binding.llAnchorFour.visibility = View.VISIBLE

                // First slot
                bindAnchorSlot(invitedAnchorInfos[0], binding.ivAnchorAvatarOne, binding.ivAnchorAvatarOneTxt, binding.llAnchorAvatarBgOne)

                // Second slot
                bindAnchorSlot(invitedAnchorInfos[1], binding.ivAnchorAvatarTwo, binding.ivAnchorAvatarTwoTxt, binding.llAnchorAvatarBgTwo)

                // Third slot
                bindAnchorSlot(invitedAnchorInfos[2], binding.ivAnchorAvatarThree, binding.ivAnchorAvatarThreeTxt, binding.llAnchorAvatarBgThree)

                // Fourth slot
                bindAnchorSlot(invitedAnchorInfos[3], binding.ivAnchorAvatarFour, binding.ivAnchorAvatarFourTxt, binding.llAnchorAvatarBgFour)
            }
        }

        // Only a list of three selects inviting_three; four and every other size, including zero,
        // use inviting_two.
        when (invitedAnchorInfos.size) {
            3 -> {
                binding.tvInviteTitle.text = context.resources.getString(R.string.inviting_three)
            }
            4 -> {
                binding.tvInviteTitle.text = context.resources.getString(R.string.inviting_two)
            }
            else -> binding.tvInviteTitle.text = context.resources.getString(R.string.inviting_two)
        }

        // Clicks on tvOperate are routed to onClick, which tells views apart by id.
        binding.tvOperate.setOnClickListener(this)
    }

    /**
     * Loads the avatar, sets the nickname and picks the row background by looking up the anchor's
     * roomId in teamInfoMap.
     */
    private fun bindAnchorSlot(anchor: RoomValdaNiaBean, avatar: ImageView, name: TextView, cancel: LinearLayout) {
        AppUtils.loadAppImage(anchor.avatar, avatar)
        name.text = anchor.nickName
        // Only an explicit false selects the round13 background; true, a null value, or a roomId
        // missing from the map all fall through to round42. Example: with the map {101=false},
        // roomId 101 gets round13 and roomId 202 gets round42.
        if (teamInfoMap[anchor.roomId] == false) {
            cancel.setBackgroundResource(R.drawable.background_round13_alpha30)
        } else {
            cancel.setBackgroundResource(R.drawable.background_round42_alpha30)
        }
    }

    /**
     * Only tvOperate is handled; clicks from any other view do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvOperate -> {
                // The request body carries two integer parameters, stored under the operateCode
                // and pkTypeCode keys.
                val params = TaggedHolder(9)
                params.putIntParam(8, "operateCode")
                params.putIntParam(4, "pkTypeCode")
                // Resolves the invited-PK operate path to a full URL. The request below sends it
                // as a multipart POST, with this dialog passed to the callback.
                val url = BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate")
                val parser = ResponseParser(1)
                val request = BaseHttpRequest(url, params, parser, context)
                request.requestMultipartPost(
                    BaseHttpCallback(
                        this,
                        1
                    )
                )
            }
        }
    }
}
