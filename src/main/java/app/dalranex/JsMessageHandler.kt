/*
 * Turns JSON messages from the page into native actions: showing errors, showing or dismissing the
 * options dialog, opening the wallet or shop, showing prompts, and returning a decorated URL. The
 * dialog is reached by casting the web view's state listener to ResponseDispatcher and its target
 * to OptionsDialog. Work that touches UI is moved to the main thread with runOnUiThread, a
 * main-looper Handler, or View.post. Closing paths clear currentCode and dismiss the dialog 200 ms
 * later through DeferredAction action 1.
 */
package app.dalranex

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.telrafen.binding.ShowBinding
import app.callback2.ResponseDispatcher
import app.dialog.OptionsDialog
import app.log2.AppUtils
import app.tasks.TaskRunnable
import com.facebook.TwoObjectRunnable
import com.showself.ui.show.TelraFenActivity
import com.showself.utils.Utils
import org.json.JSONObject

class JsMessageHandler(private val webView: GameWebView) {
    /**
     * The argument must be a JSON object string, or the JSONObject constructor throws
     * JSONException. optString gives an empty string for a missing type, which matches no branch,
     * so such a message is ignored.
     */
    @JavascriptInterface
    fun SJCMessageHandler(msg: String) {
        val activity = webView.activity
        val message = JSONObject(msg)
        val type = message.optString("type")
        if(type !== null){
            when (type) {
                "SJCBirdgeMsgType_GameError" -> {
                    // A missing data object or an empty errorMsg falls back to the generic error
                    // string resource.
                    val data = message.optJSONObject("data")
                    val libMessage = data?.optString("errorMsg")
                    if (!TextUtils.isEmpty(libMessage)){
                        Utils.showMessage(libMessage)
                    }else{
                        Utils.showMessageRes(R.string.erroc_data)
                    }
                    webView.currentCode = null
                    val listener = webView.cocosCreatorStateListener
                    if (listener != null) {
                        // The listener must be a ResponseDispatcher whose target is an
                        // OptionsDialog; any other type makes these casts throw
                        // ClassCastException.
                        val optionsDialog = (listener as ResponseDispatcher).target as OptionsDialog
                        if (optionsDialog.isShowing) {
                            Handler(Looper.getMainLooper())
                                .postDelayed(DeferredAction(optionsDialog, 1), 200)
                        }
                    }
                }

                "SJCBirdgeMsgType_SetInteraction" -> {
                    val data = message.optJSONObject("data")
                    if (data !== null) {
                        // optInt returns 0 when interaction is missing or not a number, so such a
                        // message takes the closing path. Values other than 0 and 1 do nothing.
                        val optInt = data.optInt("interaction")
                        when (optInt) {
                            0 -> {
                                webView.currentCode = null
                                val listener = webView.cocosCreatorStateListener
                                if (listener != null) {
                                    val optionsDialog = (listener as ResponseDispatcher).target as OptionsDialog
                                    if (optionsDialog.isShowing) {
                                        Handler(Looper.getMainLooper())
                                            .postDelayed(DeferredAction(optionsDialog, 1), 200)
                                    }
                                }
                            }
                            1 -> {
                                val listener = webView.cocosCreatorStateListener
                                if (listener != null) {
                                    val optionsDialog = (listener as ResponseDispatcher).target as OptionsDialog
                                    // The dialog is shown only if it is hidden. The control
                                    // message, DeferredAction action 0, is then posted on the
                                    // dialog's container so it runs after the show call. The
                                    // binding must be a ShowBinding.
                                    activity.runOnUiThread {
                                        if (!optionsDialog.isShowing){
                                            optionsDialog.show()
                                            val binding =  optionsDialog.binding as ShowBinding
                                            binding.container.post(
                                                DeferredAction(optionsDialog, 0)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                "SJCBirdgeMsgType_GoToCharge" -> {
                    AppUtils.openWallet(activity)
                }
                "SJCBirdgeMsgType_GoToShop" -> {
                    activity.runOnUiThread(TaskRunnable(webView, 22))
                }
                "SJCBirdgeMsgType_ShowWebView" -> {
                    activity.runOnUiThread(TwoObjectRunnable(message, webView, 15))
                }
                "SJCBirdgeMsgType_BalanceNotEnough" -> {
                    val listener = webView.cocosCreatorStateListener
                    if (listener != null) {
                        val target = (listener as ResponseDispatcher).target as OptionsDialog
                        val telraFenActivity = target.activity as TelraFenActivity
                        var showMsg : String
                        // If the resource lookup fails, the stack trace is printed and the
                        // resource id's decimal number becomes the prompt text.
                        try {
                            showMsg = com.blankj.utilcode.util.Utils.getApp().getString(R.string.insufficient_balance)
                        }catch (e : Resources.NotFoundException){
                            e.printStackTrace()
                            showMsg = R.string.insufficient_balance.toString()
                        }
                        Utils.showPrompt(telraFenActivity, showMsg)
                    }

                }
                "SJCBirdgeMsgType_CloseGame" -> {
                    webView.currentCode = null
                    val listener = webView.cocosCreatorStateListener;
                    if (listener != null){
                        val optionsDialog = (listener as ResponseDispatcher).target as OptionsDialog
                        if (optionsDialog.isShowing) {
                            Handler(Looper.getMainLooper())
                                .postDelayed(DeferredAction(optionsDialog, 1), 200)
                        }
                    }
                }
                "SJCBirdgeMsgType_WebUrl" -> {
                    val data = message.optJSONObject("data")
                    if (data != null) {
                        // The reply has the form {type: WebUrl, data: {weburl: url}}. With no
                        // listener, url is null, and org.json's put with a null value leaves data
                        // as an empty object.
                        val weburl = data.optString("weburl")
                        val url : String?
                        if(weburl !== null){
                            val listener = webView.cocosCreatorStateListener;
                            url = if(listener !== null){
                                val optionsDialog = (listener as ResponseDispatcher).target as OptionsDialog
                                val roomId = optionsDialog.roomId
                                // The dialog's roomId is added as the roomid parameter along with
                                // the user info and version parameters.
                                val params = mapOf("roomid" to roomId.toString())

                                Utils.getUrlWithUserInfoAndVersion(weburl, params)
                            }else{
                                null
                            }

                            val obj = JSONObject()
                            obj.put("weburl", url)

                            val retObj = JSONObject()
                            retObj.put("type", "SJCBirdgeMsgType_WebUrl")
                            retObj.put("data", obj)

                            // This message shadows the parsed JSON; from here on it is the Message
                            // sent to mHandler.
                            val message = webView.mHandler.obtainMessage()
                            message.obj = retObj.toString()
                            webView.mHandler.sendMessage(message)
                        }
                    }
                }
            }
        }
    }
}
