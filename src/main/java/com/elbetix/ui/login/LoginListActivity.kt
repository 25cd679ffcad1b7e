/*
 * Shows the sign-in screen and turns each third-party result into stored credentials before
 * handing off to LoadingActivity. checkLoginMethod consults loginStatusList for a named method: an
 * unavailable method shows a notice, Google starts a sign-in intent, and Facebook and LINE go
 * through loginWithPlatform and the shared AppUtils.shareController. The Google result arrives in
 * onActivityResult and is posted to the Handler, whose handleMessage saves it in the "myLoginInfo"
 * preferences. A TikTok redirect reaches onNewIntent, which acts only while redirectUrl is set and
 * passes the code to requestLogin. Both success paths call openLoadingActivity and then finish.
 */
package com.elbetix.ui.login

import app.account.AppSession
import app.base.AppUtils
import app.base.BaseActivity
import app.click.ClickHandler
import app.click.LinkSpan
import app.login.player.CompletionListener
import app.login.player.PreparedListener
import app.misc.helpers.VariantHolder
import listener.TaggedListener
import app.dialog.TaggedHolder
import app.social.SocialProvider
import app.api.HolaApiClient
import app.browser.TiktokAuthResult
import app.callback4.CallbackDispatcher
import worker.ThreadHolder
import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.ResponseParser
import com.elbetix.domain.LoginIsInvalidBean
import com.elbetix.domain.ThirdSignInInfo
import com.elbetix.ui.activity.LoadingActivity
import com.elbetix.ui.activity.ShowSelfApp
import com.elbetix.utils.UiUtils
import com.showself.utils.Utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.VideoView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray

