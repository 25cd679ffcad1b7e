/*
 * Builds, shows, updates and closes the PK invite dialogs of a live room on behalf of a host
 * Activity. Callers set the manager's activity, selection fields and teamInfoMap first. The
 * companion's static show methods then read them, inflate a layout, hand views or state to a
 * dialog, store that dialog in one of the reference fields and show it. onPkEvent sends numbered
 * actions to the stored dialogs, while dismissDialogs and disableDialogCancel act only on stored
 * dialogs whose isShowing is true. Most show paths return early when the activity is null,
 * finishing or destroyed.
 */
package app.valdania

import app.databinding.InviteDialogBinding
import app.dialog.CountdownDialog
import app.dialog.InvitePkDialog
import app.dialog.InviteCountdownDialog
import app.dialog.InviteCountdownTimer
import app.dialog.ValdaNiaDialog
import app.dialog.ValdaNiaDialog2
import app.dialog.ValdaNiaMatchDialog
import app.dialog.ValdaNiaTeamInviteDialog
import app.dialog.ValdaNiaDialog5
import app.dialog.ValdaNiaDialog6
import app.range.MessageFormatter
import app.ui.findViewInChildren
import app.volley.ImageLoader
import com.elbetix.domain.RoomValdaNiaBean
import com.elbetix.event.NewsClickEvent
import com.elbetix.utils.AppUtils
import com.elbetix.utils.ImageLayoutListener
import com.showself.ui.show.TelraFenActivity
import com.showself.utils.Utils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Manages all PK-related dialogs and their interactions with the Activity.
 */
class ValdaNiaDialogManager {

    // Dialog references
    var pkGridDialog: InvitePkDialog? = null
    /**
     * Set by showRankingDialog. Actions 102 and 103 reach this dialog only when pkRequestDialog is
     * null or not showing.
     */
    @JvmField var rankingDialog: ValdaNiaDialog2? = null
    /**
     * Set by showCountdownDialog and read only by dismissDialogs.
     */
    var countdownDialog: CountdownDialog? = null
    /**
     * Never assigned in this class; only dismissDialogs reads it, so it must be set from outside
     * for that call to close it.
     */
    @JvmField var valdaNiaDialog: ValdaNiaMatchDialog? = null
    /**
     * Set by showInviteDialog when apiVersion is 5; disableDialogCancel calls updateLayout(false)
     * on it while it is showing.
     */
    var teamInfoDialog: ValdaNiaTeamInviteDialog? = null
    /**
     * Set by showInviteDialog for any apiVersion other than 5; disableDialogCancel calls
     * setWaiting(false) on it while it is showing.
     */
    var inviteListDialog: ValdaNiaDialog5? = null
    /**
     * Holds the mode-1 ValdaNiaDialog6 built when there are more than two positions and isHostMode
     * is true.
     */
    var anchorListDialog: ValdaNiaDialog6? = null
    /**
     * Holds the mode-0 ValdaNiaDialog6 built when there are two or fewer positions.
     */
    var anchorDialog: ValdaNiaDialog6? = null
    /**
     * Not assigned here. When it is showing, it takes priority over rankingDialog for status
     * updates from actions 102 and 103.
     */
    @JvmField var pkRequestDialog: ValdaNiaDialog? = null
    /**
     * Replaced on every showInviteDetail call. Actions 104 and 105 close it.
     */
    var inviteDetailDialog: InviteCountdownDialog? = null
    
    // State from Activity
    @JvmField var selectedDuration = 0
    /**
     * selectedInviteCount and selectedDuration are copied into the ranking dialog (selectedAmount,
     * selectedCount) and into the countdown dialog (amount, count). selectedDuration is also
     * formatted into the countdown text.
     */
    @JvmField var selectedInviteCount = 0
    /**
     * Passed only to the CountdownDialog constructor.
     */
    @JvmField var pkRoomId = 0
    @JvmField var selectedOption = 0
    /**
     * Supplies the labels of the two-or-fewer-position anchor dialog and the ranking dialog's
     * durationMinutes. When null, those labels keep their layout text.
     */
    @JvmField var anchorNames: Array<String>? = null
    
