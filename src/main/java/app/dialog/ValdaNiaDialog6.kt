/*
 * Shows an invitation dialog in one of two modes fixed at construction. Mode 0 works on two time
 * TextViews and a String array of time options; mode 1 works on an InviteDialogBinding, a per-room
 * selection map and a list of up to four invited rooms. The three Any? fields are read as
 * different types depending on mode, so a caller must fill them with the matching types before
 * onCreate or any click, or the casts throw. Each click reaches onClick, which either flips
 * isTime5 and repaints through updateSelection, toggles a room and reports it through
 * sendInviteOperate, or answers the invitation through sendOperate with code 7 or 8.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.AppSession
import app.databinding.InviteDialogBinding
import app.dispatch.TypedDelegate
import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.ResponseParser
import com.elbetix.domain.RoomValdaNiaBean
import com.elbetix.ui.activity.ShowSelfApp
import com.elbetix.utils.AppUtils
import com.taltatec.request.RequestManager

/**
 * The dialog is its own View.OnClickListener, so every registered view in either mode is
 * dispatched by view id in the single onClick below. mode is a val and never changes after
 * construction.
 */
class ValdaNiaDialog6(context: Context, themeResId: Int, @JvmField val mode: Int) : Dialog(context, themeResId), View.OnClickListener {

    // True when the first (5 minute) time option is selected
    @JvmField
    var isTime5 = false

    // Mode 0: the 10 minute TextView; mode 1: selection state per room id
    @JvmField
    var time10ViewOrRoomStates: Any? = null

    // Mode 0: the 5 minute TextView; mode 1: the dialog binding
    @JvmField
    var time5ViewOrBinding: Any? = null

