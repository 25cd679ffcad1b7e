/*
 * Shows a PK team invitation in fixed view slots for two to four participants, taken from
 * invitees, and lets the user answer it through the dialog's buttons. binding, invitees and
 * inviteStatusMap are lateinit, and onCreate reads all three, so they must be set before the
 * dialog is created. onCreate decides who goes in which slot from the list size and from whether
 * the second and third invitees are marked true in inviteStatusMap. It then connects the buttons
 * and calls updateLayout. A click posts an operate code with inviteTime to the invite-operate
 * endpoint, and InviteOperateCallback receives the reply.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.binding.InviteDialogBinding
import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.ResponseParser
import com.elbetix.domain.RoomValdaNiaBean
import com.elbetix.utils.AppUtils

class ValdaNiaTeamInviteDialog(context: Context, i: Int) : Dialog(context, i), View.OnClickListener {

    /**
     * Read once, at the end of onCreate. true hides the whole operate bar.
     */
    @JvmField
    var isHostMode = false
    /**
     * Keyed by room id. Only an entry equal to true counts, so a missing key is treated the same
     * as false.
     */
    lateinit var inviteStatusMap: HashMap<Int, Boolean>
    /**
     * Sent as the time parameter of every operate request.
     */
    @JvmField
    var inviteTime = 0
    /**
     * In guest mode, decides whether the secondary button is shown next to the primary one.
     */
    @JvmField
    var isTwoPlayer = false
    lateinit var binding: InviteDialogBinding
    /**
     * onCreate reads up to index 3. For any size other than 2, 3 or 4, it leaves every slot as it
     * is.
     */
    lateinit var invitees: ArrayList<RoomValdaNiaBean>

    /**
     * Sends operateCode with a fixed pkTypeCode of 3 and the current inviteTime.
     * InviteOperateCallback gets the same operate code and this dialog.
     */
    fun sendOperate(operate: Int) {
        val taggedHolder = TaggedHolder(9)
        taggedHolder.putIntParam(operate, "operateCode")
        taggedHolder.putIntParam(3, "pkTypeCode")
        taggedHolder.putIntParam(inviteTime, "time")
        val url = BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate")
        val parser = ResponseParser(1)
        BaseHttpRequest(url, taggedHolder, parser, context).requestMultipartPost(InviteOperateCallback(operate, 0, this))
    }

    /**
     * Unlike the other first-row slots, this one has no hidden case. It always shows invitees[0].
     */
    fun showFirstInvitee() {
        binding.firstLayout.visibility = View.VISIBLE
        val roomValdaNiaBean = invitees[0]
        AppUtils.loadAppImage(roomValdaNiaBean.avatar, binding.firstAvatar)
        binding.firstName.text = invitees[0].nickName
    }

    /**
     * invitees[1] is read only when visible is true, so a false call also works with a two-item
     * list. Hiding leaves the old avatar and name in the views.
     */
    fun showSecondInvitee(visible: Boolean) {
        if (visible) {
            binding.secondLayout.visibility = View.VISIBLE
            AppUtils.loadAppImage(invitees[1].avatar, binding.secondAvatar as ImageView)
            binding.secondName.text = invitees[1].nickName
            return
        }
        binding.secondLayout.visibility = View.GONE
    }

    /**
     * Same pattern as the second slot, but for invitees[2].
     */
    fun showThirdInvitee(visible: Boolean) {
        if (visible) {
            binding.thirdLayout.visibility = View.VISIBLE
            AppUtils.loadAppImage(invitees[2].avatar, binding.thirdAvatar)
            binding.thirdName.text = invitees[2].nickName
            return
        }
        binding.thirdLayout.visibility = View.GONE
    }

    /**
     * Always makes the invitee slot visible. i must be a valid index into invitees.
     */
    fun showInviteeAt(i: Int) {
        binding.inviteeLayout.visibility = View.VISIBLE
        AppUtils.loadAppImage(invitees[i].avatar, binding.inviteeAvatar)
        binding.inviteeName.text = invitees[i].nickName
    }

    /**
     * With visible false, i is ignored and the slot is only hidden.
     */
    fun showSlotAt(i: Int, visible: Boolean) {
        if (visible) {
            binding.slotLayout.visibility = View.VISIBLE
            AppUtils.loadAppImage(invitees[i].avatar, binding.slotAvatar as ImageView)
            binding.slotName.text = invitees[i].nickName
            return
        }
        binding.slotLayout.visibility = View.GONE
    }

    /**
     * With visible false, i is ignored and the slot is only hidden.
     */
    fun showOtherSlotAt(i: Int, visible: Boolean) {
        if (visible) {
            binding.otherSlotLayout.visibility = View.VISIBLE
            AppUtils.loadAppImage(invitees[i].avatar, binding.otherSlotAvatar)
            binding.otherSlotName.text = invitees[i].nickName
            return
        }
        binding.otherSlotLayout.visibility = View.GONE
    }

    /**
     * The host sees no operate buttons. A guest always sees the primary button, and sees the
     * secondary one only in two-player games.
     */
    fun updateLayout(isHost: Boolean) {
        when (isHost) {
            true -> binding.operateLayout.visibility = View.GONE
            false -> {
                binding.operateLayout.visibility = View.VISIBLE
                if (isTwoPlayer) {
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.secondaryButton.visibility = View.VISIBLE
                    return
                }
                binding.primaryButton.visibility = View.VISIBLE
                binding.secondaryButton.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        // btn_cancel sends code 6 and btn_refuse sends code 7. Any other view id returns without a
        // request.
        val operate = when (v.id) {
            R.id.btn_cancel -> 6
            R.id.btn_refuse -> 7
            else -> return
        }
        sendOperate(operate)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Fill the slots according to the number of invitees and their invite status
        val size = invitees.size
        // Example: with three invitees and invitees[1] marked true, the second slot shows
        // invitees[1] and the invitee slot shows invitees[2]. If invitees[1] is not marked true,
        // the invitee slot shows invitees[1] and slotLayout shows invitees[2].
        when (size) {
            2 -> {
                showFirstInvitee()
                showSecondInvitee(false)
                showThirdInvitee(false)
                showInviteeAt(1)
                showSlotAt(1, false)
                showOtherSlotAt(1, false)
            }
            3 -> {
                showFirstInvitee()
                if (inviteStatusMap[invitees[1].roomId] == true) {
                    showSecondInvitee(true)
                    showThirdInvitee(false)
                    showInviteeAt(2)
                    showSlotAt(1, false)
                    showOtherSlotAt(1, false)
                } else {
                    showSecondInvitee(false)
                    showThirdInvitee(false)
                    showInviteeAt(1)
                    showSlotAt(2, true)
                    showOtherSlotAt(1, false)
                }
            }
            4 -> {
                showFirstInvitee()
                // The status of invitees[2] is checked only when invitees[1] is marked true.
                // Otherwise invitees[1] goes to the invitee slot, and invitees[2] and invitees[3]
                // fill the slot and other slot.
                if (inviteStatusMap[invitees[1].roomId] == true) {
                    showSecondInvitee(true)
                    if (inviteStatusMap[invitees[2].roomId] == true) {
                        showThirdInvitee(true)
                        showInviteeAt(3)
                        showSlotAt(1, false)
                        showOtherSlotAt(1, false)
                    } else {
                        showThirdInvitee(false)
                        showInviteeAt(2)
                        showSlotAt(3, true)
                        showOtherSlotAt(1, false)
                    }
                } else {
                    showSecondInvitee(false)
                    showThirdInvitee(false)
                    showInviteeAt(1)
                    showSlotAt(2, true)
                    showOtherSlotAt(3, true)
                }
            }
        }
        // The listeners are set after the slots are filled. updateLayout runs last, so the host
        // flag has the final say on whether the operate bar is visible.
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        updateLayout(isHostMode)
    }
}