    // References to Activity and room state
    @JvmField var activity: TelraFenActivity? = null
    /**
     * Maps roomId to an agreed flag. Because it is lateinit, it must be assigned before
     * showInviteDialog runs with apiVersion 5 or onPkEvent handles action 112; otherwise
     * UninitializedPropertyAccessException is thrown. showAnchorDialog uses its own map parameter
     * instead of this field.
     */
    lateinit var teamInfoMap: HashMap<Int, Boolean>
    
    companion object {
        /**
         * Looks up a child view and fails the way a generated view binding does when it is missing.
         */
        private fun <T : View> findRequiredView(view: View, id: Int): T {
            // Searches the inflated tree for id. The cast to T is unchecked, so a view of another
            // type is not rejected here; it fails where the caller uses the result as T.
            val found: View? = findViewInChildren(view, id)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Picks one of three dialogs from the position count and isHostMode. It configures the
        // dialog's fields and views before show(), and records the dialog in the manager so
        // dismissDialogs can reach it.
        @JvmStatic
        fun showAnchorDialog(
            manager: ValdaNiaDialogManager, positions: ArrayList<RoomValdaNiaBean>, isHostMode: Boolean,
            teamInfoMap: HashMap<Int, Boolean>
        ) {
            val activity = manager.activity
            // More than two positions selects the multi-anchor path; two or fewer selects the
            // confirm layout fed by anchorNames. Example: three positions with isHostMode false
            // open InvitePkDialog.
            if (positions.size > 2) {
                // A dialog must not be shown for a finishing or destroyed Activity, so the method
                // returns without creating anything or touching the manager.
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                if (isHostMode) {
                    // The third argument is 1 here and 0 in the two-or-fewer branch; the rest of
                    // the setup differs to match.
                    val dialog =
                        ValdaNiaDialog6(activity, R.style.invite_dialog_style, 1)
                    // In this branch these two fields receive the team map and a binding. The
                    // other branch puts TextViews into the same fields, so their runtime type
                    // depends on which branch built the dialog.
                    dialog.time10ViewOrRoomStates = teamInfoMap
                    dialog.isTime5 = true
                    dialog.timesOrRooms = positions
                    // Inflated without a parent, so the dialog's size comes from the window
                    // setLayout call below.
                    val view = dialog.layoutInflater.inflate(R.layout.pk_invite_dialog_layout, null, false)
                    val image0 = findRequiredView<ImageView>(view, R.id.image0)
                    val label0 = findRequiredView<TextView>(view, R.id.label0)
                    val image1 = findRequiredView<ImageView>(view, R.id.image1)
                    val label1 = findRequiredView<TextView>(view, R.id.label1)
                    val image2 = findRequiredView<ImageView>(view, R.id.image2)
                    val label2 = findRequiredView<TextView>(view, R.id.label2)
                    val image3 = findRequiredView<ImageView>(view, R.id.image3_01fa)
                    val label3 = findRequiredView<TextView>(view, R.id.label3)
                    val layout0 = findRequiredView<LinearLayout>(view, R.id.layout0)
                    val layout1 = findRequiredView<LinearLayout>(view, R.id.layout1)
                    val layout2 = findRequiredView<LinearLayout>(view, R.id.layout2)
                    val layout3 = findRequiredView<LinearLayout>(view, R.id.layout3)
                    val layout4 = findRequiredView<LinearLayout>(view, R.id.all1)
                    val layout5 = findRequiredView<LinearLayout>(view, R.id.all2)
                    val layout6 = findRequiredView<LinearLayout>(view, R.id.all3)
                    val layout7 = findRequiredView<LinearLayout>(view, R.id.all4)
                    val text0 = findRequiredView<TextView>(view, R.id.text0_0715)
                    val text1 = findRequiredView<TextView>(view, R.id.text1_071d)
                    val text2 = findRequiredView<TextView>(view, R.id.text2_071e)
                    val text3 = findRequiredView<TextView>(view, R.id.text3_072c)
                    val text4 = findRequiredView<TextView>(view, R.id.text4_072e)
                    // The inflated root must be a LinearLayout; otherwise this cast throws
                    // ClassCastException before the dialog is shown.
                    val root = view as LinearLayout
                    // The arguments are positional and many share a type. Their order has to match
                    // this binding class's constructor, because a swapped view would still
                    // compile.
                    val binding = InviteDialogBinding(
                        root, image0, label0, image1, label1, image2, label2, image3, label3,
                        layout0, layout1, layout2, layout3, layout4, layout5, layout6, layout7,
                        text0, text1, text2, text3, text4
                    )
                    dialog.time5ViewOrBinding = binding
                    dialog.setContentView(root)
                    dialog.window?.setGravity(Gravity.BOTTOM)
                    // Width fills the screen, height is fixed at 440 dp, and the window is
                    // anchored to the bottom.
                    dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(440.0f))
                    // Stored before show() so that dismissDialogs can close it even if show() is
                    // the last thing that happens.
                    manager.anchorListDialog = dialog
                    dialog.show()
                } else {
                    // The grid keeps positions and teamInfoMap. onPkEvent action 112 later toggles
                    // entries for this dialog and recolours its binding.
                    val grid = InvitePkDialog(activity, positions, teamInfoMap)
                    manager.pkGridDialog = grid
                    grid.show()
                }
            } else {
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                // Read once; later changes to anchorNames do not reach this dialog.
                val items = manager.anchorNames
                val dialog =
                    ValdaNiaDialog6(activity!!, R.style.invite_dialog_style, 0)
                dialog.isTime5 = true
                dialog.timesOrRooms = items
                val view = View.inflate(dialog.context, R.layout.pk_confirm_invite_anchor, null)
                val ivMic0 = view.findViewById<ImageView>(R.id.iv_mic_0)
                val ivMic1 = view.findViewById<ImageView>(R.id.iv_mic_1)
                val ivMic2 = view.findViewById<ImageView>(R.id.iv_mic_2)
                val ivMic3 = view.findViewById<ImageView>(R.id.iv_mic_3)
                val tvQuantity2 = view.findViewById<TextView>(R.id.tv_quantity2)
                val tvSelected = view.findViewById<TextView>(R.id.tvSelected)
                // The two found views are stored in the dialog's fields so the visibility and text
                // steps below can reach them through casts.
                view.findViewById<View>(R.id.tv_confirm_invite).also { dialog.time5ViewOrBinding = it }
                view.findViewById<View>(R.id.tv_hint_switch_select_mic_position).also { dialog.time10ViewOrRoomStates = it }
                (dialog.time10ViewOrRoomStates as TextView).visibility = View.VISIBLE
                (dialog.time5ViewOrBinding as TextView).visibility = View.VISIBLE
                // All four avatar slots start hidden; the positions loop reveals one slot per
                // entry.
                ivMic0.visibility = View.GONE
                ivMic1.visibility = View.GONE
                ivMic2.visibility = View.GONE
                ivMic3.visibility = View.GONE
                // With two or more names, both labels get the first and second name. With exactly
                // one name, the second label is hidden. With an empty array, both stay visible
                // with their layout text. Example: ["A"] fills only the tv_confirm_invite label.
                if (items != null) {
                    if (items.size > 1) {
                        (dialog.time5ViewOrBinding as TextView).visibility = View.VISIBLE
                        (dialog.time10ViewOrRoomStates as TextView).visibility = View.VISIBLE
                        (dialog.time5ViewOrBinding as TextView).text = MessageFormatter.format(R.string.invite_anchor_mic_1, items[0])
                        (dialog.time10ViewOrRoomStates as TextView).text = MessageFormatter.format(R.string.invite_anchor_mic_1, items[1])
                    } else if (items.size > 0) {
                        (dialog.time5ViewOrBinding as TextView).visibility = View.VISIBLE
                        (dialog.time10ViewOrRoomStates as TextView).visibility = View.GONE
                        (dialog.time5ViewOrBinding as TextView).text = MessageFormatter.format(R.string.invite_anchor_mic_1, items[0])
                    }
                    dialog.updateSelection()
                }
                dialog.updateSelection()
                // Only indices 0 to 3 have avatar views. Because this branch has at most two
                // positions, at most iv_mic_0 and iv_mic_1 become visible.
                for (i in positions.indices) {
                    when (i) {
                        0 -> {
                            ivMic0.visibility = View.VISIBLE
                            AppUtils.loadImage(dialog.context, positions[i].avatar, ivMic0)
                        }

                        1 -> {
                            ivMic1.visibility = View.VISIBLE
                            AppUtils.loadImage(dialog.context, positions[i].avatar, ivMic1)
                        }

                        2 -> {
                            ivMic2.visibility = View.VISIBLE
                            AppUtils.loadImage(dialog.context, positions[i].avatar, ivMic2)
                        }

                        3 -> {
                            ivMic3.visibility = View.VISIBLE
                            AppUtils.loadImage(dialog.context, positions[i].avatar, ivMic3)
                        }
                    }
                }
                // The dialog itself is the click listener for all five controls, so it must tell
                // them apart by the clicked view.
                tvQuantity2.setOnClickListener(dialog)
                tvSelected.setOnClickListener(dialog)
                (dialog.time10ViewOrRoomStates as TextView).setOnClickListener(dialog)
                (dialog.time5ViewOrBinding as TextView).setOnClickListener(dialog)
                (view.findViewById<View>(R.id.tvConfirm)).setOnClickListener(dialog)
                dialog.setContentView(view)
                dialog.window!!.setGravity(Gravity.BOTTOM)
                // Unlike the other ValdaNiaDialog6 path, this window fills the whole screen
                // height.
                dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                // This field is separate from anchorListDialog even though both hold
                // ValdaNiaDialog6. dismissDialogs handles each of them.
                manager.anchorDialog = dialog
                dialog.show()
            }
        }

        // Copies the manager's selections into a new ranking dialog for the Activity's roomId and
        // records it, unless the Activity is null, finishing or destroyed.
        @JvmStatic
        fun showRankingDialog(manager: ValdaNiaDialogManager) {
            val activity = manager.activity
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            val dialog = ValdaNiaDialog2(activity, activity.roomId)
            manager.rankingDialog = dialog
            // Values are copied once: selectedInviteCount goes to selectedAmount, selectedDuration
            // to selectedCount, and anchorNames to durationMinutes.
            dialog.selectedAmount = manager.selectedInviteCount
            dialog.selectedCount = manager.selectedDuration
            dialog.durationMinutes = (manager.anchorNames)
            dialog.show()
        }
        
        /**
         * Show the countdown dialog
         */
        @JvmStatic
        fun showCountdownDialog(manager: ValdaNiaDialogManager, pkType: Int) {
            // No lifecycle check is made here. activity must be non-null, or the !! throws
            // NullPointerException.
            val dialog = CountdownDialog(manager.activity!!, manager.pkRoomId, pkType)
            manager.countdownDialog = dialog
            dialog.amount = manager.selectedInviteCount
            dialog.count = manager.selectedDuration
            // If countText is null at this point, the safe call skips setting the text and show()
            // still runs. Example: a duration of 5 is passed as the string "5" to
            // judge_duration_format.
            dialog.countText?.text = MessageFormatter.format(R.string.judge_duration_format, manager.selectedDuration.toString())
            dialog.show()
        }

        /**
         * Show the invite dialog with the invited anchor info
         */
        @JvmStatic
        fun showInviteDialog(
            manager: ValdaNiaDialogManager,
            isHostMode: Boolean,
            invitedAnchorInfos: ArrayList<RoomValdaNiaBean>,
            apiVersion: Int,
            inviteTime: Int,
            pkTypeIsMatched: Boolean
        ) {
            // When the Activity is null, finishing or destroyed, no dialog is built and the
            // manager's fields are left unchanged.
            val activity = manager.activity
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            
            // apiVersion 5 builds the team invite dialog with a binding; any other value builds
            // ValdaNiaDialog5 from plain findViewById lookups.
            if (apiVersion == 5) {
                // Reading the lateinit map here throws if the caller never assigned teamInfoMap.
                val teamInfoMap = manager.teamInfoMap
                val dialog = ValdaNiaTeamInviteDialog(activity, R.style.invite_dialog_style)
                dialog.isHostMode = isHostMode
                dialog.inviteStatusMap = teamInfoMap
                dialog.inviteTime = inviteTime
                // pkTypeIsMatched is passed through unchanged as isTwoPlayer.
                dialog.isTwoPlayer = pkTypeIsMatched
                dialog.invitees = invitedAnchorInfos
                val view = dialog.layoutInflater.inflate(R.layout.pk_invite_dialog_5, null, false)
                val image0 = findRequiredView<ImageView>(view, R.id.image0_01f3)
                val image1 = findRequiredView<ImageView>(view, R.id.image1_01f4)
                val image2 = findRequiredView<ImageView>(view, R.id.image2_01f7)
                val image3 = findRequiredView<ImageView>(view, R.id.image3)
                val image4 = findRequiredView<ImageView>(view, R.id.image4)
                val image5 = findRequiredView<ImageView>(view, R.id.image5)
                // Required by the layout but not kept in the binding
                findRequiredView<ImageView>(view, R.id.id_0207)
                val layout0 = findRequiredView<LinearLayout>(view, R.id.layout0_03ea)
                val layout1 = findRequiredView<LinearLayout>(view, R.id.layout1_03eb)
                val layout2 = findRequiredView<LinearLayout>(view, R.id.layout2_03ed)
                val layout3 = findRequiredView<LinearLayout>(view, R.id.layout3_03ee)
                val layout4 = findRequiredView<LinearLayout>(view, R.id.layout4_03f0)
                val layout5 = findRequiredView<LinearLayout>(view, R.id.layout5_03f1)
                val layout6 = findRequiredView<LinearLayout>(view, R.id.layout6_03f2)
                val text0 = findRequiredView<TextView>(view, R.id.text0)
                val text1 = findRequiredView<TextView>(view, R.id.text1)
                val text2 = findRequiredView<TextView>(view, R.id.text2)
                val text3 = findRequiredView<TextView>(view, R.id.text3)
                val text4 = findRequiredView<TextView>(view, R.id.text4)
                val text5 = findRequiredView<TextView>(view, R.id.text5)
                val text6 = findRequiredView<TextView>(view, R.id.btn_cancel)
                val text7 = findRequiredView<TextView>(view, R.id.btn_refuse)
                val root = view as LinearLayout
                // This is a different binding class from the one used in showAnchorDialog, named
                // by its full path. Its positional argument order must match its own constructor.
                val binding = app.binding.InviteDialogBinding(
                    root, image0, image1, image2, image3, image4, image5,
                    layout0, layout1, layout2, layout3, layout4, layout5, layout6,
                    text0, text1, text2, text3, text4, text5, text6, text7
                )
                dialog.binding = binding
                dialog.setContentView(root)
                dialog.window?.setGravity(Gravity.BOTTOM)
                // Both invite branches use the same 344 dp bottom window.
                dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(344.0f))
                manager.teamInfoDialog = dialog
                dialog.show()
            } else {
                val dialog = ValdaNiaDialog5(activity, R.style.invite_dialog_style)
                // The invite list dialog is always given pkType 3 here, whatever the invitees' own
                // types.
                dialog.pkType = 3
                val view = View.inflate(dialog.context, R.layout.pk_invite_dialog_3, null)
                val ivMic0 = view.findViewById<ImageView>(R.id.iv_mic_0)
                val ivMic1 = view.findViewById<ImageView>(R.id.iv_mic_1)
                val ivMic2 = view.findViewById<ImageView>(R.id.iv_mic_2)
                val ivMic3 = view.findViewById<ImageView>(R.id.iv_mic_3)
                val tvOneMin = view.findViewById<ImageView>(R.id.tv_remove)
                val tvFiveMin = view.findViewById<ImageView>(R.id.tv_confirm)
                val tvTenMin = view.findViewById<ImageView>(R.id.tv_mic_status)
                dialog.firstButton = view.findViewById(R.id.left_btn)
                dialog.secondButton = view.findViewById(R.id.right_btn)
                dialog.waitingView = view.findViewById(R.id.tvTimeoutConfig)
                view.findViewById<TextView>(R.id.tvTimeoutTitle).setText(R.string.pk_competition_ends)
                // isHostMode sets the initial waiting state; disableDialogCancel can later pass
                // false to the same method.
                dialog.setWaiting(isHostMode)
                // All avatars and the three extra indicators start hidden; the loop below reveals
                // them per invitee.
                ivMic0.visibility = View.GONE
                ivMic1.visibility = View.GONE
                ivMic2.visibility = View.GONE
                ivMic3.visibility = View.GONE
                tvOneMin.visibility = View.GONE
                tvFiveMin.visibility = View.GONE
                tvTenMin.visibility = View.GONE
                // Index 0 shows only an avatar, while indices 1 to 3 also show their matching
                // extra view; entries past index 3 are ignored. Example: three invitees show
                // ivMic0 to ivMic2 plus tvOneMin and tvFiveMin, and tvTenMin stays hidden.
                for (i in invitedAnchorInfos.indices) {
                    when (i) {
                        0 -> {
                            ivMic0.visibility = View.VISIBLE
                            AppUtils.loadImage(dialog.context, invitedAnchorInfos[i].avatar, ivMic0)
                        }

                        1 -> {
                            ivMic1.visibility = View.VISIBLE
                            tvOneMin.visibility = View.VISIBLE
                            AppUtils.loadImage(dialog.context, invitedAnchorInfos[i].avatar, ivMic1)
                        }

                        2 -> {
                            ivMic2.visibility = View.VISIBLE
                            tvFiveMin.visibility = View.VISIBLE
                            AppUtils.loadImage(dialog.context, invitedAnchorInfos[i].avatar, ivMic2)
                        }

                        3 -> {
                            ivMic3.visibility = View.VISIBLE
                            tvTenMin.visibility = View.VISIBLE
                            AppUtils.loadImage(dialog.context, invitedAnchorInfos[i].avatar, ivMic3)
                        }
                    }
                }
                // Only the two buttons get a listener; the dialog handles both clicks.
                dialog.firstButton.setOnClickListener(dialog)
                dialog.secondButton.setOnClickListener(dialog)
                dialog.setContentView(view)
                dialog.window!!.setGravity(Gravity.BOTTOM)
                dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(344.0f))
                // Recorded so that dismissDialogs and disableDialogCancel can find it.
                manager.inviteListDialog = dialog
                dialog.show()
            }
        }

    }
    
    /**
     * Dismiss all dialogs
     */
    fun dismissDialogs() {
        // Each reference is checked on its own, so null or hidden dialogs are skipped. The
        // references are kept after dismissal, and later isShowing checks on them read false.
        rankingDialog?.takeIf { it.isShowing }?.dismiss()
        countdownDialog?.takeIf { it.isShowing }?.dismiss()
        valdaNiaDialog?.takeIf { it.isShowing }?.dismiss()
        inviteDetailDialog?.takeIf { it.isShowing }?.dismiss()
        inviteListDialog?.takeIf { it.isShowing }?.dismiss()
        teamInfoDialog?.takeIf { it.isShowing }?.dismiss()
        pkRequestDialog?.takeIf { it.isShowing }?.dismiss()
        anchorListDialog?.takeIf { it.isShowing }?.dismiss()
        pkGridDialog?.takeIf { it.isShowing }?.dismiss()
        anchorDialog?.takeIf { it.isShowing }?.dismiss()
    }
    
    /**
     * Handle PK dialog events
     */
    fun onPkEvent(actionId: Int, roomValdaNiaBean: RoomValdaNiaBean) {
        // Action IDs not listed here are ignored. Only actions 101 and 104 post the PK icon event.
        when (actionId) {
            // All open dialogs are closed first, so the new detail dialog is the only one left.
            // Any pkType other than 4 produces the timed variant; for example, pkType 3 gives
            // dialog.pkType 3.
            101 -> {
                dismissDialogs()
                showInviteDetail(roomValdaNiaBean, roomValdaNiaBean.pkType != 4)
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    NewsClickEvent(
                        NewsClickEvent.Type.UPDATE_PK_ICON,
                        true
                    )
                )
            }

            // Status 1 goes to the request dialog if it is showing, otherwise to the ranking
            // dialog if that is showing. If neither is showing, nothing is updated.
            102 -> {
                val valdaNiaDialog = pkRequestDialog
                if (valdaNiaDialog != null && valdaNiaDialog.isShowing) {
                    valdaNiaDialog.updateStatus(1, roomValdaNiaBean)
                } else {
                    val rankingDialog = rankingDialog
                    if (rankingDialog != null && rankingDialog.isShowing) {
                        rankingDialog.onInviteUpdated(1, roomValdaNiaBean)
                    }
                }
            }

            // Applies status 2 with the same priority as action 102, then shows a toast whether or
            // not any dialog was updated.
            103 -> {
                val valdaNiaDialog = pkRequestDialog
                if (valdaNiaDialog != null && valdaNiaDialog.isShowing) {
                    valdaNiaDialog.updateStatus(2, roomValdaNiaBean)
                } else {
                    val rankingDialog2 = rankingDialog
                    if (rankingDialog2 != null && rankingDialog2.isShowing) {
                        rankingDialog2.onInviteUpdated(2, roomValdaNiaBean)
                    }
                }
                // pkType 3 selects the timed rejection text; every other type uses the plain one.
                // Both texts include the nickname.
                if (roomValdaNiaBean.pkType == 3) {
                    Utils.showToast(
                        MessageFormatter.format(
                            R.string.pk_rejected_timed, roomValdaNiaBean.nickName
                        )
                    )
                } else {
                    Utils.showToast(
                        MessageFormatter.format(
                            R.string.pk_rejected, roomValdaNiaBean.nickName
                        )
                    )
                }
            }

            // Closes the detail dialog if it is showing, clears the PK icon by posting false, and
            // shows the timed removal text only when pkType is 3.
            104 -> {
                val inviteDetailDialog = inviteDetailDialog
                if (inviteDetailDialog != null && inviteDetailDialog.isShowing) {
                    inviteDetailDialog.dismiss()
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    NewsClickEvent(
                        NewsClickEvent.Type.UPDATE_PK_ICON,
                        false
                    )
                )
                if (roomValdaNiaBean.pkType == 3) {
                    Utils.showToastRes(R.string.pk_removed_timed)
                } else {
                    Utils.showToastRes(R.string.pk_removed)
                }
            }

            // Only closes the detail dialog; no event is posted and no toast is shown.
            105 -> {
                val inviteDetailDialog2 = inviteDetailDialog
                if (inviteDetailDialog2 != null && inviteDetailDialog2.isShowing) {
                    inviteDetailDialog2.dismiss()
                }
            }

            // Does nothing while pkGridDialog is null. The grid does not have to be showing for
            // the map and binding to be updated.
            112 -> {
                val gridDialog = pkGridDialog
                if (gridDialog != null) {
                    // Toggles the flag for this room. A missing entry counts as not agreed, so the
                    // first event for a room sets it to true. Example: room 42 absent becomes
                    // true, and its slot switches to the agree background.
                    if (true == teamInfoMap.get(roomValdaNiaBean.roomId)) {
                        teamInfoMap.put(roomValdaNiaBean.roomId, false)
                    } else {
                        teamInfoMap.put(roomValdaNiaBean.roomId, true)
                    }
                    // The entry was written just above, so the !! cannot fail here.
                    val agreed = teamInfoMap.get(roomValdaNiaBean.roomId)!!
                    val roomId = roomValdaNiaBean.roomId
                    val binding = gridDialog.binding
                    // Every slot whose roomId matches is recoloured, but only slots 0 to 3 have
                    // background views.
                    gridDialog.invitedAnchorInfos.forEachIndexed { i, positionInfo ->
                        if (positionInfo.roomId == roomId) {
                            when (i) {
                                0 -> if (!agreed) {
                                    binding.llAnchorAvatarBgOne.setBackgroundResource(R.drawable.pk_nomal)
                                } else {
                                    binding.llAnchorAvatarBgOne.setBackgroundResource(R.drawable.signs_invite_agree)
                                }

                                1 -> if (!agreed) {
                                    binding.llAnchorAvatarBgTwo.setBackgroundResource(R.drawable.pk_nomal)
                                } else {
                                    binding.llAnchorAvatarBgTwo.setBackgroundResource(R.drawable.signs_invite_agree)
                                }

                                2 -> if (!agreed) {
                                    binding.llAnchorAvatarBgThree.setBackgroundResource(R.drawable.pk_nomal)
                                } else {
                                    binding.llAnchorAvatarBgThree.setBackgroundResource(R.drawable.signs_invite_agree)
                                }

                                3 -> if (!agreed) {
                                    binding.llAnchorAvatarBgFour.setBackgroundResource(R.drawable.pk_nomal)
                                } else {
                                    binding.llAnchorAvatarBgFour.setBackgroundResource(R.drawable.signs_invite_agree)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Show PK invite detail dialog
     */
    fun showInviteDetail(roomValdaNiaBean: RoomValdaNiaBean, pkRequestTimed: Boolean) {
        // Builds a fresh detail dialog on each call, fills it from the bean, starts a response
        // countdown unless status is 1, and replaces inviteDetailDialog. A previously stored
        // dialog is not dismissed here.
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        
        val dialog = InviteCountdownDialog(activity, R.style.invite_dialog_style)
        dialog.pkType = 3
        // The value 3 set above only remains when pkRequestTimed is true; false gives 4.
        if (pkRequestTimed) {
            dialog.pkType = 3
        } else {
            dialog.pkType = 4
        }

        val view = View.inflate(dialog.context, R.layout.pk_invite_dialog_detail, null)
        val ivAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
        val anchorLevel = view.findViewById<ImageView>(R.id.anchorLevel)
        val title = view.findViewById<TextView>(R.id.tvTitle)
        view.findViewById<TextView>(R.id.nickname).setText(roomValdaNiaBean.nickName)
        
        dialog.waitingText = view.findViewById(R.id.tvWaitingResponse)
        dialog.confirmText = view.findViewById(R.id.tvConfirmInvite)
        dialog.buttonsLayout = view.findViewById(R.id.bottom_layout)
        
        // Initial visibility
        dialog.waitingText.visibility = View.GONE
        // Buttons are shown by default; the status check below decides the final state.
        dialog.confirmText.visibility = View.GONE
        dialog.buttonsLayout.visibility = View.VISIBLE
        
        view.findViewById<TextView>(R.id.room_name).setText(MessageFormatter.format(R.string.room_id_format, roomValdaNiaBean.roomId))
        val tvResponseTime = view.findViewById<TextView>(R.id.tvWaitingResponseTime)
        // validSeconds is displayed at once, before any countdown ticks.
        tvResponseTime.setText(MessageFormatter.format(R.string.string_01b6, roomValdaNiaBean.validSeconds))
        val tvConfirmButton = view.findViewById<TextView>(R.id.tvConfirmButton)
        // Uses the same id as confirmText, so btnConfirm and dialog.confirmText refer to the same
        // view.
        val btnConfirm = view.findViewById<TextView>(R.id.tvConfirmInvite)
        
        // Avatar and level badge
        AppUtils.loadImage(dialog.context, roomValdaNiaBean.avatar, ivAvatar)
        ImageLoader.getInstance(dialog.context).displayShowImage(roomValdaNiaBean.anchorLevelUrl, anchorLevel,
            ImageLayoutListener(anchorLevel, 2, dialog.context))
        
        // The dialog handles all three clicks itself.
        btnConfirm.setOnClickListener(dialog)
        tvResponseTime.setOnClickListener(dialog)
        tvConfirmButton.setOnClickListener(dialog)
        
        // The timed variant shows the bean's time in the title and a cancel label; the untimed
        // variant uses the invite title and a close label.
        if (pkRequestTimed) {
            title.text = MessageFormatter.format(R.string.pk_request_time, roomValdaNiaBean.time)
            dialog.waitingText.setText(R.string.pk_request_waiting_reply)
            btnConfirm.setText(R.string.cancel_a)
        } else {
            title.text = MessageFormatter.getString(R.string.pk_request_invite)
            dialog.waitingText.setText(R.string.pk_invite_waiting_reply)
            btnConfirm.setText(R.string.close)
        }
        
        // Status 1 shows the waiting text and the single button and hides the button row, and no
        // timer is started. Any other status shows the button row and starts the countdown.
        if (roomValdaNiaBean.status == 1) {
            dialog.waitingText.visibility = View.VISIBLE
            btnConfirm.visibility = View.VISIBLE
            dialog.buttonsLayout.visibility = View.GONE
        } else {
            dialog.waitingText.visibility = View.GONE
            btnConfirm.visibility = View.GONE
            dialog.buttonsLayout.visibility = View.VISIBLE
            val limitTime = roomValdaNiaBean.validSeconds
            
            // Restart the response countdown
            dialog.countdownTimer?.cancel()
            // The duration in milliseconds is validSeconds times 1000; for example, 30 seconds
            // gives a 30000 ms timer that updates tvResponseTime.
            dialog.countdownTimer = InviteCountdownTimer(dialog, (limitTime * 1000).toLong(), tvResponseTime)
            dialog.countdownTimer?.start()
        }

        dialog.setContentView(view)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(334.0f))
        // The dialog is its own dismiss listener.
        dialog.setOnDismissListener(dialog)
        // Overwrites the previous reference, so dismissDialogs and actions 104 and 105 only reach
        // the latest detail dialog.
        inviteDetailDialog = dialog
        dialog.show()
    }
    
    /**
     * Passes false to the showing invite list and team info dialogs
     */
    fun disableDialogCancel() {
        // Acts only on dialogs that are stored and currently showing; others are left unchanged.
        inviteListDialog?.takeIf { it.isShowing }?.let { it.setWaiting(false) }
        teamInfoDialog?.takeIf { it.isShowing }?.let { it.updateLayout(false) }
    }
}
