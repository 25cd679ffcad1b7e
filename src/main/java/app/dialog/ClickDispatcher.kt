/*
 * Routes a click to one of several actions picked by the integer kind given at construction,
 * casting the untyped target to the class that kind expects. Kinds 0 and 7 send server requests
 * whose replies go to callback objects built around the target dialog. Kind 4 handles the share,
 * copy and cancel buttons of a live-show fragment. Kinds 5, 8 and 9 close or update withdraw
 * screens, and kind 6 moves a chat list. Kinds 1 to 3 and every other value pass the click to
 * static helpers on the target's class. A target whose class does not match its kind throws
 * ClassCastException on click.
 */
package app.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.dispatch.CallbackDispatcher
import app.pk3.MinutesResponseObserver
import app.pk3.PkStepDialog
import app.withdraw.OptionsDialog
import app.withdraw.WithdrawTypeDialog
import chat.TalkMessageHelper
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.ResponseParser
import com.elbetix.show.fragment.YJLiveShowFragment
import com.elbetix.ui.activity.ShowSelfApp
import com.elbetix.utils.AppUtils
import com.elbetix.withdraw.WithdrawRecordActivity
import com.linecorp.linesdk.widget.LoginButton
import com.showself.utils.Utils
import com.taltatec.request.RequestManager

