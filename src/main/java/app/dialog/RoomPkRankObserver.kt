package app.dialog

import android.app.Dialog
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.elbetix.R
import com.elbetix.domain.RoomPkRankListBean
import com.showself.utils.Utils
import com.taltatec.resp.BaseResp
import com.taltatec.resp.ResponseObserver
import app.pk3.PkEndDialog

/**
 * Observer for PK-related network responses.
 *
 * Responsibilities:
 * - Handles the API response for fetching the PK rank list and updating PkRankDialog.
 * - For other requests, dismisses PkEndDialog and shows the result message.
 *
 * Design notes:
 * - Uses [requestType] to distinguish between different API calls (0 = rank list, others = PkEndDialog).
 * - Dialog passed as generic Dialog, cast to correct type based on requestType.
 */
class RoomPkRankObserver(private val dialog: Dialog, private val requestType: Int) : ResponseObserver() {

    override fun onResponseFinish(responseCode: Int, message: String?, resp: BaseResp?) {
        when (requestType) {
            0 -> {
                // This smart cast is outside the try. If dialog is not a PkRankDialog, it throws
                // ClassCastException instead of showing the fallback views.
                dialog as PkRankDialog
                try {
                    if (responseCode == 0) {
                        if (resp != null) {
                            // A JSON parse or binding failure is caught below and shows the same
                            // views as a null body.
                            val pkRankBean =
                                GsonUtils.fromJson(resp.data, RoomPkRankListBean::class.java)
                            PkRankDialog.bindRankData(dialog, pkRankBean)
                        } else {
                            // A success code with no body shows fourth and hides second and fifth.
                            (dialog.binding.second as View).setVisibility(View.GONE)
                            (dialog.binding.fourth as View).setVisibility(View.VISIBLE)
                            (dialog.binding.fifth as View).setVisibility(View.GONE)
                        }
                    } else {
                        // On an error code the dialog's views are left as they were; only the
                        // message is shown.
                        ToastUtils.showShort(message)
                    }
                } catch (e: Exception) {
                    (dialog.binding.second as View).setVisibility(View.GONE)
                    (dialog.binding.fourth as View).setVisibility(View.VISIBLE)
                    (dialog.binding.fifth as View).setVisibility(View.GONE)
                    Utils.log("Exception in getRankList: " + e.stackTraceToString())
                }
            }
            else -> {
                    // The dialog is dismissed before the code is checked, so it closes on failure
                    // as well as on success.
                    dialog as PkEndDialog
                dialog.dismiss()
                if (responseCode != 0) {
                    Utils.showToast(message)
                    return
                } else {
                    Utils.showToastRes(R.string.pk_pause_success)
                }
            }
        }
    }
}