    // Mode 0: the String[] of time options; mode 1: the list of invited rooms
    @JvmField
    var timesOrRooms: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Only mode 1 does setup work here; every other mode calls just the superclass and leaves
        // styling to later updateSelection calls.
        when (mode) {
            1 -> {
                super.onCreate(savedInstanceState)
                val dialogBinding = time5ViewOrBinding as InviteDialogBinding
                // Mode 1 opens with the 5 minute option selected. updateSelection reads the
                // binding from time5ViewOrBinding, so that field must already be set.
                isTime5 = true
                updateSelection()

                val list = timesOrRooms as ArrayList<RoomValdaNiaBean>
                // One slot is shown per room, filled in list order. A list longer than four
                // matches no branch, so slot visibility stays as the layout sets it and no slot is
                // bound.
                when (list.size) {
                    0 -> {
                        dialogBinding.anchorItemOne.setVisibility(View.GONE)
                        dialogBinding.anchorItemTwo.setVisibility(View.GONE)
                        dialogBinding.anchorItemThree.setVisibility(View.GONE)
                        dialogBinding.anchorItemFour.setVisibility(View.GONE)
                    }

                    // With one or two rooms the visible slots are disabled, so they deliver no
                    // clicks. With three or four rooms the slots stay enabled and can be toggled
                    // in onClick.
                    1 -> {
                        dialogBinding.anchorItemOne.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemTwo.setVisibility(View.GONE)
                        dialogBinding.anchorItemThree.setVisibility(View.GONE)
                        dialogBinding.anchorItemFour.setVisibility(View.GONE)
                        bindM1Item(list[0], dialogBinding.ivAnchorAvatarOne, dialogBinding.ivAnchorAvatarOneTxt, dialogBinding.llAnchorAvatarBgOne)
                        dialogBinding.anchorItemOne.setEnabled(false)
                    }

                    2 -> {
                        dialogBinding.anchorItemOne.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemTwo.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemThree.setVisibility(View.GONE)
                        dialogBinding.anchorItemFour.setVisibility(View.GONE)
                        bindM1Item(list[0], dialogBinding.ivAnchorAvatarOne, dialogBinding.ivAnchorAvatarOneTxt, dialogBinding.llAnchorAvatarBgOne)
                        bindM1Item(list[1], dialogBinding.ivAnchorAvatarTwo, dialogBinding.ivAnchorAvatarTwoTxt, dialogBinding.llAnchorAvatarBgTwo)
                        dialogBinding.anchorItemOne.setEnabled(false)
                        dialogBinding.anchorItemTwo.setEnabled(false)
                    }

                    3 -> {
                        dialogBinding.anchorItemOne.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemTwo.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemThree.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemFour.setVisibility(View.GONE)
                        bindM1Item(list[0], dialogBinding.ivAnchorAvatarOne, dialogBinding.ivAnchorAvatarOneTxt, dialogBinding.llAnchorAvatarBgOne)
                        bindM1Item(list[1], dialogBinding.ivAnchorAvatarTwo, dialogBinding.ivAnchorAvatarTwoTxt, dialogBinding.llAnchorAvatarBgTwo)
                        bindM1Item(list[2], dialogBinding.ivAnchorAvatarThree, dialogBinding.ivAnchorAvatarThreeTxt, dialogBinding.llAnchorAvatarBgThree)
                    }

                    4 -> {
                        dialogBinding.anchorItemOne.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemTwo.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemThree.setVisibility(View.VISIBLE)
                        dialogBinding.anchorItemFour.setVisibility(View.VISIBLE)
                        bindM1Item(list[0], dialogBinding.ivAnchorAvatarOne, dialogBinding.ivAnchorAvatarOneTxt, dialogBinding.llAnchorAvatarBgOne)
                        bindM1Item(list[1], dialogBinding.ivAnchorAvatarTwo, dialogBinding.ivAnchorAvatarTwoTxt, dialogBinding.llAnchorAvatarBgTwo)
                        bindM1Item(list[2], dialogBinding.ivAnchorAvatarThree, dialogBinding.ivAnchorAvatarThreeTxt, dialogBinding.llAnchorAvatarBgThree)
                        bindM1Item(list[3], dialogBinding.ivAnchorAvatarFour, dialogBinding.ivAnchorAvatarFourTxt, dialogBinding.llAnchorAvatarBgFour)
                    }
                }

                // Only a list of exactly three rooms gets string_05c7; every other size, zero
                // included, gets string_05c8.
                if (list.size == 4) {
                    dialogBinding.tvInviteTip.setText(context.resources.getString(R.string.string_05c8))
                } else if (list.size == 3) {
                    dialogBinding.tvInviteTip.setText(context.resources.getString(R.string.string_05c7))
                } else {
                    dialogBinding.tvInviteTip.setText(context.resources.getString(R.string.string_05c8))
                }

                // All eight views report to this dialog, and onClick tells them apart by view id.
                dialogBinding.tvReject.setOnClickListener(this)
                dialogBinding.tvAccept.setOnClickListener(this)
                dialogBinding.tvTime10.setOnClickListener(this)
                dialogBinding.tvTime5.setOnClickListener(this)
                dialogBinding.anchorItemOne.setOnClickListener(this)
                dialogBinding.anchorItemTwo.setOnClickListener(this)
                dialogBinding.anchorItemThree.setOnClickListener(this)
                dialogBinding.anchorItemFour.setOnClickListener(this)
            }

            else -> super.onCreate(savedInstanceState)
        }
    }

    // --- Mode 1: Rooms invite dialog ---

    @Suppress("UNCHECKED_CAST")
    fun bindM1Item(bean: RoomValdaNiaBean, imgView: ImageView, nameView: TextView, bgView: LinearLayout) {
        // Fills one slot from a room: avatar, nickname, then a background that reflects the room's
        // current entry in time10ViewOrRoomStates. That map must be set before onCreate binds the
        // slots.
        AppUtils.loadAppImage(bean.avatar, imgView)
        nameView.setText(bean.nickName)
        // A room maps to the second background only when its state is explicitly true. A missing
        // room id (null) and false both get the first background, so unknown rooms show as
        // unchecked, matching the click logic.
        val roomStates = time10ViewOrRoomStates as Map<Int, Boolean>
        if (roomStates.get(bean.roomId) != true) {
            bgView.setBackgroundResource(R.drawable.drawable_00fa)
        } else {
            bgView.setBackgroundResource(R.drawable.drawable_00d1)
        }
    }

    /**
     * Repaints the two time options from isTime5. The views and resources differ by mode, but in
     * both modes the chosen option gets the highlighted style and the other the plain one.
     */
    fun updateSelection() {
        if (mode == 0) {
            val time5View = time5ViewOrBinding as TextView
            val time10View = time10ViewOrRoomStates as TextView
            // When the 5 minute view is hidden, only the 10 minute view is styled, as selected
            // with white text, whatever isTime5 holds.
            if (time5View.visibility == View.GONE) {
                time10View.setTextColor(Color.parseColor("#FFFFFF"))
                time10View.setBackgroundResource(R.drawable.drawable_04b2)
            } else if (isTime5) {
                time5View.setTextColor(Color.parseColor("#333333"))
                time10View.setTextColor(Color.parseColor("#333333"))
                time5View.setBackgroundResource(R.drawable.drawable_04b2)
                time10View.setBackgroundResource(R.drawable.drawable_04b4)
            } else {
                time5View.setTextColor(Color.parseColor("#333333"))
                time10View.setTextColor(Color.parseColor("#333333"))
                time5View.setBackgroundResource(R.drawable.drawable_04b4)
                time10View.setBackgroundResource(R.drawable.drawable_04b2)
            }
        } else {
            val m1Binding = time5ViewOrBinding as InviteDialogBinding
            // Mode 1 marks the chosen option with drawable_04b3, color_0009 and a bold face. The
            // other option gets drawable_04b4, color_0131 and the default face.
            if (isTime5) {
                m1Binding.tvTime5.setBackgroundResource(R.drawable.drawable_04b3)
                m1Binding.tvTime5.setTextColor(context.resources.getColor(R.color.color_0009))
                m1Binding.tvTime5.setTypeface(Typeface.DEFAULT_BOLD)
                m1Binding.tvTime10.setBackgroundResource(R.drawable.drawable_04b4)
                m1Binding.tvTime10.setTextColor(context.resources.getColor(R.color.color_0131))
                m1Binding.tvTime10.setTypeface(Typeface.DEFAULT)
            } else {
                m1Binding.tvTime10.setBackgroundResource(R.drawable.drawable_04b3)
                m1Binding.tvTime10.setTextColor(context.resources.getColor(R.color.color_0009))
                m1Binding.tvTime10.setTypeface(Typeface.DEFAULT_BOLD)
                m1Binding.tvTime5.setBackgroundResource(R.drawable.drawable_04b4)
                m1Binding.tvTime5.setTextColor(context.resources.getColor(R.color.color_0131))
                m1Binding.tvTime5.setTypeface(Typeface.DEFAULT)
            }
        }
    }

    /**
     * Answers the invitation with an operate code; onClick passes only 7 and 8. Code 7 adds
     * pkTypeCode 3 and a time, code 8 adds pkTypeCode 4, and any other code sends operateCode
     * alone. Both modes post as multipart to the same endpoint; they differ in how the time is
     * encoded and which callback object receives the response.
     */
    fun sendOperate(code: Int) {
        if (mode != 0) {
            val builder = TaggedHolder(9)
            builder.putIntParam(code, "operateCode")
            if (code == 7) {
                builder.putIntParam(3, "pkTypeCode")
                // Mode 1 sends the time as the string "10" or "5", chosen by isTime5 alone.
                if (!isTime5) {
                    builder.putStringParam("time", "10")
                } else {
                    builder.putStringParam("time", "5")
                }
            } else if (code == 8) {
                builder.putIntParam(4, "pkTypeCode")
            }
            val request = BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate"), builder, ResponseParser(1), context)
            // The response goes to a DelegatingCallback built from this dialog and 2. Mode 0
            // passes the same arguments to TypedDelegate instead.
            request.requestMultipartPost(DelegatingCallback(this, 2))
        } else {
            val builder = TaggedHolder(9)
            builder.putIntParam(code, "operateCode")
            if (code == 7) {
                builder.putIntParam(3, "pkTypeCode")
                // Mode 0 reads the time from the option array: times[0] when isTime5, otherwise
                // times[1]. For example, with a one-element array and isTime5 false, times[1]
                // throws, the catch swallows it and 5 is sent. A failed cast or a non-numeric
                // entry also falls back to 5.
                var time = 5
                try {
                    val times = timesOrRooms as Array<String>?
                    if (times != null && times.size > 0) {
                        time = if (isTime5) Integer.parseInt(times[0]) else Integer.parseInt(times[1])
                    }
                } catch (e: Exception) {
                    // keep the default time when the options are missing or malformed
                }
                // Unlike mode 1, mode 0 sends the time as an int parameter.
                builder.putIntParam(time, "time")
            } else if (code == 8) {
                builder.putIntParam(4, "pkTypeCode")
            }
            val request = BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate"), builder, ResponseParser(1), context)
            request.requestMultipartPost(TypedDelegate(this, 2))
        }
    }

    companion object {
        /**
         * Reports one room to the invited-operate endpoint with operateCode 9 and the room as
         * toRoomId. onClick calls it after every room toggle, whether the room was just selected
         * or cleared, so the request carries no selection state. Being static, it reads no dialog
         * fields.
         */
        @JvmStatic
        fun sendInviteOperate(roomId: Int) {
            val appSession = AppSession.getDefaultInstance()

            @Suppress("UNUSED_VARIABLE") val unused = AppUtils.getLoginInfo().userId
            @Suppress("UNUSED_VARIABLE") val unused2 = ShowSelfApp.getInstance()
                    .getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE)
                    .getInt("user_grade", 0)
            val params = HashMap<String, Any>()
            params["uid"] = ""
            params["toRoomId"] = roomId
            params["operateCode"] = 9
            val apiUrl = BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate")
            // This request goes through RequestManager rather than BaseHttpRequest, and its result
            // is handed to EmptyResponseObserver.
            RequestManager.sendJavaPostRequest(apiUrl, params)
                .subscribe(EmptyResponseObserver())
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        if (mode != 0) {
            val viewId = view.id
            val dialogBinding = time5ViewOrBinding as InviteDialogBinding
            // The room map is cast as mutable because the toggles below write into it. A room with
            // no entry counts as unchecked.
            val roomIds = time10ViewOrRoomStates as MutableMap<Int, Boolean>
            val allRooms = timesOrRooms as ArrayList<RoomValdaNiaBean>
            when (viewId) {
                // Each of the four room ids toggles one fixed list index and background: all1 the
                // fourth room, all2 the first, all3 the third and all4 the second. The list must
                // hold that many rooms, or the index access throws.
                R.id.all1 -> {
                    // A missing entry reads as not true, so the first click on a room stores true
                    // and paints drawable_00d1. This matches the mapping in bindM1Item.
                    val isChecked = roomIds.get(allRooms[3].roomId) == true
                    if (isChecked) {
                        dialogBinding.llAnchorAvatarBgFour.setBackgroundResource(R.drawable.drawable_00fa)
                        roomIds.put(allRooms[3].roomId, false)
                    } else {
                        dialogBinding.llAnchorAvatarBgFour.setBackgroundResource(R.drawable.drawable_00d1)
                        roomIds.put(allRooms[3].roomId, true)
                    }
                    // The server is told about the room after the local state has flipped, and
                    // nothing here rolls the map or the background back if the request fails.
                    sendInviteOperate(allRooms[3].roomId)
                }

                R.id.all2 -> {
                    if (roomIds.get(allRooms[0].roomId) == true) {
                        dialogBinding.llAnchorAvatarBgOne.setBackgroundResource(R.drawable.drawable_00fa)
                        roomIds.put(allRooms[0].roomId, false)
                    } else {
                        dialogBinding.llAnchorAvatarBgOne.setBackgroundResource(R.drawable.drawable_00d1)
                        roomIds.put(allRooms[0].roomId, true)
                    }
                    sendInviteOperate(allRooms[0].roomId)
                }

                R.id.all3 -> {
                    if (roomIds.get(allRooms[2].roomId) == true) {
                        dialogBinding.llAnchorAvatarBgThree.setBackgroundResource(R.drawable.drawable_00fa)
                        roomIds.put(allRooms[2].roomId, false)
                    } else {
                        dialogBinding.llAnchorAvatarBgThree.setBackgroundResource(R.drawable.drawable_00d1)
                        roomIds.put(allRooms[2].roomId, true)
                    }
                    sendInviteOperate(allRooms[2].roomId)
                }

                R.id.all4 -> {
                    if (roomIds.get(allRooms[1].roomId) == true) {
                        dialogBinding.llAnchorAvatarBgTwo.setBackgroundResource(R.drawable.drawable_00fa)
                        roomIds.put(allRooms[1].roomId, false)
                    } else {
                        dialogBinding.llAnchorAvatarBgTwo.setBackgroundResource(R.drawable.drawable_00d1)
                        roomIds.put(allRooms[1].roomId, true)
                    }
                    sendInviteOperate(allRooms[1].roomId)
                }

                // The time buttons only change local state; the chosen time is read later, when
                // sendOperate(7) builds its request.
                R.id.text1_071d -> {
                    isTime5 = true
                    updateSelection()
                }

                R.id.text2_071e -> {
                    isTime5 = false
                    updateSelection()
                }

                // text4_072e sends code 8 and text3_072c sends code 7; onClick itself does not
                // dismiss the dialog in mode 1.
                R.id.text4_072e -> sendOperate(8)
                R.id.text3_072c -> sendOperate(7)
            }
        } else {
            val viewId = view.id
            // Mode 0 has its own ids: id_090c sends code 8, id_0909 sends code 7, and dismissIv
            // closes the dialog.
            if (viewId == R.id.id_090c) {
                sendOperate(8)
            } else if (viewId == R.id.id_0909) {
                sendOperate(7)
            } else if (viewId == R.id.dismissIv) {
                dismiss()
            } else if (viewId == R.id.second_mode_button) {
                // second_mode_button selects the first, 5 minute option (which sendOperate reads
                // from times[0]), and first_mode_button selects the second.
                isTime5 = true
                updateSelection()
            } else if (viewId == R.id.first_mode_button) {
                isTime5 = false
                updateSelection()
            }
        }
    }
}
