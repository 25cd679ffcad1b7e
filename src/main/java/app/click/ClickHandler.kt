/*
 * Routes taps from many screens, adapters, view holders and dialogs through one
 * View.OnClickListener: kind picks the branch in onClick, and that branch casts target to the
 * matching activity, fragment, adapter or holder, so a kind paired with the wrong target type
 * throws ClassCastException on the first tap. Most branches read the tapped view's id and tag and
 * check the user's input. They then start another activity, show a dialog, send a request through
 * BaseHttpRequest with a URL from HolaApiClient, or queue a MapHolder task on the activity.
 * Replies go to callback objects built from the host plus a small number, so response handling
 * lives outside this class. Flags on the host such as requesting, pending, ready and chatChecked
 * are set here before a request, and later taps check them so nothing is sent twice.
 */
package app.click

import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.ResponseParser
import com.elbetix.contribution.ContributionActivity
import com.elbetix.domain.FriendInfo
import com.elbetix.domain.GetCardFramesParser
import com.elbetix.domain.GetCardMotoringParser
import com.elbetix.domain.GetFansParser
import com.elbetix.domain.GetRoomManageListParser
import com.elbetix.domain.GoogleRechargeValue
import com.elbetix.domain.PhotoInfo
import com.elbetix.domain.RechargeValue
import com.elbetix.domain.WithdrawMessage
import com.elbetix.mycard.activity.FollowAndFansActivity
import com.elbetix.mycard.activity.FramesActivity
import com.elbetix.mycard.activity.LogoutConditionActivity
import com.elbetix.mycard.invite.BindInviteCodeListActivity
import com.elbetix.mycard.invite.InputInviteCodeActivity
import com.elbetix.show.bean.PropShallBean
import com.elbetix.ui.activity.AboutActivity
import com.elbetix.ui.activity.AdviceActivity
import com.elbetix.ui.activity.BindPhoneActivity
import com.elbetix.ui.activity.BlacklistActivity
import com.elbetix.ui.activity.ChooseCountryActivity
import com.elbetix.ui.activity.ChooseLanguageActivity
import com.elbetix.ui.activity.EditActivity
import com.elbetix.ui.activity.GiftActivity
import com.elbetix.ui.activity.GooglePayActivity
import com.elbetix.ui.activity.HtmlDisplayActivity
import com.elbetix.ui.activity.ManageMoreActivity
import com.elbetix.ui.activity.MedalMoreActivitys
import com.elbetix.ui.activity.MessageManageActivity
import com.elbetix.ui.activity.MotoringMoreActivity
import com.elbetix.ui.activity.MyPhoneRegActivity
import com.elbetix.ui.activity.PhotoScrollActivity
import com.elbetix.ui.activity.ProfileSelectActivity
import com.elbetix.ui.activity.RechargeActivity
import com.elbetix.ui.activity.RechargePayActivity
import com.elbetix.ui.activity.ReportActivity
import com.elbetix.ui.activity.ShowSelfApp
import com.elbetix.ui.activity.VIPActivity
import com.elbetix.ui.activity.VipMoreActivity
import com.elbetix.ui.activity.WardMoreActivity
import com.elbetix.ui.activity.YBDepositPayActivity
import com.elbetix.ui.activity.YBWebviewRecharge
import com.elbetix.ui.login.FindPassEnterNewPasswordActivity
import com.elbetix.ui.login.FindPassGetIdentifyActivity
import com.elbetix.ui.login.LoginListActivity
import com.elbetix.ui.notificationbox.ChatActivity
import com.elbetix.ui.photo.PhotoCommentsActivity
import com.elbetix.utils.AppUtils
import com.elbetix.withdraw.WithdrawMessageActivity
import com.opensource.svgaplayer.SVGAImageView
import com.showself.utils.Utils
import com.tiktok.open.sdk.auth.AuthRequest

import quickadapter.ItemViewHolder
import quickadapter.ContributeListUpdater as QuickAdapter
import app.account.AppSession
import app.api.HolaApiClient
import app.telrafen.ui.BannerPageListener
import app.telrafen.ui.DialogHelper
import app.telrafen.ui.ItemClickDispatcher
import app.base.BaseActivity
import app.callback2.ResponseDispatcher
import app.callback3.CallbackDispatcher
import app.callback3.DispatchCallback
import app.callback3.CallbackDispatcher2
import app.callback3.WithdrawAdapter
import app.callback4.CallbackRouter
import app.chat.task.ChatScrollRunnable
import app.common.CommonUtils
import app.common.PkceUtils
import app.dialog.TaggedHolder
import app.net.MapHolder
import app.pk.DialogClickListener
import app.profile.BackgroundTask
import app.profile.SettingsFragment
import app.resource.ResourceLookup
import app.security.CryptoHelper
import app.ui.adapter.MixedItemAdapter
import app.ui.adapter.MultiTypePagerAdapter
import auth.AuthAppInfo
import cache.CacheClearTask
import androidx.core.content.ContextCompat as ActivityLauncher
import com.bumptech.glide.Glide as ImageRequests
import app.withdraw.OptionsDialog
import app.misc.helpers.VariantHolder
import com.elbetix.utils.ImageUtils
import showchat.PrivateChatManager
import ui.adapters.FollowRequestCallback
import ui.adapters.FriendListAdapter

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Random