class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val obj = target as ValdaNiaMatchDialog
                // roomId and showCancel are added through putIntParam, while pkId is written
                // straight into the holder's primary map instead.
                val taggedHolder = TaggedHolder(9)
                taggedHolder.putIntParam(obj.pkRoomId, "roomId")
                val pkId = obj.pkId
                (taggedHolder.primary as HashMap<String, Any>)["pkId"] = pkId
                taggedHolder.putIntParam(1, "showCancel")
                val url = BaseHttpRequest.getApiUrl(1, "gamew/pk/cancel")
                val parser = ResponseParser(1)
                // The reply is handed to a CallbackDispatcher built with the match dialog and kind
                // 3, so the response is handled against that dialog, not this listener.
                BaseHttpRequest(
                    url,
                    taggedHolder,
                    parser,
                    obj.context
                ).requestMultipartPost(CallbackDispatcher(obj, 3))
            }
            1 -> WebDialog.c(target as WebDialog, view)
            2 -> DeviceAuthDialog.j(target as DeviceAuthDialog, view)
            3 -> ToolTipPopup.b(target as ToolTipPopup, view)
            4 -> {
                val yJLiveShowFragment = target as YJLiveShowFragment
                val str = YJLiveShowFragment.cachePicDir
                // When Utils.isFastClick() reports a fast click, none of the button handling below
                // runs.
                if (Utils.isFastClick()) return
                when (view.id) {
                    // Each share entry passes the same code to shareRoom and trackAdjustEventById (report
                    // 8, share2 6, share3 7). sendShareResult only runs while the live activity
                    // exists and has not exited.
                    R.id.tv_report -> {
                        yJLiveShowFragment.shareRoom(8)
                        AppUtils.trackAdjustEventById(8)
                        val activity = yJLiveShowFragment.liveActivity
                        if (activity != null && !activity.isExited) {
                            activity.sendShareResult()
                        }
                    }
                    R.id.tv_share2 -> {
                        yJLiveShowFragment.shareRoom(6)
                        AppUtils.trackAdjustEventById(6)
                        val activity = yJLiveShowFragment.liveActivity
                        if (activity != null && !activity.isExited) {
                            activity.sendShareResult()
                        }
                    }
                    R.id.tv_share3 -> {
                        yJLiveShowFragment.shareRoom(7)
                        AppUtils.trackAdjustEventById(7)
                        val activity = yJLiveShowFragment.liveActivity
                        if (activity != null && !activity.isExited) {
                            activity.sendShareResult()
                        }
                    }
                    R.id.tv_share4 -> {
                        // The copy entry tracks event 9 but calls neither shareRoom nor
                        // sendShareResult. A null result from getShareData(false) puts an empty
                        // string on the clipboard, and the toast is shown either way.
                        AppUtils.trackAdjustEventById(9)
                        val systemService = yJLiveShowFragment.liveActivity.getSystemService("clipboard") as ClipboardManager
                        val share = yJLiveShowFragment.getShareData(false)
                        systemService.primaryClip = ClipData.newPlainText(
                            "text",
                            if (share == null) "" else share.url
                        )
                        Utils.showToast(R.string.copyed)
                    }
                    // Cancel only dismisses the PK dialog when it exists and is showing. Otherwise
                    // the click does nothing.
                    R.id.tv_cancel -> if (yJLiveShowFragment.pkDialog != null && yJLiveShowFragment.pkDialog.isShowing) {
                        yJLiveShowFragment.pkDialog.dismiss()
                    }
                }
            }
            5 -> {
                val withdrawRecordActivity = target as WithdrawRecordActivity
                val j = WithdrawRecordActivity.unsetValue
                // Kind 5 only closes the withdraw record screen.
                withdrawRecordActivity.finish()
            }
            6 -> {
                val talkMessageHelper = target as TalkMessageHelper
                // Scroll to the last item of the adapter
                talkMessageHelper.recyclerView.smoothScrollToPosition(talkMessageHelper.adapter.items.size - 1)
                // The whole adapter is refreshed after the scroll has been requested, and
                // resetState runs last.
                talkMessageHelper.adapter.notifyDataSetChanged()
                talkMessageHelper.resetState()
            }
            7 -> {
                val pkStepDialog = target as PkStepDialog
                // The selected step's TextView holds its minute count as a String tag. For
                // example, tag "5" becomes 5, which is sent as minutes and also given to
                // MinutesResponseObserver. A tag that is not a number throws NumberFormatException
                // before any request is sent.
                val textView: TextView = pkStepDialog.stepViews.value[pkStepDialog.selectedIndex]
                val parseInt: Int = (textView.tag as String).toInt()
                // pkStepDialog.count fills the %d in the path, so count 12 gives
                // yrooms/audio/12/pk.
                val format = "yrooms/audio/%d/pk".format(pkStepDialog.count)
                val pair = Pair("minutes", Integer.valueOf(parseInt))
                val context: Context = ShowSelfApp.appContext
                val userId = AppUtils.getLoginInfo().userId
                RequestManager.sendJavaPostRequest(format, hashMapOf<String, Any>(pair, Pair("uid", userId)))
                    .subscribe(MinutesResponseObserver(parseInt, pkStepDialog))

                // The dialog closes straight after subscribing and does not wait for the response.
                pkStepDialog.dismiss()
            }
            8 -> {
                val withdrawTypeDialog = target as WithdrawTypeDialog
                val i = withdrawTypeDialog.selectedIndex
                // An index of -1 means nothing is selected. In that case, or when callback is
                // null, the click does nothing and the dialog stays open.
                if (i != -1) {
                    val withDrawTypePop = withdrawTypeDialog.callback
                    if (withDrawTypePop != null) {
                        val withdrawActivity = withDrawTypePop.activity
                        // Only a changed index clears withdrawMessages and refreshes the hint text
                        // and colour. Choosing the current type again goes straight to dismiss.
                        if (withdrawActivity.withdrawConfig.withdrawTypeIndex != i) {
                            withdrawActivity.withdrawMessages = null
                            withdrawActivity.withdrawConfig.withdrawTypeIndex = i
                            // The new index is assigned above, so selectWithdrawType is read only
                            // after the change.
                            withdrawActivity.hintView.text =
                                withdrawActivity.withdrawConfig.selectWithdrawType.withdrawTypeName
                            withdrawActivity.hintView.setTextColor(
                                withdrawActivity.resources.getColor(
                                    R.color.white
                                )
                            )
                        }
                        withdrawTypeDialog.dismiss()
                    }
                }
            }
            9 -> (target as OptionsDialog).dismiss()
            else -> LoginButton.c(target as LoginButton)
        }
    }
}