class LoginListActivity : BaseActivity(), Handler.Callback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    override fun onConnected(connectionHint: Bundle?) {}
    override fun onConnectionSuspended(cause: Int) {}
    override fun onConnectionFailed(result: ConnectionResult) {}

    /**
     * Read from the "roomid" extra in onCreate, falling back to DEFAULT_INT (0), and passed on
     * unchanged to LoadingActivity.
     */
    @JvmField
    var roomId: Int = 0
    /**
     * Arrives under the "mPageview" extra but is forwarded to LoadingActivity under the key
     * "pageview".
     */
    @JvmField
    var mPageview: String? = null

    @JvmField
    val clickListener = ClickHandler(this@LoginListActivity, 25)
    @JvmField
    val linkSpan = LinkSpan(2, this@LoginListActivity)

    @JvmField
    var loginInfoManager: AppSession? = null
    @JvmField
    var agreementText: TextView? = null
    /**
     * Built in onCreate with this activity as its Callback, so messages sent to it, such as the
     * Google result, are handled by handleMessage on the main thread.
     */
    @JvmField
    var handler: Handler? = null
    @JvmField
    var videoView: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_list)
        UiUtils.setupWindow(this)
        roomId = intent.getIntExtra("roomid", DEFAULT_INT)
        mPageview = intent.getStringExtra("mPageview")
        loginInfoManager = AppSession.getDefaultInstance()
        handler = Handler(this)
        this.findViewById<View>(R.id.btnBack).setOnClickListener(this.clickListener)
        this.findViewById<View>(R.id.btn_loginPhone).setOnClickListener(this.clickListener)
        this.findViewById<View>(R.id.imgLoginFace).setOnClickListener(this.clickListener)
        this.findViewById<View>(R.id.imgLoginGoogle).setOnClickListener(this.clickListener)
        this.findViewById<View>(R.id.imgLoginLine).setOnClickListener(this.clickListener)
        this.findViewById<View>(R.id.imgLoginTikTok).setOnClickListener(this.clickListener)
        this.agreementText = this.findViewById<View>(R.id.terms_of_agreement) as TextView?
        val agreementS = getString(R.string.by_logging_you_agree_spl)
        val termOfSeller = getString(R.string.terms_of_agreement)
        val agreementLine = android.support.v4.media.session.AppOutlineHelper.join(agreementS, "     ", termOfSeller)
        // The spans assume the joined line starts with agreementS and ends with termOfSeller. If
        // it is a 20-character agreementS, five spaces and a 12-character term (37 characters),
        // gray covers 0–20, orange 25–37 and the link 20–37, so the spaces are tappable but
        // uncoloured.
        val span = SpannableStringBuilder(agreementLine)
        span.setSpan(ForegroundColorSpan(Utils.getColor(R.color.gray_9a)), 0, agreementS.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#cf8041")), span.length - termOfSeller.length, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        span.setSpan(linkSpan, agreementS.length, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.agreementText!!.movementMethod = LinkMovementMethod.getInstance()
        this.agreementText!!.text = span
        this.findViewById<View>(R.id.txt_oneclick_login).setOnClickListener(this.clickListener)
        //设置全局engine初始状态
        ShowSelfApp.engineReady = false
        android.support.v4.media.session.AppStaticHelper.engineState = null

        //印尼语环境，需要加载mp4登陆页
        val currentLanguage = Locale.getDefault().language
        // Locale.getLanguage returns "in" for Indonesian; in that case the video replaces the
        // static background and btnhide_login is shown, otherwise videoView stays null and onPause
        // and onResume do nothing with it.
        if (!TextUtils.isEmpty(currentLanguage) && currentLanguage == "in") {
            videoView = findViewById<View>(R.id.video_login_view) as VideoView?
            videoView!!.visibility = View.VISIBLE
            this.findViewById<View>(R.id.btnhide_login).visibility = View.VISIBLE
            this.findViewById<View>(R.id.img_loginpage_bg).visibility = View.GONE

            //设置播放加载路径
            val uri = "android.resource://" + this.packageName + "/" + R.raw.videologin_indua
            videoView!!.setVideoPath(uri)

            videoView!!.setOnPreparedListener(PreparedListener(this@LoginListActivity))

            videoView!!.setOnCompletionListener(CompletionListener(this@LoginListActivity))
        } else {
            this.findViewById<View>(R.id.img_loginpage_bg).visibility = View.VISIBLE
        }
        // A fresh ThreadHolder is made on each onCreate; if it carries no thread one is created
        // around SimpleRunnable, and the thread is started either way.
        this.threadHolder = ThreadHolder(5)
        if (this.threadHolder!!.thread == null) {
            this.threadHolder!!.thread = Thread(com.blankj.utilcode.util.SimpleRunnable(2))
        }
        (this.threadHolder!!.thread as Thread).start()

    }

    /**
     * Interrupting only sets the thread's interrupt flag, so the runnable stops only if it checks
     * that flag; a thread that has already ended is left in the holder.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.threadHolder != null) {
            val t = this.threadHolder!!.thread as Thread?
            if (t != null && t.isAlive) {
                (threadHolder!!.thread!! as Thread).interrupt()
                threadHolder!!.thread = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoView != null) {
            videoView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoView != null) {
            videoView!!.start()
        }
    }

    /**
     * Every result, whatever its request code, is first passed to the SocialProvider held by
     * AppUtils.shareController if one is set; request code 10001 is the Google sign-in started in
     * checkLoginMethod.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (AppUtils.shareController != null) {
            (AppUtils.shareController!!.target as SocialProvider).onActivityResult(requestCode, resultCode, data)
        }
        // Google sign-in result
        if (requestCode == 10001) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; on success
                // the account id and id token go into a ThirdSignInInfo with loginType 5, the
                // value handleMessage stores under the google keys.
                val account = task.getResult(ApiException::class.java)
                val info = ThirdSignInInfo()
                info.loginType = 5
                info.userId = account.id
                info.token = account.idToken

                val msg = Message()
                msg.what = 1
                msg.obj = info
                handler!!.sendMessage(msg)
            } catch (e: ApiException) {
                Utils.dismissProgress()
                Utils.showMessage("谷歌登录失败：" + e.message)
            }

        }
    }

    /**
     * Message codes: 1 carries a ThirdSignInInfo and completes login, while 2 and 3 only show
     * cancel and failure toasts. Returning false lets the Handler's own handleMessage run
     * afterwards as well.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {//登录成功
                Utils.showToast(R.string.msg_login_success)
                val info = msg.obj as ThirdSignInInfo
                AppSession.saveLoginType(info.loginType)
                val loginType = info.loginType
                val user = info.userId
                val loginToken = info!!.token
                val tokenSecrect = info.expireTime
                val openid = info.openId

                val sp = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE)
                val editor = sp.edit()
                // Only loginType 5 writes credentials here; any other type still saves its login
                // type, opens LoadingActivity and finishes. commit writes synchronously, so the
                // values are stored before LoadingActivity starts.
                when (loginType) {

                    5 -> {  //google
                        editor.putString("google_account", user)
                        editor.putString("google_id_token", loginToken)
                        editor.putString("google_expiretime", tokenSecrect)
                        editor.commit()
                    }
                }
                openLoadingActivity()
                finish()
            }
            2//取消
            ->
                Utils.showToast(R.string.msg_cancel)
            3//失败
            ->
                Utils.showToast(R.string.msg_login_failed)
        }

        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            BaseActivity.exit()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * pattern goes to CallbackDispatcher; checkLoginMethod passes 7 for "facebook" and 6 for
     * "line". Each call replaces AppUtils.shareController, so only the latest provider sees
     * onActivityResult, and its listener is set before login() starts the flow.
     */
    fun loginWithPlatform(pattern: Int) {
        val dataConfig = HolaApiClient(this, 5)
        val info = VariantHolder(29, false)
        info.first = this
        info.second = dataConfig
        if (AppUtils.shareController != null) {
            AppUtils.shareController = null
        }
        AppUtils.shareController = CallbackDispatcher(pattern, this)
        (AppUtils.shareController!!.target as SocialProvider).setListener(info)
        (AppUtils.shareController!!.target as SocialProvider).login()
    }

    override fun refresh(vararg args: Any?) {

    }

    /**
     * Shared by the Google and TikTok success paths, each of which calls finish right after, so
     * the loading screen replaces this one.
     */
    fun openLoadingActivity() {
        val i = Intent(applicationContext, LoadingActivity::class.java)
        i.putExtra("roomid", roomId)
        i.putExtra("pageview", mPageview)
        startActivity(i)
    }

    @JvmField
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * Holds LoginIsInvalidBean items; checkLoginMethod casts each entry, and while the list is
     * null or empty it asks the server for the status instead of logging in.
     */
    @JvmField
    var loginStatusList: ArrayList<*>? = null
    @JvmField
    var threadHolder: ThreadHolder? = null

    companion object {
        @JvmField
        val DEFAULT_INT = 0

        /**
         * Every bean whose method matches is acted on, because the loop does not stop at the first
         * match, so a duplicate entry repeats the dialog or login; a valid method other than
         * google, facebook or line does nothing.
         */
        @JvmStatic
        fun checkLoginMethod(activity: LoginListActivity, method: String) {
            val statusList = activity.loginStatusList
            if (statusList != null && statusList.size != 0) {
                for (item in statusList) {
                    val bean = item as LoginIsInvalidBean
                    if (TextUtils.equals(bean.method, method)) {
                        // An unavailable method shows the bean's own title and content in a dialog
                        // and starts no login.
                        if (!bean.isValid) {
                            // login method unavailable: show its notice
                            Utils.showDialog(activity, bean.title, bean.content, null, Utils.getColor(R.color.color_0089),
                                    Utils.getString(R.string.string_02bf), Utils.getColor(R.color.color_008a), TaggedListener(27), true)
                        } else {
                            if (TextUtils.equals(method, "google")) {
                                // A new client is built on each tap and asks for an id token;
                                // signing out first drops the previously chosen account so the
                                // user picks one again, and 10001 is the code onActivityResult
                                // checks.
                                activity.googleSignInClient = GoogleSignIn.getClient(activity,
                                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                                .requestIdToken(activity.getString(R.string.string_033a)).build())
                                activity.googleSignInClient!!.signOut().addOnCompleteListener(activity, TaggedListener(28))
                                activity.startActivityForResult(activity.googleSignInClient!!.signInIntent, 10001)
                            } else if (TextUtils.equals(method, "facebook")) {
                                activity.loginWithPlatform(7)
                            } else if (TextUtils.equals(method, "line")) {
                                activity.loginWithPlatform(6)
                            }
                        }
                    }
                }
                // Returning here means the status request below is sent only while the list is
                // missing or empty.
                return
            }
            // login method status not loaded yet: request it
            Utils.showProgress(activity)
            // The request body puts a JSON array under "loginMethods", and the activity and
            // requested method travel with the request in a VariantHolder.
            val params = TaggedHolder(9)
            val array = JSONArray()
            array.put("huawei")
            (params.paramMap as HashMap<String, Any>).put("loginMethods", array)
            val parser = ResponseParser(1)
            HolaApiClient.getInstance()
            val url = HolaApiClient.buildApiUrl("users/login/method/status")
            BaseHttpRequest(url, params, parser, activity).requestMultipartPost(VariantHolder(activity, method, 20))
        }
    }

    @JvmField
    val clientKey = "YOUR_TIKTOK_CLIENT_KEY"
    @JvmField
    val scope = "user.info.basic"
    /**
     * Empty means no TikTok web login is pending, and onNewIntent ignores every intent until it is
     * set; onNewIntent clears it again after any intent, so each redirect is handled once.
     */
    @JvmField
    var redirectUrl = ""
    /**
     * Written to preferences alongside the authorization code by requestLogin.
     */
    @JvmField
    var codeVerifier = ""

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        //TikTok Web
        if (TextUtils.isEmpty(this.redirectUrl)) return
        val mDirectUrl = this.redirectUrl
        var tiktokAuthResult:TiktokAuthResult? = null
        // Two result shapes are accepted: extras with _bytedance_params_type equal to 2, or a data
        // URI containing redirectUrl with code, state and scopes query parameters. Any other
        // intent leaves tiktokAuthResult null, so no login is attempted.
        if (intent != null) {
            val data = intent.data
            val bundle = intent.extras
            // Bundle.getInt returns 0 for a missing key, so biType is null only when the intent
            // has no extras.
            val biType = bundle?.getInt("_bytedance_params_type")
            if (biType != null && biType == 2) {
                val code = bundle!!.getString("_bytedance_params_authcode", "")
                val state = bundle.getString("_bytedance_params_state")
                val scopes = bundle.getString("_bytedance_params_granted_permission", "")
                val errCode = bundle.getInt("_bytedance_params_error_code")
                val errMsg = bundle.getString("_bytedance_params_error_msg")
                val extraInfo = bundle.getBundle("_bytedance_params_extra")
                val error = bundle.getString("_bytedance_params_auth_error")
                val errorDescription = bundle.getString("_bytedance_params_auth_error_description")
                tiktokAuthResult = TiktokAuthResult(code, state, scopes, errCode, errMsg, extraInfo, error, errorDescription);
            } else {
                val originalFlow = data != null && data.toString().contains(mDirectUrl)
                if (originalFlow) {
                    var authCode: String? = null
                    val code = data!!.getQueryParameter("code")
                    if (code != null) { // 授权成功
                        authCode = code
                        val state = data.getQueryParameter("state")
                        val scopes = data.getQueryParameter("scopes") ?: ""
                        tiktokAuthResult = TiktokAuthResult(authCode, state, scopes, 0, null, null, null, null);
                    } else { // 错误兜底
                        val errCode = data.getQueryParameter("errCode")
                        val error = data.getQueryParameter("error")
                        val errorDescription = data.getQueryParameter("error_description")
                        // errcode stays -2 when there is no errCode parameter, takes the number
                        // when it parses (errCode=5 gives 5) and becomes -1 when it does not
                        // (errCode=abc).
                        var errcode = -2
                        if (errCode != null) {
                            try {
                                errcode = Integer.parseInt(errCode)
                            } catch (e: Exception) {
                                errcode = -1
                            }

                        }
                        tiktokAuthResult = TiktokAuthResult("", null, "", errcode, data.getQueryParameter("error"), null, error, errorDescription);
                    }
                }
            }
        }
        if (tiktokAuthResult != null) {
            requestLogin(tiktokAuthResult.code, tiktokAuthResult.errMsg, tiktokAuthResult.error)
        }
        this.redirectUrl = ""
    }

    /**
     * A non-empty code saves login type 9, then the code and codeVerifier in "myLoginInfo", then
     * moves to LoadingActivity. Otherwise only a toast appears, and when error is null its text is
     * "null".
     */
    private fun requestLogin(code: String?, errMsg: String?, error: String?) {
        Log.i("loginWithTiktok", "errorMSg=" + errMsg)
        if (!TextUtils.isEmpty(code)) {
            val codeVerifier = this.codeVerifier
            AppSession.saveLoginType(9)
            val sp = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString("codeVerifier", codeVerifier)
            editor.putString("code", code)
            editor.commit()
            openLoadingActivity()
            finish()
        } else {
            Utils.showToastText("" + error)
        }
    }

    /**
     * initStatus is reset every time this screen closes, on the login paths as well as on any
     * other finish call.
     */
    override fun finish() {
        ShowSelfApp.initStatus = false
        super.finish()
    }
}