/** Click listener shared by many screens; [kind] selects what [target] is and what a tap does. */
class ClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Handles the login list screen. Each social button passes a provider name to
     * LoginListActivity.checkLoginMethod, and the phone button opens phone registration. The
     * TikTok button runs an OAuth authorization with PKCE, either through an installed app or in a
     * browser custom tab.
     */
    private fun onLoginClick(view: View?) {
        val activity = target as LoginListActivity
        // Every button in this method is ignored whenever Utils.isFastClick() reports true.
        if (!Utils.isFastClick()) {
            when (view!!.id) {
                com.elbetix.R.id.imgLoginFace -> LoginListActivity.checkLoginMethod(activity, "facebook")
                com.elbetix.R.id.imgLoginGoogle -> LoginListActivity.checkLoginMethod(activity, "google")
                R.id.imgLoginLine -> LoginListActivity.checkLoginMethod(activity, "line")
                com.elbetix.R.id.btnBack -> ShowSelfApp.getInstance().exit(0)
                com.elbetix.R.id.btn_loginPhone -> {
                    val context: Context = activity
                    val intent = Intent(context.applicationContext, MyPhoneRegActivity::class.java)
                    // view_type is 1 when the countryInfo preferences hold a non-empty phonepswd
                    // entry, and 0 when that entry is missing or empty. The settings screen uses 2
                    // for a password change.
                    intent.putExtra(
                        "view_type",
                        if (!TextUtils.isEmpty(
                                ShowSelfApp.getInstance().getSharedPreferences("countryInfo", Context.MODE_PRIVATE)
                                    .getString("phonepswd", "")
                            )
                        ) 1 else 0
                    )
                    context.startActivity(intent)
                }
                com.elbetix.R.id.imgLoginTikTok -> {
                    // The redirect URL is stored on the activity first and read back a few lines
                    // below, so the request and the activity hold the same value.
                    activity.redirectUrl = "https://auth.example/callback"
                    // 32-character PKCE code verifier made of letters and digits
                    val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
                    // SecureRandom is held through the java.util.Random type only so that nextInt
                    // can be called; the values still come from the secure generator.
                    val random: Random = SecureRandom()
                    // Each of the 32 picks draws from the 62-symbol alphabet (26 lower-case
                    // letters, 26 upper-case letters, 10 digits), so every position is one of 62
                    // characters.
                    val codeVerifier = (1..32).map { chars[random.nextInt(chars.size)] }.joinToString("")
                    // The verifier is kept on the activity because, under PKCE, the same verifier
                    // must be presented when the returned authorization code is exchanged. Only a
                    // challenge derived from it is sent now.
                    activity.codeVerifier = codeVerifier
                    val clientKey = activity.clientKey
                    val scope = activity.scope
                    val redirectUri = activity.redirectUrl
                    // Spaces are stripped from the scope, so "user.info.basic, video.list" becomes
                    // "user.info.basic,video.list" before the request is built.
                    val request = AuthRequest(
                        clientKey, scope.replace(" ", ""), redirectUri, codeVerifier, false, null, null
                    )
                    // first installed TikTok app that exports the authorize screen and is properly signed
                    val candidates = arrayListOf(AuthAppInfo(activity, 0), AuthAppInfo(activity, 1))
                    var selected: AuthAppInfo? = null
                    // Candidates are tried in list order, 0 then 1, and the loop stops at the
                    // first match, so candidate 0 wins when both qualify.
                    for (candidate in candidates) {
                        val host = candidate.activity
                        // A candidate with an empty target package is skipped without any lookup.
                        if (!TextUtils.isEmpty(candidate.targetPackage())) {
                            // Any exception while resolving the component or checking its
                            // signature is swallowed, and the loop moves on to the next candidate.
                            try {
                                val intent = Intent()
                                intent.component = ComponentName(
                                    candidate.targetPackage(),
                                    candidate.targetPackage() + ".openauthorize.AwemeAuthorizedActivity"
                                )
                                // resolveActivityInfo returns null when no installed package
                                // provides that component, and that candidate is then skipped.
                                val info = intent.resolveActivityInfo(host.packageManager, 65536)
                                // A component that is found but not exported is also skipped. So
                                // is a package whose signature fails CommonUtils.isSignatureValid
                                // against the candidate's expected signature.
                                if (info != null && info.exported
                                    && CommonUtils.isSignatureValid(host, candidate.targetPackage(), candidate.signature)
                                ) {
                                    selected = candidate
                                    break
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    if (selected == null) {
                        // no usable app: authorize in a custom tab instead
                        if (!request.validate()) {
                            // An invalid request stops here silently, with no message shown to the
                            // user.
                            return
                        }
                        val intent = Intent("android.intent.action.VIEW")
                        val bundle = Bundle()
                        // Putting the session extra, even with a null binder, marks a VIEW intent
                        // as a Custom Tabs request for browsers that support them. Other browsers
                        // just open the URL.
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null)
                        intent.putExtras(bundle)
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                        // ResponseDispatcher only holds the intent here; its target is cast back
                        // to Intent further down, just before the URI is attached.
                        val customTabs = ResponseDispatcher(intent, 10)
                        val packageName = activity.packageName
                        val builder = Uri.Builder().scheme("https").authority("www.tiktok.com")
                            .path("/v2/auth/authorize").appendQueryParameter("response_type", "code")
                            .appendQueryParameter("sdk_name", "tiktok_sdk_auth")
                            .appendQueryParameter("device_platform", "android")
                        // app_identity is the SHA-256 digest of the package name in lower-case
                        // hex: 32 digest bytes at two characters each via %02x gives 64
                        // characters.
                        val digest = MessageDigest.getInstance("SHA-256").digest(packageName.toByteArray())
                        var appIdentity = ""
                        for (b in digest) {
                            appIdentity += String.format("%02x", b)
                        }
                        builder.appendQueryParameter("app_identity", appIdentity)
                        val packageManager = activity.packageManager
                        val certificates: List<String>
                        // Android P and later read signers from SigningInfo, while older versions
                        // fall back to the signatures array. Both paths produce a list of
                        // CommonUtils.signatureDigest strings.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val signingInfo = packageManager.getPackageInfo(packageName, 134217728).signingInfo!!
                            // With several signers, the current APK signers are used. With a
                            // single signer, the whole signingCertificateHistory is sent, so a
                            // rotated key yields more than one digest.
                            certificates = if (signingInfo.hasMultipleSigners()) {
                                signingInfo.apkContentsSigners.map { CommonUtils.signatureDigest(it) }
                            } else {
                                signingInfo.signingCertificateHistory.map { CommonUtils.signatureDigest(it) }
                            }
                        } else {
                            val signatures = packageManager.getPackageInfo(packageName, 64).signatures!!
                            certificates = signatures.map { CommonUtils.signatureDigest(it) }
                        }
                        // Digests are joined with commas: two certificates give "d1,d2", and one
                        // certificate gives just its digest.
                        builder.appendQueryParameter("certificate", certificates.joinToString(","))
                        builder.appendQueryParameter("redirect_uri", request.redirectUri)
                        builder.appendQueryParameter("client_key", request.clientKey)
                        // state and lang are added only when they are non-null; every other
                        // parameter in this URL is always present.
                        if (request.state != null) {
                            builder.appendQueryParameter("state", request.state)
                        }
                        builder.appendQueryParameter("scope", request.scope)
                        // Only the challenge computed from the verifier goes into the URL; the
                        // verifier itself stays on the activity.
                        builder.appendQueryParameter("code_challenge", PkceUtils.codeChallenge(request.codeVerifier))
                        if (request.language != null) {
                            builder.appendQueryParameter("lang", request.language)
                        }
                        // The built URI is turned into a string and parsed again before it becomes
                        // the intent data.
                        val uri = Uri.parse(builder.build().toString())
                        val tabIntent = customTabs.target as Intent
                        tabIntent.data = uri
                        // ContextCompat.startActivity with null options launches the custom tab.
                        // The return that follows keeps the installed-app path below from also
                        // running.
                        ActivityLauncher.startActivity(activity, tabIntent, null)
                        return
                    }
                    val packageName = selected.targetPackage()
                    // An empty package name or a failed request.validate() ends the flow without
                    // launching anything.
                    if (packageName.length == 0 || !request.validate()) {
                        return
                    }
                    // The extras use the key names that the chosen app's openauthorize activity
                    // reads. The challenge is computed the same way as in the browser path, and
                    // the auto-auth flag comes from the request.
                    val bundle = Bundle()
                    bundle.putInt("_bytedance_params_type", 1)
                    bundle.putString("_aweme_params_caller_open_sdk_name", "TikTok-Open-Android-SDK-Auth")
                    bundle.putString("_aweme_params_caller_open_sdk_version", "2.4.0")
                    bundle.putString("_bytedance_params_client_key", request.clientKey)
                    bundle.putString("_bytedance_params_state", request.state)
                    bundle.putString("_bytedance_params_scope", request.scope)
                    bundle.putString("language", request.language)
                    bundle.putString("_bytedance_params_redirect_uri", request.redirectUri)
                    bundle.putString("_bytedance_params_code_challenge", PkceUtils.codeChallenge(request.codeVerifier))
                    bundle.putBoolean("_bytedance_params_auto_auth_disabled", request.autoAuthDisabled)
                    val intent = Intent("android.intent.action.VIEW")
                    // The component is the chosen package plus
                    // .openauthorize.AwemeAuthorizedActivity, the same activity that was resolved
                    // in the candidate loop.
                    intent.component = ComponentName(packageName, packageName + ".openauthorize.AwemeAuthorizedActivity")
                    intent.putExtras(bundle)
                    try {
                        // Request code 0 is what the activity's onActivityResult receives for this
                        // launch. A failed launch is swallowed, so the tap then has no visible
                        // effect.
                        activity.startActivityForResult(intent, 0)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Opens a bottom sheet of withdrawal options for one row of the withdraw list. The row's
     * WithdrawMessage supplies the option strings and the index currently picked. The sheet's
     * listener is a ForwardingRequestCallback built from the adapter's child click listener, the
     * message and its position.
     */
    private fun onWithdrawOptionClick(view: View?) {
        val holder = target as ItemViewHolder
        val adapter = holder.adapter
        val listener = adapter.childClickListener
        // Nothing happens when the adapter has no child click listener, because that listener's
        // target is the activity that hosts the dialog.
        if (listener != null) {
            // Converts the holder's layout position into a data index by skipping header rows.
            // With one header, layoutPosition 5 maps to data[4]; a position inside the headers
            // maps to 0.
            val position = if (holder.layoutPosition >= holder.adapter.getHeaderLayoutCount()) {
                holder.layoutPosition - holder.adapter.getHeaderLayoutCount()
            } else {
                0
            }
            if (view!!.id == R.id.id_03f8) {
                val message = adapter.data[position] as WithdrawMessage
                val host = listener.target as WithdrawMessageActivity
                val optionListener = com.facebook.internal.ForwardingRequestCallback(listener, message, position)
                val dialog = OptionsDialog(host, R.style.DialogTheme_02fc)
                dialog.selectedIndex = message.optionsValueIndex
                dialog.listener = optionListener
                val content = View.inflate(dialog.context, R.layout.layout_withdraw_click_listener_on_click, null)
                dialog.layoutView = content
                // setContentView runs before the window attributes are read, so the sizes set
                // below apply to the window that holds this layout.
                dialog.setContentView(content)
                val attributes = dialog.window!!.attributes
                // The sheet is full screen width, 378 dp tall, and pinned to the bottom edge.
                attributes.width = AppUtils.getScreenWidth()
                attributes.height = AppUtils.dpToPxDefault(378.0f)
                attributes.gravity = Gravity.BOTTOM
                // The attributes are assigned back to the window so that the new width, height and
                // gravity are applied.
                dialog.window!!.attributes = attributes
                // layoutView must already be set at this point, because the option list is looked
                // up inside it.
                dialog.optionList = (dialog.layoutView as View).findViewById<View>(R.id.recycler_view_064b) as RecyclerView
                val optionsValues: List<String> = message.optionsValues
                val optionsAdapter = WithdrawAdapter(dialog, optionsValues)
                // Item taps in the option list go to DispatchCallback with the dialog and 2, so
                // the selection is handled next to the dialog rather than in this class.
                optionsAdapter.itemClickListener = DispatchCallback(dialog, 2)
                (dialog.optionList as RecyclerView).adapter = optionsAdapter
                dialog.show()
            }
        }
    }

    /**
     * Every branch casts target once and then reads view.id, so a null view throws at the first id
     * read. Kinds 3, 4, 5, 9, 12, 15 and 21 close their screen on any tap without looking at the
     * view.
     */
    override fun onClick(view: View?) {
        val lb = this.target!!
        when (this.kind) {
            0 -> {
                // On the follow/fans screen only the back button reacts; other ids are ignored.
                if (view!!.id == R.id.backBtn) {
                    (lb as FollowAndFansActivity).finish()
                }
            }
            1 -> {
                val activity = lb as FramesActivity
                if (!Utils.isFastClick()) {
                    when (view!!.id) {
                        R.id.backBtn -> activity.finish()
                        // Both avatar slots carry a PropShallBean in their tag. The preview dialog
                        // shows the user's own avatar together with the prop's SVGA animation,
                        // name and description.
                        R.id.left_avatar, R.id.right_avatar -> {
                            val tag = view.tag as PropShallBean
                            val dialog = DialogHelper()
                            val content = View.inflate(activity, R.layout.layout_click_handler_00b5, null)
                            // The control inside the preview is wired to DialogClickListener in
                            // mode 2, acting on this same DialogHelper.
                            content.findViewById<View>(R.id.id_0608).setOnClickListener(DialogClickListener(dialog, 2))
                            val avatarView = content.findViewById<View>(R.id.avatar_024d) as ImageView
                            ImageUtils.loadAvatar(activity, activity.loginInfo.avatar, avatarView)
                            val svgaView = content.findViewById<View>(R.id.svga_view_029a) as SVGAImageView
                            Utils.loadSvga(activity, tag.svgaUrl, svgaView)
                            (content.findViewById<View>(R.id.id_0852) as TextView).text = tag.name
                            (content.findViewById<View>(R.id.desc_view) as TextView).text = tag.desc
                            dialog.showDialog(
                                activity, content, 80, AppUtils.getScreenWidth(), AppUtils.getScreenHeight(), R.style.WindowAnim_02e9
                            )
                        }
                        // Toggles the frame: status 0 sends status 1, and any other status sends
                        // 0, so status 2 also sends 0. The multipart POST goes to
                        // users/avatar/frames, and the reply goes to CallbackDispatcher2 with code
                        // 12.
                        R.id.tv_status, R.id.txt_prop_action_right -> {
                            val tag = view.tag as PropShallBean
                            val params = TaggedHolder(9)
                            params.putValue(tag.admin_pid, "adminPropId")
                            params.putValue(if (tag.status == 0) 1 else 0, "status")
                            HolaApiClient.getInstance()
                            val url = HolaApiClient.buildApiUrl("users/avatar/frames")
                            val parser = GetCardFramesParser()
                            BaseHttpRequest(url, params, parser, activity).requestMultipartPost(CallbackDispatcher2(activity, 12))
                        }
                    }
                }
            }
            2 -> {
                val activity = lb as AdviceActivity
                // The declaration is refreshed from the text box on every tap, before the id
                // check, so the type 2 and type 3 paths below always see the latest text.
                activity.declaration = com.bef.effectsdk.IdiomHelper.trimmedText(activity.et_content)
                when (view!!.id) {
                    R.id.backBtn -> activity.finish()
                    R.id.submit_button_00af -> {
                        // type decides what submit does: 1 sends feedback, 2 returns the text to
                        // the caller, and 3 saves a declaration for aid. Any other type does
                        // nothing.
                        val type = activity.type
                        if (type == 1) {
                            val note = com.bef.effectsdk.IdiomHelper.trimmedText(activity.et_content)
                            // A blank note only shows a toast; no task is queued.
                            if (TextUtils.isEmpty(note)) {
                                Toast.makeText(activity, R.string.string_019e, Toast.LENGTH_SHORT).show()
                            } else {
                                val map = HashMap<String, Any?>()
                                map["note"] = note
                                // The note is queued as a MapHolder task with code 250001, and the
                                // activity itself is passed as the handler.
                                activity.addTask(MapHolder(map, 250001), activity)
                            }
                        } else if (type == 2) {
                            val intent = Intent()
                            intent.putExtra("declaration", activity.declaration)
                            // Result code 500 carries the declaration back to whichever screen
                            // started this one for a result.
                            activity.setResult(500, intent)
                            activity.finish()
                        } else if (type == 3 && !TextUtils.isEmpty(activity.declaration)) {
                            Utils.showProgress(activity)
                            val map = HashMap<String, Any?>()
                            map["aid"] = activity.aid
                            map["declaration"] = activity.declaration
                            activity.addTask(MapHolder(map, 10060), activity)
                        }
                    }
                }
            }
            3 -> (lb as ChooseCountryActivity).finish()
            4 -> (lb as ChooseLanguageActivity).finish()
            5 -> (lb as EditActivity).finish()
            6 -> {
                if (view!!.id == R.id.backBtn) {
                    (lb as GiftActivity).finish()
                }
            }
            7 -> {
                val activity = lb as GooglePayActivity
                if (!Utils.isFastClick()) {
                    val id = view!!.id
                    if (id != R.id.backBtn) {
                        // Tapping a product records it as selectedValue every time, but only the
                        // first tap while ready is false creates an order.
                        if (id == R.id.tv_exc_dia) {
                            val tag = view.tag as GoogleRechargeValue
                            activity.selectedValue = tag
                            val iapProductId = tag.iapProductId
                            val productId = tag.productId
                            // ready is set before the request goes out, so repeated taps cannot
                            // create a second order; nothing in this listener sets it back to
                            // false.
                            if (!activity.ready) {
                                GooglePayActivity.reportOrder(7, "CreateOrder", activity.orderId, "", "")
                                activity.ready = true
                                val params = TaggedHolder(9)
                                params.putValue(activity.loginInfo.userId, "uid")
                                @Suppress("UNCHECKED_CAST")
                                (params.paramMap as HashMap<String, Any?>)["productId"] = productId
                                params.putString("iapProductId", iapProductId)
                                val parser = ResponseParser(1)
                                val url = BaseHttpRequest.getApiUrl(1, "pay/google")
                                val request = BaseHttpRequest(url, params, parser, activity)
                                Utils.showLoadingText(activity, "Creating order...")
                                // The reply reaches VariantHolder with the activity, the request
                                // URL and code 13.
                                request.requestMultipartPost(VariantHolder(activity, url, 13))
                            }
                        }
                    } else {
                        activity.finish()
                    }
                }
            }
            8 -> {
                val activity = lb as ManageMoreActivity
                when (view!!.id) {
                    R.id.backBtn -> activity.finish()
                    // Either secondary button fetches the manager list of the room in the tag. It
                    // sends a GET to yrooms/<roomid>/managers with fuid set to the viewed user's
                    // id, so room 1203 gives yrooms/1203/managers. The reply goes to
                    // CallbackDispatcher with code 18.
                    R.id.left_secondary_button, R.id.right_secondary_button -> {
                        val tag = view.tag as PropShallBean
                        val params = TaggedHolder(9)
                        val map = HashMap<String, Any?>()
                        map["fuid"] = activity.userInfo.userId
                        HolaApiClient.getInstance()
                        val roomId = "" + tag.roomid
                        val path = "yrooms/" + roomId + "/managers"
                        val url = HolaApiClient.buildUrl(path, map)
                        val parser = GetRoomManageListParser()
                        BaseHttpRequest(url, params, parser, activity).requestGet(CallbackDispatcher(activity, 18))
                    }
                    R.id.tv_status, R.id.txt_prop_action_right -> {
                        val tag = view.tag as PropShallBean
                        // Outside a room screen with a voice call active, the user must confirm
                        // first, and the confirmation goes to VariantHolder with code 15.
                        // Otherwise RoomNavigator opens the room at once.
                        if (!Utils.isRoomActivity(activity) && AppUtils.isInVoiceCall()) {
                            Utils.showConfirmDialog(
                                activity, null, activity.getString(R.string.string_034d),
                                activity.getString(R.string.string_027c),
                                activity.resources.getColor(R.color.color_0089),
                                activity.getString(R.string.string_01ca),
                                activity.resources.getColor(R.color.color_008a), VariantHolder(activity, tag, 15),
                                true
                            )
                        } else {
                            app.range.RoomNavigator.enterRoom(activity, tag.roomid, 16, "", 0)
                        }
                    }
                }
            }
            9 -> (lb as MedalMoreActivitys).finish()
            10 -> {
                val activity = lb as MotoringMoreActivity
                when (view!!.id) {
                    R.id.backBtn -> activity.finish()
                    // Same status toggle as the frames screen, but sent as a JSON POST to the
                    // user's vehicle path, with the reply handled by ResponseDispatcher with code
                    // 21.
                    R.id.tv_status, R.id.txt_prop_action_right -> {
                        val tag = view.tag as PropShallBean
                        val params = TaggedHolder(9)
                        params.putValue(tag.admin_pid, "adminPropId")
                        params.putValue(if (tag.status == 0) 1 else 0, "status")
                        HolaApiClient.getInstance()
                        val path = "users/" + com.bef.effectsdk.IdiomHelper.appendWithSuffix(StringBuilder(), activity.userId, "") + "/vehicle"
                        val url = HolaApiClient.buildApiUrl(path)
                        val parser = GetCardMotoringParser()
                        BaseHttpRequest(url, params, parser, activity).requestJsonPost(ResponseDispatcher(activity, 21))
                    }
                }
            }
            11 -> {
                val activity = lb as PhotoScrollActivity
                when (view!!.id) {
                    R.id.backBtn -> {
                        val intent = Intent()
                        intent.putExtra("relation", activity.relation)
                        // Result code 212 hands the possibly changed relation back to the caller.
                        activity.setResult(212, intent)
                        activity.finish()
                    }
                    R.id.id_0183 -> {
                        // The permission helper is created on first use and reused on later taps.
                        // The grant result goes to DispatchCallback with code 23.
                        if (activity.permissionHelper == null) {
                            activity.permissionHelper = TaggedHolder(activity)
                        }
                        activity.permissionHelper.requestPermissions(
                            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                            DispatchCallback(activity, 23)
                        )
                    }
                    R.id.lay_item_four -> PhotoScrollActivity.deletePhoto(activity)
                    R.id.title_text_layout -> {
                        // When friendUid is 0, the profile opened is that of the current photo's
                        // uploader.
                        val fuid = activity.friendUid
                        app.base.AppUtils.openUserProfile(
                            if (fuid == 0) activity.currentPhoto.uid else fuid, activity.applicationContext
                        )
                    }
                    R.id.lay_item_one -> PhotoScrollActivity.praisePhoto(activity)
                    R.id.id_018e -> PhotoScrollActivity.praisePhoto(activity)
                    R.id.lay_item_five -> {
                        // currentPhoto is reloaded from photoList at the static currentIndex
                        // first, so the comment screen opens for the photo shown now, even after
                        // swiping.
                        activity.currentPhoto = activity.photoList.get(PhotoScrollActivity.currentIndex) as PhotoInfo
                        val intent = Intent(activity, PhotoCommentsActivity::class.java)
                        intent.putExtra("pid", activity.currentPhoto.pid)
                        intent.putExtra("fuid", activity.currentPhoto.uid)
                        val nickname = activity.friendNickName
                        // The friend's nickname is used when it is present; otherwise the photo's
                        // own nickName is passed.
                        if (nickname != null) {
                            intent.putExtra("fnickname", nickname)
                        } else {
                            intent.putExtra("fnickname", activity.currentPhoto.nickName)
                        }
                        intent.putExtra("imageurl", activity.currentPhoto.bigUrl)
                        // Request code 101 lets the activity pick up the result from the comment
                        // screen.
                        activity.startActivityForResult(intent, 101)
                    }
                    // Both buttons of this confirm dialog are handled by CallbackDispatcher with
                    // code 23.
                    R.id.lay_item_three -> Utils.showConfirmDialog(
                        activity, activity.getString(R.string.string_02ca), activity.getString(R.string.string_0113),
                        activity.getString(R.string.string_0260),
                        activity.resources.getColor(R.color.color_0089),
                        activity.getString(R.string.string_02bf),
                        activity.resources.getColor(R.color.color_008a), CallbackDispatcher(activity, 23),
                        true
                    )
                    R.id.lay_item_seven -> {
                        val intent = Intent()
                        intent.setClass(activity, ChatActivity::class.java)
                        val bundle = Bundle()
                        // Same fallback as the profile tap: a friendUid of 0 uses the current
                        // photo's uid.
                        val fuid = activity.friendUid
                        if (fuid == 0) {
                            bundle.putInt("fuid", activity.currentPhoto.uid)
                        } else {
                            bundle.putInt("fuid", fuid)
                        }
                        bundle.putString("favatar", activity.friendAvatar)
                        bundle.putString("fnickname", activity.friendNickName)
                        bundle.putInt("f_gender", activity.friendGender)
                        bundle.putInt("relation", activity.relation)
                        bundle.putInt("skip_type", 2)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
            }
            12 -> (lb as ProfileSelectActivity).finish()
            13 -> {
                val activity = lb as RechargeActivity
                when (view!!.id) {
                    // Buttons are matched against the ids of the activity's own backButton and
                    // payButton views, not against fixed resource ids.
                    activity.backButton.id -> activity.finish()
                    activity.payButton.id -> {
                        // A value of 0 shows only the string_032d toast and sends nothing.
                        if (activity.value != 0) {
                            activity.extraText = com.bef.effectsdk.IdiomHelper.trimmedText(activity.inputAccount)
                            activity.extraText2 = com.bef.effectsdk.IdiomHelper.trimmedText(activity.inputPassword)
                            val password = activity.extraText2
                            val number = activity.extraText
                            // required card number and password lengths per card type
                            val valid = number != null && password != null && when (activity.type) {
                                // Kotlin's matches requires the whole string to fit. For type 103,
                                // a 17-digit number with an 18-digit password passes, while 16 or
                                // 18 digits fail. Types 106/124 need 15 and 19 digits, 112/125
                                // need 19 and 18, and any other type is always invalid.
                                103, 123 -> number.matches(Regex("\\d{17}"))
                                        && activity.extraText2.matches(Regex("\\d{18}"))
                                106, 124 -> number.matches(Regex("\\d{15}"))
                                        && activity.extraText2.matches(Regex("\\d{19}"))
                                112, 125 -> number.matches(Regex("\\d{19}"))
                                        && activity.extraText2.matches(Regex("\\d{18}"))
                                else -> false
                            }
                            if (valid) {
                                // While requesting is true, a second tap only shows a toast; the
                                // flag is set right after the task is queued.
                                if (activity.requesting) {
                                    Utils.showToastText(activity.getString(R.string.string_02a5))
                                } else {
                                    val map = HashMap<String, Any?>()
                                    map["fuid"] = AppUtils.getLoginInfo().userId
                                    map["type"] = activity.type
                                    map["category"] = activity.category
                                    map["product_id"] = activity.productId
                                    map["vip_productid"] = activity.vipProductId
                                    map["cardnum"] = activity.extraText
                                    map["password"] = activity.extraText2
                                    // Task code 10076 carries the card number and password
                                    // together with the product and VIP product ids.
                                    activity.addTask(MapHolder(map, 10076), activity)
                                    activity.requesting = true
                                    Utils.showProgress(activity)
                                }
                            } else {
                                // A null field, a wrong length or an unknown type all end here
                                // with the same toast.
                                Utils.showToastText(activity.getString(R.string.string_0020))
                            }
                        } else {
                            Utils.showToastText(activity.getString(R.string.string_032d))
                        }
                    }
                }
            }
            14 -> {
                val activity = lb as RechargePayActivity
                val id = view!!.id
                if (id != R.id.backBtn) {
                    // A price tap stores the tag's product_id, then opens RechargeActivity with
                    // category 1, the price as value, two input hints and this screen's own type.
                    if (id == R.id.tv_leftpoint) {
                        val tag = view.tag as RechargeValue
                        activity.productId = tag.product_id
                        val intent = Intent(activity, RechargeActivity::class.java)
                        intent.putExtra("title", activity.getString(R.string.string_0377))
                        intent.putExtra("type", activity.type)
                        intent.putExtra("nohint", activity.getString(R.string.string_069d))
                        intent.putExtra("pwhint", activity.getString(R.string.string_069e))
                        intent.putExtra("category", 1)
                        intent.putExtra("value", tag.money)
                        intent.putExtra("product_id", activity.productId)
                        activity.startActivity(intent)
                    }
                } else {
                    activity.finish()
                }
            }
            15 -> (lb as VIPActivity).finish()
            16 -> {
                if (view!!.id == R.id.backBtn) {
                    (lb as VipMoreActivity).finish()
                }
            }
            17 -> {
                val activity = lb as WardMoreActivity
                if (!Utils.isFastClick()) {
                    when (view!!.id) {
                        R.id.backBtn -> activity.finish()
                        R.id.tv_status, R.id.txt_prop_action_right -> {
                            val tag = view.tag as PropShallBean
                            // Same confirm-or-enter rule as kind 8, but here the confirmation
                            // callback uses code 16.
                            if (!Utils.isRoomActivity(activity) && AppUtils.isInVoiceCall()) {
                                Utils.showConfirmDialog(
                                    activity, null, activity.getString(R.string.string_034d),
                                    activity.getString(R.string.string_027c),
                                    activity.resources.getColor(R.color.color_0089),
                                    activity.getString(R.string.string_01ca),
                                    activity.resources.getColor(R.color.color_008a),
                                    VariantHolder(activity, tag, 16), true
                                )
                            } else {
                                app.range.RoomNavigator.enterRoom(activity, tag.roomid, 16, "", 0)
                            }
                        }
                    }
                }
            }
            18 -> {
                val activity = lb as YBDepositPayActivity
                val id = view!!.id
                if (id != R.id.backBtn) {
                    if (id == R.id.tv_leftpoint) {
                        // Unlike kind 14, this queues the payment task directly. The task is built
                        // by IdiomHelper.putIntAndWrap from the product id, the map, the key
                        // product_id and code 10076, the same code that card payments use.
                        activity.productId = (view.tag as RechargeValue).product_id
                        val map = HashMap<String, Any?>()
                        map["fuid"] = AppUtils.getLoginInfo().userId
                        map["type"] = activity.type
                        map["category"] = activity.category
                        activity.addTask(
                            com.bef.effectsdk.IdiomHelper.putIntAndWrap(activity.productId, map, "product_id", 10076, map),
                            activity
                        )
                        Utils.showProgress(activity)
                    }
                } else {
                    activity.finish()
                }
            }
            19 -> {
                // Back asks YBWebviewRecharge to show its exit dialog instead of finishing right
                // away.
                if (view!!.id == R.id.backBtn) {
                    (lb as YBWebviewRecharge).showExitDialog()
                }
            }
            20 -> {
                val adapter = lb as FriendListAdapter
                val activity = adapter.activity
                var info: FriendInfo? = null
                var action = 2
                // The row position is read from the photo_relation tag and defaults to 0 when
                // missing; the FriendInfo is read from the friend_info tag.
                val position = if (view!!.getTag(R.id.photo_relation) == null) {
                    0
                } else {
                    view.getTag(R.id.photo_relation) as Int
                }
                if (view.getTag(R.id.friend_info) != null) {
                    info = view.getTag(R.id.friend_info) as FriendInfo
                }
                val id = view.id
                if (id != R.id.photo_relation) {
                    // A tap on the row opens the profile whose user id is stored in the view's
                    // plain tag, separate from the keyed tags above.
                    if (id == R.id.friend_layout) {
                        app.base.AppUtils.openUserProfile(view.tag as Int, activity)
                    }
                } else if (info != null) {
                    val friends = adapter.friends
                    // A position past the end of friends is ignored, and so is a null friend list.
                    if (friends != null && position < friends.size) {
                        // Relation 0 or 1 chooses action 1, which sends a multipart POST answered
                        // by FollowRequestCallback mode 0. Any other relation keeps action 2 and
                        // sends a GET to the same URL with mode 1.
                        if (info.relation == 0 || info.relation == 1) {
                            action = 1
                        }
                        val uid = info.uid
                        // index and action are recorded even while a request is pending, so they
                        // describe the latest tap, while only the request from the first tap is
                        // sent.
                        adapter.index = position
                        adapter.action = action
                        if (!adapter.pending) {
                            adapter.pending = true
                            val params = TaggedHolder(9)
                            val loginInfo = AppUtils.getLoginInfo()
                            HolaApiClient.getInstance()
                            val path = "users/" + ("" + loginInfo.userId) + "/follow/" +
                                    com.bef.effectsdk.IdiomHelper.withSuffix(uid, "")
                            val url = HolaApiClient.buildApiUrl(path)
                            val parser = GetFansParser()
                            if (action == 1) {
                                BaseHttpRequest(url, params, parser, activity).requestMultipartPost(FollowRequestCallback(adapter, uid, 0))
                            } else {
                                BaseHttpRequest(url, params, parser, activity).requestGet(FollowRequestCallback(adapter, uid, 1))
                            }
                        }
                    }
                }
            }
            21 -> (lb as ContributionActivity).finish()
            22 -> {
                val settings = lb as SettingsFragment
                when (view!!.id) {
                    R.id.backBtn -> settings.activity.finish()
                    R.id.setting_item_invite_code -> settings.startActivity(Intent(settings.context, InputInviteCodeActivity::class.java))
                    R.id.setting_item_language -> {
                        val intent = Intent()
                        intent.setClass(settings.context, ChooseLanguageActivity::class.java)
                        settings.startActivity(intent)
                    }
                    R.id.setting_item_about -> {
                        val intent = Intent()
                        intent.setClass(settings.context, AboutActivity::class.java)
                        settings.startActivity(intent)
                    }
                    R.id.setting_item_delete_account -> settings.startActivity(Intent(settings.context, LogoutConditionActivity::class.java))
                    R.id.setting_item_mobile_2 -> {
                        val intent = Intent(settings.context, BindPhoneActivity::class.java)
                        // bindPhoneStatus is 1 only when mobilestatus is 1; any other status sends
                        // 0.
                        if (settings.loginInfo.mobilestatus == 1) {
                            intent.putExtra("bindPhoneStatus", 1)
                        } else {
                            intent.putExtra("bindPhoneStatus", 0)
                        }
                        settings.startActivity(intent)
                    }
                    R.id.setting_item_blacklist -> {
                        val intent = Intent()
                        intent.setClass(settings.context, BlacklistActivity::class.java)
                        settings.startActivity(intent)
                    }
                    R.id.setting_item_agree -> {
                        val intent = Intent()
                        intent.setClass(settings.context, HtmlDisplayActivity::class.java)
                        intent.putExtra("title", settings.getString(R.string.string_00cb))
                        intent.putExtra("currentType", 2)
                        intent.putExtra("url", "https://h5.example/agreement.html")
                        settings.startActivity(intent)
                    }
                    R.id.setting_item_clear_cache -> {
                        // Clearing the cache shows a non-cancelable progress dialog and empties
                        // Glide's memory cache on this UI thread. It then starts CacheClearTask on
                        // a new thread and BackgroundTask in mode 0, which is given the dialog.
                        val dialog = ProgressDialog(settings.activity)
                        dialog.setMessage(settings.getString(R.string.string_00ae))
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                        val activity = settings.activity as BaseActivity
                        ImageRequests.get(activity).clearMemory()
                        Thread(CacheClearTask(activity, 1)).start()
                        BackgroundTask(this, dialog, 0).start()
                    }
                    R.id.setting_item_clear_media -> {
                        val dialog = ProgressDialog(settings.activity)
                        dialog.setMessage(settings.getString(R.string.string_00ae))
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                        // Clearing media runs only BackgroundTask in mode 1; it neither touches
                        // Glide nor starts CacheClearTask.
                        BackgroundTask(this, dialog, 1).start()
                    }
                    R.id.setting_item_Feedback -> {
                        val intent = Intent()
                        intent.putExtra("type", 1)
                        intent.setClass(settings.context, AdviceActivity::class.java)
                        settings.startActivity(intent)
                    }
                    // Logout runs only after confirmation; the dialog's callback is a
                    // HolaApiClient built with the fragment and 4.
                    R.id.setting_item_logout -> Utils.showConfirmDialog(
                        settings.activity, settings.getString(R.string.string_01e2), settings.getString(R.string.string_01e3),
                        settings.getString(R.string.string_0260),
                        settings.resources.getColor(R.color.color_0089), settings.getString(R.string.string_02bf),
                        settings.resources.getColor(R.color.color_008a), HolaApiClient(settings, 4), true
                    )
                    R.id.setting_item_message_push -> {
                        val intent = Intent()
                        intent.setClass(settings.context, MessageManageActivity::class.java)
                        settings.startActivity(intent)
                    }
                    R.id.setting_item_change_password -> {
                        val intent = Intent()
                        intent.setClass(settings.context, MyPhoneRegActivity::class.java)
                        // view_type 2 reuses the phone registration screen for a password change,
                        // alongside the 0 and 1 that the login screen sets.
                        intent.putExtra("view_type", 2)
                        settings.startActivity(intent)
                    }
                }
            }
            23 -> {
                val activity = lb as FindPassEnterNewPasswordActivity
                if (!Utils.isFastClick()) {
                    val id = view!!.id
                    if (id != com.elbetix.R.id.confirm_button) {
                        if (id != com.elbetix.R.id.top_back_btn) {
                            // The eye icon flips pending and swaps both the icon and the password
                            // field's input type between two values.
                            if (id == com.elbetix.R.id.clear_image) {
                                if (activity.pending) {
                                    activity.pending = false
                                    activity.clearImage.setImageResource(R.drawable.drawable_037f)
                                    activity.passwordEdit.inputType = 145
                                } else {
                                    activity.pending = true
                                    activity.clearImage.setImageResource(R.drawable.drawable_037e)
                                    activity.passwordEdit.inputType = 129
                                }
                                val edit = activity.passwordEdit
                                // The cursor is put back after the last character, so typing
                                // continues at the end once the input type changes.
                                edit.setSelection(edit.text.length)
                            }
                        } else {
                            activity.finish()
                        }
                    } else {
                        // The crypto helper and the encoded public key are stored on the activity
                        // before the password is checked.
                        activity.cryptoHelper = CryptoHelper.getInstance()
                        activity.encryptedKey = CryptoHelper.encode(CryptoHelper.getPublicKey())
                        activity.newPassword = com.bef.effectsdk.IdiomHelper.trimmedText(activity.passwordEdit)
                        if (TextUtils.isEmpty(activity.newPassword)) {
                            Utils.showToastRes(R.string.string_0199)
                        } else if (!activity.newPassword.matches(Regex("[a-zA-Z0-9]{6,20}"))) {
                            Utils.showToastRes(R.string.string_0139)
                        } else if (!activity.requesting) {
                            activity.requesting = true
                            Utils.showProgress(activity)
                            if (TextUtils.isEmpty(activity.pin)) {
                                // An empty pin falls back to resetPin before it is sent as
                                // smscode.
                                activity.pin = activity.resetPin
                            }
                            val params = TaggedHolder(9)
                            val parser = ResponseParser(1)
                            params.putString("phone", activity.phone)
                            // The plus sign is removed from the area code, so "+44" is sent as
                            // "44".
                            params.putString("nationCode", activity.areaCode.replace("+", ""))
                            params.putString("smscode", activity.pin)
                            params.putString("password", activity.newPassword)
                            HolaApiClient.getInstance()
                            val url = HolaApiClient.buildApiUrl("users/change/password/by/smscode")
                            // The reply goes to CallbackRouter with code 3.
                            BaseHttpRequest(url, params, parser, activity).requestMultipartPost(app.callback4.CallbackRouter(activity, 3))
                        }
                    }
                }
            }
            24 -> {
                val activity = lb as FindPassGetIdentifyActivity
                when (view!!.id) {
                    // Account, then code, then region are checked in that order, and the first
                    // empty one stops the tap with its own message.
                    R.id.next_button -> {
                        activity.defaultAccount = com.bef.effectsdk.IdiomHelper.trimmedText(activity.accountEdit)
                        val code = com.bef.effectsdk.IdiomHelper.trimmedText(activity.identifyCodeEdit)
                        if (TextUtils.isEmpty(activity.defaultAccount)) {
                            Utils.showTipRes(R.string.string_02f5)
                        } else if (TextUtils.isEmpty(code)) {
                            Utils.showTipRes(R.string.string_0197)
                        } else {
                            val country = activity.regionCodeView.text.toString()
                            if (TextUtils.isEmpty(country)) {
                                Utils.showToastRes(R.string.string_02fb)
                            } else {
                                // regionCode is first set to the raw text and then overwritten
                                // without the plus sign, so "+86" ends up as "86".
                                activity.regionCode = country
                                activity.regionCode = country.replace("+", "")
                                if (!activity.requesting) {
                                    activity.requesting = true
                                    Utils.showProgress(activity)
                                    val map = HashMap<String, Any?>()
                                    map["yz"] = code
                                    map["account"] = activity.defaultAccount
                                    map["nationCode"] = activity.regionCode
                                    // Task 20019 sends the code under the key yz, together with
                                    // the account and nationCode.
                                    activity.addTask(MapHolder(map, 20019), activity)
                                }
                            }
                        }
                    }
                    R.id.send_code -> {
                        // Ignored while activity.sendEnabled is set, so no new code is requested
                        // during that time.
                        if (!activity.sendEnabled) {
                            activity.defaultAccount = com.bef.effectsdk.IdiomHelper.trimmedText(activity.accountEdit)
                            if (TextUtils.isEmpty(activity.defaultAccount)) {
                                Utils.showTipRes(R.string.string_02f5)
                            } else {
                                val country = activity.regionCodeView.text.toString()
                                if (TextUtils.isEmpty(country)) {
                                    Utils.showToastRes(R.string.string_02fb)
                                } else if (!activity.requesting) {
                                    activity.requesting = true
                                    Utils.showProgressWithText(activity, activity.getString(R.string.string_015d))
                                    val map = HashMap<String, Any?>()
                                    activity.regionCode = country
                                    activity.regionCode = country.replace("+", "")
                                    map["account"] = activity.defaultAccount
                                    // This request sends the region under the key country rather
                                    // than nationCode, and always sets type to 2.
                                    map["country"] = activity.regionCode
                                    map["type"] = 2
                                    activity.addTask(MapHolder(map, 10034), activity)
                                }
                            }
                        }
                    }
                    R.id.backBtn -> activity.finish()
                    // Request code 123 brings the chosen country back to this screen.
                    R.id.regionListView -> activity.startActivityForResult(Intent(activity, ChooseCountryActivity::class.java), 123)
                }
            }
            25 -> onLoginClick(view)
            26 -> {
                val adapter = lb as QuickAdapter<*, *>
                val loadMore = adapter.loadMoreModule
                val status = loadMore.loadStatus
                // The branch runs only when loadStatus is 3. It sets the status to 1 and redraws
                // the row just after the headers and data, so 2 headers and 10 items give position
                // 12.
                if (status == 3 && status != 2) {
                    loadMore.loadStatus = 1
                    val headerCount = adapter.getHeaderLayoutCount()
                    adapter.notifyItemChanged(adapter.data.size + headerCount)
                }
            }
            27 -> onWithdrawOptionClick(view)
            28 -> {
                // The fast-click check comes first, so a quick repeated back tap does nothing.
                if (!Utils.isFastClick() && view!!.id == R.id.backBtn) {
                    (lb as BindInviteCodeListActivity).finish()
                }
            }
            else -> {
                // Any kind not matched above lands here, so the target must be a ChatActivity.
                val activity = lb as ChatActivity
                if (!Utils.isFastClick()) {
                    when (view!!.id) {
                        R.id.send_button_0096 -> {
                            // Messages to the user's own id are sent without any check.
                            if (activity.friendUid == AppUtils.getLoginInfo().userId) {
                                ChatActivity.sendMessage(activity)
                            } else if (!activity.chatChecked) {
                                activity.chatChecked = true
                                val userId = activity.loginInfo.userId
                                val fuid = activity.friendUid
                                val callback = HolaApiClient(this, 7)
                                PrivateChatManager.checkCanSendPrivateMessage(activity, userId, fuid, callback)
                            } else if (activity.sending) {
                                ChatActivity.sendMessage(activity)
                            } else {
                                Utils.showTip(activity.sendingText)
                            }
                        }
                        R.id.backBtn -> activity.finish()
                        R.id.button2 -> {
                            // The menu's five items are wired to activity.clickListener, and their
                            // ids, id_078b to id_098d, are matched further down in this branch.
                            activity.popupWindow = DialogHelper()
                            val content = LayoutInflater.from(activity).inflate(R.layout.layout_click_handler, null)
                            content.findViewById<View>(R.id.id_078b).setOnClickListener(activity.clickListener)
                            content.findViewById<View>(R.id.id_078d).setOnClickListener(activity.clickListener)
                            content.findViewById<View>(R.id.id_078e).setOnClickListener(activity.clickListener)
                            content.findViewById<View>(R.id.id_078c).setOnClickListener(activity.clickListener)
                            content.findViewById<View>(R.id.id_098d).setOnClickListener(activity.clickListener)
                            activity.popupWindow.showDialogWithAnimation(activity, content, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.style.DialogTheme_02fa)
                        }
                        R.id.input_edit -> {
                            // Tapping the input box brings the keyboard back: the field takes
                            // focus, the soft input opens, the icon resets, and the emoji panel is
                            // hidden and emptied.
                            activity.inputEdit.isFocusable = true
                            activity.inputEdit.isFocusableInTouchMode = true
                            activity.inputEdit.requestFocus()
                            activity.inputManager.showSoftInput(activity.inputEdit, 0)
                            activity.keyboardMode = true
                            activity.addImage.setImageResource(R.drawable.drawable_02cc)
                            activity.moreLayout.visibility = View.GONE
                            activity.moreLayout.removeAllViews()
                            // The list scroll is posted through ChatScrollRunnable mode 0 with a
                            // 150 ms delay rather than run immediately.
                            activity.messageList.postDelayed(ChatScrollRunnable(this, 0), 150L)
                        }
                        R.id.emoji_button -> {
                            // keyboardMode true means the keyboard is up: it is hidden and the
                            // emoji pages are built. false closes the panel and brings the
                            // keyboard back. The flag is inverted after either branch.
                            if (activity.keyboardMode) {
                                activity.addImage.setImageResource(R.drawable.drawable_031d)
                                val manager = activity.inputManager
                                if (manager != null) {
                                    manager.hideSoftInputFromWindow(activity.inputEdit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                                }
                                val panel = activity.moreLayout
                                val pages = ArrayList<View>()
                                val emojis = Utils.getEmojiList()
                                if (emojis.size > 0) {
                                    // 28 emojis per page
                                    val pageCount = if (emojis.size % 28 == 0) {
                                        // 60 emojis leave a remainder of 4, so there are 2 + 1 = 3
                                        // pages; exactly 56 give 2 pages, and an empty list builds
                                        // no pages at all.
                                        emojis.size / 28
                                    } else {
                                        emojis.size / 28 + 1
                                    }
                                    for (i in 0 until pageCount) {
                                        // Every page except the last takes a full slice of 28, and
                                        // the last takes whatever remains, so 60 emojis split into
                                        // 28, 28 and 4.
                                        val pageItems = if (i < pageCount - 1) {
                                            val start = i * 28
                                            emojis.subList(start, start + 28)
                                        } else {
                                            emojis.subList(i * 28, emojis.size)
                                        }
                                        val grid = LayoutInflater.from(activity).inflate(R.layout.view_grid_view, null) as GridView
                                        grid.adapter = MixedItemAdapter(activity, pageItems)
                                        // Emoji taps on every page go to ItemClickDispatcher with
                                        // the activity and 12.
                                        grid.onItemClickListener = ItemClickDispatcher(activity, 12)
                                        pages.add(grid)
                                    }
                                }
                                val pagerLayout: View = LayoutInflater.from(activity)
                                    .inflate(R.layout.view_relative_layout, null) as RelativeLayout
                                val pager = pagerLayout.findViewById<View>(R.id.view_pager_00f0) as ViewPager
                                // There is one indicator dot per page, with a 4 dp wide gap view
                                // between neighbours and none after the last. Only the first dot
                                // starts with the selected drawable.
                                val dots = arrayOfNulls<ImageView>(pages.size)
                                val dotGroup = pagerLayout.findViewById<View>(R.id.view_group2) as ViewGroup
                                dotGroup.removeAllViews()
                                val dotParams = RelativeLayout.LayoutParams(AppUtils.dpToPxDefault(4.0f), AppUtils.dpToPxDefault(4.0f))
                                val gapParams = RelativeLayout.LayoutParams(AppUtils.dpToPxDefault(4.0f), 10)
                                for (i in 0 until pages.size) {
                                    val dot = ImageView(activity)
                                    dot.layoutParams = dotParams
                                    dots[i] = dot
                                    if (i == 0) {
                                        dot.setBackgroundResource(R.drawable.drawable_0215)
                                    } else {
                                        dot.setBackgroundResource(R.drawable.drawable_0216)
                                    }
                                    dotGroup.addView(dot)
                                    if (i != pages.size - 1) {
                                        val gap = View(activity)
                                        gap.layoutParams = gapParams
                                        dotGroup.addView(gap)
                                    }
                                }
                                pager.adapter = MultiTypePagerAdapter(0, pages)
                                // BannerPageListener receives the same pages list and dots array
                                // that the indicator was built from.
                                pager.setOnPageChangeListener(BannerPageListener(pages, dots))
                                pager.currentItem = 300
                                panel.addView(pagerLayout)
                                activity.moreLayout.visibility = View.VISIBLE
                            } else {
                                activity.addImage.setImageResource(R.drawable.drawable_02cc)
                                activity.moreLayout.visibility = View.GONE
                                activity.moreLayout.removeAllViews()
                                activity.inputEdit.isFocusable = true
                                activity.inputEdit.isFocusableInTouchMode = true
                                activity.inputEdit.requestFocus()
                                activity.inputManager.showSoftInput(activity.inputEdit, 0)
                            }
                            // xor true inverts the flag, so the next emoji tap takes the other
                            // branch.
                            activity.keyboardMode = activity.keyboardMode xor true
                            activity.messageList.postDelayed(ChatScrollRunnable(this, 1), 150L)
                        }
                        R.id.id_078b -> {
                            val message = activity.getString(R.string.string_0089)
                            // This confirm dialog gets no cancel text or colour; only the confirm
                            // side is set, handled by TaggedHolder in mode 5.
                            Utils.showConfirmDialog(
                                activity, activity.getString(R.string.string_02ca), message, null, 0,
                                activity.getString(R.string.string_02bf),
                                activity.resources.getColor(R.color.color_008a), TaggedHolder(activity, 5), true
                            )
                        }
                        // Both of these ids only close the popup menu.
                        R.id.id_078c, R.id.id_098d -> activity.popupWindow.dismiss()
                        R.id.id_078d -> {
                            activity.popupWindow.dismiss()
                            app.base.AppUtils.openUserProfile(activity.friendUid, activity)
                        }
                        R.id.id_078e -> {
                            // The menu is closed before the report screen opens with the friend's
                            // uid and nickname.
                            activity.popupWindow.dismiss()
                            activity.getString(R.string.string_05d6)
                            val fuid = activity.friendUid
                            val intent = Intent(activity, ReportActivity::class.java)
                            intent.putExtra("fuid", fuid)
                            intent.putExtra("fnickname", activity.friendNickname)
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
