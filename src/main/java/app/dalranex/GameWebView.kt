/*
 * Hosts a page that exchanges messages with native code: JavaScript, DOM storage, file access and
 * wide-viewport layout are enabled, the background is transparent, and zoom works without
 * on-screen controls. The page calls back through JsMessageHandler, and replies go out through
 * mHandler.
 */
package app.dalranex

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import app.telrafen.member.TypedHandler
import com.elbetix.box.view.X5WebView
import com.showself.ui.show.TelraFenActivity

class GameWebView(val activity: TelraFenActivity) : X5WebView(activity) {

        var state = 0;

        var cocosCreatorStateListener: CocosCreatorStateListener? = null;

        var mHandler: Handler

        /**
         * Set back to null by JsMessageHandler when the page reports an error, turns interaction
         * off or closes the game.
         */
        var currentCode : String? = null;

         init {
             initSettings();
             // This handler runs on the main looper, so the WebUrl replies that JsMessageHandler
             // sends through it are handled on the UI thread.
             this.mHandler = TypedHandler(this, Looper.getMainLooper())
             this.setBackgroundColor(Color.TRANSPARENT)
             settings.useWideViewPort = true
             settings.loadWithOverviewMode = true
             settings.blockNetworkImage = false
             settings.blockNetworkLoads = false
             val webSettingsExtension = settings
             webSettingsExtension.domStorageEnabled = true
             webSettingsExtension.builtInZoomControls = true
             webSettingsExtension.displayZoomControls = false
             webSettingsExtension.setGeolocationEnabled(true)
             webSettingsExtension.setSupportZoom(true)
             webSettingsExtension.javaScriptEnabled = true
             webSettingsExtension.allowFileAccess = true
             webSettingsExtension.javaScriptCanOpenWindowsAutomatically = true
             // Page script reaches SJCMessageHandler through the global object named android.
             addJavascriptInterface(JsMessageHandler(this), "android")
             webViewClient = UrlOverrideWebViewClient()
         }


}
