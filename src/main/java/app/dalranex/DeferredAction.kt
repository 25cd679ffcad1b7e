package app.dalranex

import app.dialog.OptionsDialog
import org.json.JSONObject

// Action 0 sends a web view control message to the page; any other value dismisses the dialog.
class DeferredAction(private val dialog: OptionsDialog, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val webView = dialog.gameWebView!!
                val obj = JSONObject()
                obj.put("type", "SJCBirdgeMsgType_WebviewControl")
                webView.evaluateJavascript("nativeMsg($obj)", null)
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
