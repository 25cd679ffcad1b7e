/*
 * Turns the app's server API into blocking calls that return HashMap results. Each companion
 * function builds a URL with buildApiUrl, buildUrl, buildSignedUrl, buildServUrl or buildLoginUrl
 * and sends it through ApiRequest. It reads the reply with a ResponseParser method or with inline
 * JSONObject code, and most functions then pass the map through handleResponseStatus, which
 * broadcasts session expiry on statuscode -10001. Instance methods handle login and calls tied to
 * the current user, whose LoginResultInfo they keep in target. The class also implements many
 * listener interfaces: each override casts target to the object it drives, and kind picks the
 * branch where two roles share one callback.
 */
package app.api

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import app.account.AppSession
import app.telrafen.ui.StringCallback
import app.base.BaseActivity
import app.base.AppUtils as ChannelUtils
import app.callback.file.FileCallback
import app.callback4.CallbackRouter
import app.callback4.FansTabFragment
import app.click.ClickHandler
import app.config.FoxDatabase
import app.dispatch3.DelayedUtilsTask
import app.hall.WithdrawBaseLevel
import app.http.gzip.ApiRequest
import app.http.gzip.ResponseParser
import app.invite.user.InvitedFriend
import app.runner.DispatchTask
import app.liveshow.fragment.WeekGiftRankFragment
import app.log.file.Settings
import app.net.MapHolder
import app.photo2.PictureSourcePicker
import app.profile.SettingsFragment
import app.profile.WalletExchangeFragment
import app.report.FailureReport
import app.social.FacebookShareHelper
import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.net.NetConstants
import com.elbetix.basehttp.RequestCallback
import app.dialog.TaggedHolder
import com.elbetix.contribution.ContributionActivity
import com.elbetix.domain.GetAttentionRoomParser
import com.elbetix.domain.GetCountryRoomParser
import com.elbetix.domain.LoginResultInfo
import com.elbetix.domain.MessageInfo
import com.elbetix.domain.RoomMemberInfo
import com.elbetix.domain.ShowPosterInfo
import com.elbetix.domain.SystemInfo
import com.elbetix.domain.UserInfo
import com.elbetix.domain.UserPageInfo
import com.elbetix.mycard.invite.InviteFriendActivity
import com.elbetix.ui.activity.ShowSelfApp
import com.elbetix.ui.login.LoginListActivity
import com.elbetix.ui.notificationbox.ChatActivity
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity
import com.elbetix.utils.AppUtils
import com.elbetix.utils.Coordinates
import com.elbetix.utils.UserActionListener
import com.opensource.svgaplayer.SVGAImageView
import com.showself.utils.Utils
import showchat.ChatCallback
import showchat.UploadCallback
import net.calrerel.SpeedTester
import render.FansRankLoader
import download.DownloadRecord
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern

class HolaApiClient : ParseCallback, RequestCallback, StringCallback, UserActionListener, ChatCallback, UploadCallback, FileCallback, FacebookCallback<LoginResult>, WithdrawBaseLevel {
    /**
     * Set once by each constructor and never changed afterwards. onRequestFinish treats 2 as the
     * FansRankLoader role and any other value as the InviteFriendActivity role. userAction treats
     * 4 as the SettingsFragment role and any other value as the wallet role. getInstance uses 10
     * and the no-argument constructor uses 11, so both fall into those else branches.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped working object. Login and per-user calls keep the current LoginResultInfo here, and
     * each callback casts it to the type it drives: a fragment, an activity, a helper, a
     * ClickHandler or a WeakReference. A target of any other type makes that cast throw
     * ClassCastException. After the one-argument constructor it stays null until something sets
     * it, such as a successful parseLoginResponse or a user call that loads the stored login info.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null. The login and per-user methods fill target themselves, while most
     * callback overrides cast it to a non-null type and throw on null.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Pairs a callback role with the object its overrides cast target to; for example, an
     * InviteFriendActivity used with any kind other than 2.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Sets kind 11 and a new empty HashMap as target, so any override that casts target to a
     * specific type cannot use this instance.
     */
    constructor() {
        this.kind = 11
        this.target = HashMap<String, Any>()
        val handler: HashMap<String, Any> = HashMap()
    }

    companion object {

        /**
         * Holds the lazily created shared client from getInstance. Because it is a public var,
         * getInstance returns whatever was last stored here.
         */
        @JvmField
        var instance: HolaApiClient? = null

        //发送反馈
        @JvmStatic
        fun sendFeedback(context: Context?, version: String?, content: String?): HashMap<String, Any?>? {
            // Posts the version and feedback text as a flat JSON object to sys/feedback, parses
            // the reply with parseAppVersion and returns it through handleResponseStatus. A null
            // version or content is left out of the body, because JSONObject.put with a null value
            // removes the key. With no reply, hashMap stays null and handleResponseStatus returns
            // null.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val json = JSONObject()
                json.put("currver", version)
                json.put("note", content)
                val statusJson = json.toString()
                val jsonString = ApiRequest.postJson(0, buildApiUrl("sys/feedback"), statusJson)
                if (jsonString != null) {
                    hashMap = ResponseParser.parseAppVersion(jsonString)
                }
                // The checked map is returned unchanged, so the caller still sees statuscode
                // -10001 after the session broadcast has gone out.
                val statusCode = handleResponseStatus(hashMap, context)
                return statusCode
            } catch (e: JSONException) {
                // Only JSONException is caught here, as in most methods below. The method then
                // returns hashMap as it stood, which is null if the parser had not finished.
                val message = e.message
            }
            return hashMap
        }

        /**
         * Every parsed reply passes through this gate. It returns null when the map is null or
         * lacks statuscode, and otherwise returns the same map unchanged. When statuscode is
         * -10001 and context is non-null, it logs a failure report and sends the session-expired
         * broadcast with the server message, skip_to_page 1 and error_session. Several methods
         * without a context parameter pass the application instance here, so the broadcast can
         * still fire for them.
         */
        @JvmStatic
        fun handleResponseStatus(hashMap: HashMap<String, Any?>?, context: Context?): HashMap<String, Any?>? {
            // A reply map without statuscode is treated like no reply at all. The caller gets null
            // even when the map held other keys, such as the connect flag the inline parsers set.
            if (hashMap == null || !hashMap.containsKey("statuscode")) {
                return null
            }
            // statuscode must be stored as an Int, since it is cast here; every inline parser in
            // this class converts it with toInt before storing it.
            val state = hashMap.get("statuscode") as Int
            // -10001：服务器升级，广播会话失效
            if (state == -10001 && context != null) {
                // Builds a failure record from the status code and fixed labels, then hands its
                // target, cast to Settings, to Utils.reportLog before the broadcast goes out.
                val settings = FailureReport.createFail()
                settings.storeValues(state, "服务器升级", "", "UNKNOWN_PAGE")
                Utils.reportLog(settings.target as Settings?)
                val intent = Intent()
                intent.setAction("SHOWSELF_SESSION_EXPIRED_ACTION")
                // setPackage limits delivery to receivers inside the app's own package, so other
                // apps never receive the session broadcast.
                intent.setPackage(Utils.getAppPackageName())
                intent.putExtra("message", hashMap.get("message") as String?)
                intent.putExtra("skip_to_page", 1)
                intent.putExtra("error_session", "error_session")
                // Sending through the application context keeps the broadcast independent of the
                // lifetime of the passed context, which may be an activity that is finishing.
                context.applicationContext.sendBroadcast(intent)
            }
            return hashMap
        }

        /**
         * Wraps type 2, currver and an empty note in a data object and posts it to
         * serv_syssetup.php. The reply is parsed with parseAppVersion and then status-checked.
         * Unlike sendFeedback, the fields are nested under data, which is the form most
         * buildServUrl endpoints here take.
         */
        @JvmStatic
        fun sysSetup(context: Context?, version: String?): HashMap<String, Any?>? {
            val obj = JSONObject()
            var statusCode: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("type", 2)
                data.put("currver", version)
                data.put("note", "")
                obj.put("data", data)
                val jsonStr = obj.toString()
                val netString = ApiRequest.postJson(0, buildServUrl("serv_syssetup.php"), jsonStr)
                if (netString != null) statusCode = ResponseParser.parseAppVersion(netString)
                return handleResponseStatus(statusCode, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return statusCode
        }

        /**
         * Builds a flat body with rid, objectid and type. note is added only when non-null, fuid
         * only when positive and productid only when non-zero. Example: objectId 5, rid 9, action
         * "praisephoto", note null, fuid 0, productId 0 posts
         * {"rid":9,"objectid":5,"type":"praisephoto"} to albums/praise.
         */
        @JvmStatic
        fun operateAlbumPhoto(objectId: Int, rid: Int, action: String?, note: String?, fuid: Int, productId: Int, context: Context?): HashMap<String, Any?>? {
            var hashMap: HashMap<String, Any?>? = null
            try {
                val obj = JSONObject()
                obj.put("rid", rid)
                obj.put("objectid", objectId)
                obj.put("type", action)
                if (note != null) {
                    obj.put("note", note)
                }
                if (fuid > 0) {
                    obj.put("fuid", fuid)
                }
                if (productId != 0) {
                    obj.put("productid", productId)
                }
                val jsonString = obj.toString()
                val hashMap4 = HashMap<String, Any?>()
                hashMap4.put("rid", rid)
                // postJson starts as an empty string, not null. For an action other than the two
                // handled below, no request is made and that empty string is handed to
                // parseAvatarFlower.
                var postJson: String? = ""
                // action selects the action: praisephoto POSTs the JSON body, and deleteimage sends
                // DELETE with rid in the query.
                if ("praisephoto" == action) {
                    postJson = ApiRequest.postJson(0, buildApiUrl("albums/praise"), jsonString)
                } else if ("deleteimage" == action) {
                    postJson = ApiRequest.sendDeleteOnce(buildUrl("albums/album", hashMap4))
                }
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * The argument order is start, context, items. Paging travels in the query as count and
         * start. Any Exception, including one thrown by parsePosters, ends in the catch, and the
         * method returns null.
         */
        @JvmStatic
        fun getHotPosters(start: Int, context: Context?, items: Int): HashMap<String, Any?>? {
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj.put("data", JSONObject())
                obj.toString()
                val hashMap2 = HashMap<String, Any?>()
                hashMap2.put("count", items)
                hashMap2.put("start", start)
                val str = ApiRequest.getJsonOnce(buildUrl("posters/hot", hashMap2))
                if (str != null) {
                    hashMap = ResponseParser.parsePosters(str)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * 直播间拉人
         */
        @JvmStatic
        fun sendRoomInvite(fuid: Int, roomId: Int): HashMap<String, Any?>? {
            // Posts to social/user/send/invite/<roomId>/<fuid>, with roomId first, and repeats
            // both ids in the body. Locale.ROOT keeps ASCII digits in the path whatever the device
            // locale. Example: fuid 34 and roomId 12 give .../social/user/send/invite/12/34. The
            // status check uses the application instance, so a -10001 reply triggers the session
            // broadcast without a caller context.
            var obj: JSONObject
            var hashMap: HashMap<String, Any?>? = null

            try {
                obj = JSONObject()
                obj.put("uid", fuid)
                obj.put("roomId", roomId)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl(
                    String.format(Locale.ROOT, "social/user/send/invite/%d/%d", roomId, fuid)), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseDataStatus(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }


        //获取阵营主播贡献榜
        @JvmStatic
        fun getArmyContribution(armyId: String?, startIndex: String?, recordNum: String?): HashMap<String, Any?>? {
            // The three values are sent as JSON strings, not numbers, because the parameters are
            // String?. A null value is left out of the body. The reply is read by
            // parseArmyContribution, and any Exception returns null.
            var obj: JSONObject? = null
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                obj.put("armyGroupId", armyId)
                obj.put("startindex", startIndex)
                obj.put("recordnum", recordNum)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(
                    0,
                    buildApiUrl("armyservice/armygroupmemberinfo/getarmygroupcontribution.do"),
                    jsonString
                )
                if (postJson != null) {
                    hashMap = ResponseParser.parseArmyContribution(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * 推荐主播邀请
         */
        @JvmStatic
        fun recommendAnchorInvite(userUid: Int, roomId: Int): HashMap<String, Any?>? {
            // Follows the same flow as sendRoomInvite, but the path is fixed, so userUid and
            // roomId travel only in the body. The reply is read by parseDataStatus.
            var obj: JSONObject
            var hashMap: HashMap<String, Any?>? = null

            try {
                obj = JSONObject()
                obj.put("userUid", userUid)
                obj.put("roomId", roomId)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("user/promotion/recommend/anchor/invite"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseDataStatus(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getArmyPosters(): HashMap<String, Any?>? {
            // Sends a fixed body with apptype 5. Only JSONException is caught, so any other
            // exception raised by the request or by parsePosterList reaches the caller.
            var obj: JSONObject
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                obj.put("apptype", 5)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(
                    0,
                    buildApiUrl("armyservice/armyGropuActivity/getPostersByStatusAndType.do"),
                    jsonString
                )
                if (postJson != null) {
                    hashMap = ResponseParser.parsePosterList(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getArmyRank(type: Int, recordnum: Int, startindex: Int, uid: Int): HashMap<String, Any?>? {
            // Posts paging (startindex, recordnum), type and uid to the rank endpoint and parses
            // the reply with parseArmyHome. The same catch rule as getArmyPosters applies, so
            // non-JSON exceptions reach the caller.
            var obj: JSONObject
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                obj.put("startindex", startindex)
                obj.put("recordnum", recordnum)
                obj.put("type", type)
                obj.put("uid", uid)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(
                    0,
                    buildApiUrl("armyservice/custarmygrouprank/getarmyrank.do"),
                    jsonString
                )
                if (postJson != null) {
                    hashMap = ResponseParser.parseArmyHome(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getAchievementProfile(uid: Int): HashMap<String, Any?>? {
            // Wraps uid as fuid inside a data object, the nested form this buildServUrl endpoint
            // takes, and reads the reply with parseRawData.
            var obj: JSONObject
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                val data = JSONObject()
                data.put("fuid", uid)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(
                    0,
                    buildServUrl("serv_get_achievement_profile.php"),
                    jsonString
                )
                if (postJson != null) {
                    hashMap = ResponseParser.parseRawData(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //获取支付类型
        @JvmStatic
        fun getPayChannel(type: Int, context: Context?): HashMap<String, Any?>? {
            // The channel code is appended as "&channelid=<code>" after buildApiUrl's result. This
            // works because buildApiUrl always ends the path with a query it has already started.
            // Example: type 3 gives
            // <base>pay/channel/3?skeyver=<n>&...&subver=<appver>&channelid=<code>.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val getJsonOnce = ApiRequest.getJsonOnce(buildApiUrl("pay/channel/" + type) + "&channelid=" + ChannelUtils.getChannelCode(context))
                if (getJsonOnce != null) {
                    hashMap = ResponseParser.parseChargeProducts(getJsonOnce)
                }

                return handleResponseStatus(hashMap, context)
            } catch (e: Exception) {
                val message = e.message
            }

            return hashMap
        }

        /**
         * Produces the same URL as buildUrl. The only difference is that path is appended without
         * a null check, so a null path ends up in the URL as the text null. sendSmsCode and
         * getRoomMembers call it with an empty map, and getReplayList calls it with paging values.
         */
        @JvmStatic
        fun buildSignedUrl(path: String?, hashMap: HashMap<*, *>): String {
            val stringBuffer = StringBuffer(NetConstants.getApiBaseUrl())
            val skeyver = AppUtils.getSystemInfo().getsKeyVersion()
            ShowSelfApp.getInstance().getApplicationContext()
            val sessionId = AppUtils.getLoginInfo().sessionId
            val language = Utils.getLanguage()
            stringBuffer.append(path)
            // The query order is skeyver, is_android, accessToken, l, a fresh random req_id, then
            // ver and subver. Two URLs built for the same call therefore differ in req_id.
            stringBuffer.append("?skeyver=" + skeyver + "&is_android=1&accessToken=" + sessionId + "&l=" + language + "&req_id=" + UUID.randomUUID().toString() + buildVersionQuery())
            for ((key, value) in hashMap) {
                stringBuffer.append("&$key=$value")
            }
            return stringBuffer.toString()
        }

        //获取个人点评列表
        @JvmStatic
        fun getUserComments(start: Int, context: Context?, item: Int): HashMap<String, Any?>? {
            // The body carries only paging, as startindex and recordnum inside data, and no user
            // id. The reply is read by parseComments.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("startindex", start)
                data.put("recordnum", item)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_user_comment_lists.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseComments(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getLoginInfo(context: Context?): HashMap<String, Any?>? {
            // Sends a DELETE to the users/login URL from buildLoginUrl, which is identified by the
            // stored loginToken. The reply is parsed with parseAvatarFlower and returned through
            // handleResponseStatus; any Exception yields null.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val sendDeleteOnce = ApiRequest.sendDeleteOnce(buildLoginUrl())
                if (sendDeleteOnce != null) {
                    hashMap = ResponseParser.parseAvatarFlower(sendDeleteOnce)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }


        @JvmStatic
        fun getRegionRooms(
            context: Context?,
            region: Int,
            start: Int,
            count: Int
        ): HashMap<String, Any?>? {
            // Pages the rooms of one region. region goes into the path, formatted with Locale.ROOT
            // so the digits stay ASCII, and start and count go into the query.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["start"] = start
                hashMap2["count"] = count
                val format = String.format(Locale.ROOT, "homepage/rooms/region/%d", region)
                val buildUrl = buildUrl(format, hashMap2)
                val getJsonOnce = ApiRequest.getJsonOnce(buildUrl)
                // TextUtils.isEmpty rejects an empty reply as well as null. An empty reply
                // therefore skips GetCountryRoomParser, and the status check returns null.
                if (!TextUtils.isEmpty(getJsonOnce)) {
                    @Suppress("UNCHECKED_CAST")
                    hashMap = GetCountryRoomParser.parseFansConsumResult(getJsonOnce) as HashMap<String, Any?>?
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: java.lang.Exception) {
                val message = e.message
            }
            return hashMap
        }


        @JvmStatic
        fun createOrder(
            product: Int,
            fuid: Int?,
            actid: Int?,
            money: Int,
            context: Context?
        ): HashMap<String, Any?>? {
            // Builds data with productid and status 0. It adds fuid and actid only when they are
            // non-null, and money only when it is non-zero. Example: product 101, fuid null, actid
            // 7, money 0 posts {"data":{"productid":101,"actid":7,"status":0}} to serv_order.php.
            // The reply is read by parseAvatarFlower.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("productid", product)
                if (fuid != null) {
                    data.put("fuid", fuid.toInt())
                }
                if (actid != null) {
                    data.put("actid", actid.toInt())
                }
                if (money != 0) {
                    data.put("money", money)
                }
                data.put("status", 0)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_order.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //粉丝/关注列表
        @JvmStatic
        fun getFansOrFollowings(
            uid: Int,
            listType: Int,
            start: Int,
            items: Int,
            context: Context?
        ): HashMap<String, Any?>? {
            // uid goes into the path, and start and items go into the query as start and count.
            // Both lists are read by parseFriends, so fans and followings come back in one result
            // format.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                obj.toString()
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["start"] = start
                hashMap2["count"] = items
                // listType == 1 lists the fans of user uid; any other value lists followings.
                val buildUrl: String = if (listType == 1) {
                    buildUrl("users/" + uid + "/fans", hashMap2)
                } else {
                    buildUrl("users/" + uid + "/followings", hashMap2)
                }
                val getJsonOnce = ApiRequest.getJsonOnce(
                    buildUrl
                )
                if (getJsonOnce != null) {
                    hashMap = ResponseParser.parseFriends(getJsonOnce)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: java.lang.Exception) {
                val message = e.message
            }
            return hashMap
        }

        //充值
        @JvmStatic
        fun recharge(
            fuid: Int,
            pay: Int,
            member: Int,
            submit: Int,
            subject: String?,
            pc: String?,
            titles: Int,
            openId: Int,
            context: Context?
        ): HashMap<String, Any?>? {
            // Parameter names differ from the keys they fill: pay becomes type, member becomes
            // category, submit becomes productid, subject becomes cardno, pc becomes password,
            // titles becomes vip_productid and openId becomes weixin. fuid and the first three are
            // always sent. weixin is left out when openId is -1, vip_productid when titles is 0,
            // and cardno or password when null.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                // putCommonParams runs first with b true, so the body carries the session id and
                // device fields before the recharge fields. None of those common keys is
                // overwritten by the puts that follow.
                putCommonParams(data, true, context)
                data.put("fuid", fuid)
                data.put("type", pay)
                data.put("category", member)
                data.put("productid", submit)
                if (openId != -1) {
                    data.put("weixin", openId)
                }
                if (titles != 0) {
                    data.put("vip_productid", titles)
                }
                if (subject != null) {
                    data.put("cardno", subject)
                }
                if (pc != null) {
                    data.put("password", pc)
                }
                obj.put("data", data)
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_android_recharge.php"), obj.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseWeChatPayOrder(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getRoomGifts(giftType: Int, roomId: Int, start: Int, items: Int): HashMap<String, Any?>? {
            // Paging travels only in the query, and roomId goes into the path. Only JSONException
            // is caught, so other failures from the request or from parseGiftNotice reach the
            // caller.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("start", start)
                data.put("count", items)
                data.put("type", giftType)
                data.put("roomid", roomId)
                obj.put("data", data)
                val jsonString = obj.toString()
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["count"] = items
                hashMap2["start"] = start
                // giftType == 1 requests static gifts and anything else dynamic ones. giftType is also passed to
                // the parser.
                val buildUrl =
                    if (giftType == 1) {
                        buildUrl("yrooms/" + roomId + "/gifts/static", hashMap2)
                    } else {
                        buildUrl("yrooms/" + roomId + "/gifts/dynamic", hashMap2)

                    }
                val getJsonOnce = ApiRequest.getJsonOnce(
                    buildUrl
                )
                if (getJsonOnce != null) {
                    hashMap = ResponseParser.parseGiftNotice(giftType, getJsonOnce)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun consumeGooglePurchase(
            product: Int,
            passward: Long,
            userId: Long,
            loginInfo: String?,
            context: Context?
        ): HashMap<String, Any?>? {
            // Posts a flat body of common parameters, including the session id, plus four fields
            // whose names differ from the parameters: product is sent as uid, passward as
            // productId, userId as orderId and loginInfo as purchaseData. The reply goes through
            // parseStatusBrief.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                putCommonParams(data, true, context)
                data.put("uid", product)
                data.put("productId", passward)
                data.put("orderId", userId)
                data.put("purchaseData", loginInfo)
                val postJson = ApiRequest.postJson(0, buildApiUrl("pay/google/consume"), data.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseStatusBrief(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }


        @JvmStatic
        fun getHobbies(context: Context?): HashMap<String, Any?>? {
            // The type 4 body is not sent; the request below is a plain GET of users/hobbies, and
            // its reply is parsed inline.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            val data = JSONObject()
            try {
                data.put("type", 4)
                obj.put("data", data)
            } catch (e: JSONException) {
                val message = e.message
            }
            obj.toString()
            // The request sits outside any try, so an exception thrown while fetching
            // users/hobbies reaches the caller. Only the parsing below is guarded.
            val getJsonOnce = ApiRequest.getJsonOnce(
                buildApiUrl("users/hobbies")
            )
            if (getJsonOnce != null) {
                try {
                    val json = JSONObject(getJsonOnce)
                    val statusJson = json.optJSONObject("status")
                    if (statusJson != null) {
                        // statuscode arrives as text and is converted with toInt. A missing or
                        // non-numeric value throws before hashMap is created, the catch swallows
                        // it, and the method returns null.
                        val i = statusJson.optString("statuscode").toInt()
                        val optString = statusJson.optString("message")
                        hashMap = HashMap()
                        hashMap["statuscode"] = i
                        hashMap["message"] = optString
                        if (i == 0) {
                            // With status 0, a reply without data throws NullPointerException
                            // here, which is caught below. The caller then gets statuscode and
                            // message without hobby. hobby is also left out when the array is
                            // empty.
                            val optJSONArray = json.optJSONObject("data").optJSONArray("hobbies")
                            val arrayList = ArrayList<String>()
                            if (optJSONArray != null && optJSONArray.length() > 0) {
                                var i2 = 0
                                while (i2 < optJSONArray.length()) {
                                    arrayList.add(optJSONArray.getString(i2))
                                    i2++
                                }
                                hashMap["hobby"] = arrayList
                            }
                        }
                    }
                } catch (e2: Exception) {
                    val message2 = e2.message
                }
            }
            return handleResponseStatus(hashMap, context)
        }


        //google支付校验
        @JvmStatic
        fun verifyGooglePurchase(
            product: Int,
            passward: Long,
            userId: Long,
            loginInfo: String?,
            code: String?,
            context: Context?
        ): HashMap<String, Any?>? {
            // Sends the same body as consumeGooglePurchase plus code as dataSignature, posted to
            // pay/google/iap and parsed by parseStatusPurchase. A null loginInfo or code is left
            // out of the body.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                putCommonParams(data, true, context)
                data.put("uid", product)
                data.put("productId", passward)
                data.put("orderId", userId)
                data.put("purchaseData", loginInfo)
                data.put("dataSignature", code)
                val postJson = ApiRequest.postJson(0, buildApiUrl("pay/google/iap"), data.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseStatusPurchase(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }


        //发送验证码
        @JvmStatic
        fun sendSmsCode(
            context: Context?,
            nationalNumber: String?,
            countryCode: String?,
            type: Int,
            phoneNumber: String?
        ): HashMap<String, Any?>? {
            // Posts only obj2 to users/smscode/send through buildSignedUrl with no extra query
            // entries. The reply is parsed with parseAvatarFlower and status-checked. Only
            // JSONException is caught.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("type", type)
                data.put("mobile", nationalNumber)
                data.put("nationCode", countryCode)
                if (phoneNumber != null) {
                    data.put("phone", phoneNumber)
                }
                obj.put("data", data)
                obj.toString()
                val hashMap2 = HashMap<String, Any?>()
                val obj2 = JSONObject()
                // The request body is obj2 alone: the account's phone, or else the mobile typed
                // (BindPhoneActivity names no account), and nationCode.
                obj2.put("phone", phoneNumber ?: nationalNumber)
                obj2.put("nationCode", countryCode)
                getInstance()
                // String.format with no arguments returns the URL unchanged, as long as the URL
                // contains no % sign.
                val buildUrl = String.format(buildSignedUrl("users/smscode/send", hashMap2))
                val jSONObject2 = obj2.toString()
                val postJson = ApiRequest.postJson(0, buildUrl, jSONObject2)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //判断验证码是否正确
        @JvmStatic
        fun checkSmsCode(
            countryCode: String?,
            nationalNumber: String?,
            phoneNumber: String?
        ): HashMap<String, Any?>? {
            // The parameter names do not match the keys: nationalNumber is sent as phone,
            // countryCode as nationCode and phoneNumber as code. The reply skips
            // handleResponseStatus, so a -10001 status triggers no session broadcast here. No
            // reply, or any Exception, returns null.
            try {
                val hashMap2 = HashMap<String, Any?>()
                val obj = JSONObject()
                obj.put("phone", nationalNumber)
                obj.put("nationCode", countryCode)
                obj.put("code", phoneNumber)
                val postJson = ApiRequest.postJson(0, buildUrl("users/smscode/check", hashMap2), obj.toString())
                if (postJson != null) {
                    return ResponseParser.parseAvatarFlower(postJson)
                }
                return null
            } catch (e: java.lang.Exception) {
                val message = e.message
                return null
            }
        }


        //发表美拍评论
        @JvmStatic
        fun postAlbumComment(
            type: Int,
            roomId: Int,
            fuid: Int,
            product: Int,
            loginInfo: String?,
            user: Int,
            gifts: String?,
            prop: String?,
            context: Context?
        ): HashMap<String, Any?>? {
            // Posts a flat body whose keys differ from several parameter names: product becomes
            // auid, loginInfo becomes anickname, user becomes buid, gifts becomes bnickname and
            // prop becomes comment. roomId is sent as rid. Null string parameters are left out of
            // the body.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj.put("fuid", fuid)
                obj.put("rid", roomId)
                obj.put("type", type)
                obj.put("auid", product)
                obj.put("anickname", loginInfo)
                obj.put("buid", user)
                obj.put("bnickname", gifts)
                obj.put("comment", prop)
                val postJson = ApiRequest.postJson(0, buildApiUrl("albums/comment"), obj.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }


        /**
         * 构建访问地址
         */
        @JvmStatic
        fun buildUrl(path: String?, hashMap: HashMap<*, *>): String {
            // Works like buildApiUrl but always starts the query with "?", so path must not carry
            // its own query. It then appends "&key=value" for each hashMap entry. Values are
            // written with toString and are not URL-encoded, so a value containing &, = or spaces
            // changes the query. Entries follow HashMap iteration order, not put order. Example:
            // "albums" with {start=0, count=20} gives <base>albums?skeyver=<n>&...&subver=<appver>
            // followed by &start=0&count=20 in some order. A null path is skipped.
            val stringBuffer = StringBuffer(NetConstants.getApiBaseUrl())
            if (path != null) {
                stringBuffer.append(path)
            }
            val skeyver = AppUtils.getSystemInfo().getsKeyVersion()
            ShowSelfApp.getInstance().getApplicationContext()
            stringBuffer.append("?skeyver=" + skeyver + "&is_android=1&accessToken=" + AppUtils.getLoginInfo().sessionId + "&l=" + Utils.getLanguage() + "&req_id=" + UUID.randomUUID().toString() + buildVersionQuery())
            for ((key, value) in hashMap) {
                stringBuffer.append("&$key=$value")
            }
            return stringBuffer.toString()
        }

        //搜索频道
        @JvmStatic
        fun searchRooms(
            context: Context?,
            start: Int,
            count: Int,
            keyword: String?
        ): HashMap<String, Any?>? {
            // Posts a nested search body with fixed type 1 and subtype 0. The let leaves keyword
            // out when it is null. The reply is read with parseFriends.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                keyword?.let { data.put("keyword", it) }
                data.put("startindex", start)
                data.put("recordnum", count)
                data.put("type", 1)
                data.put("subtype", 0)
                obj.put("data", data)
                val postJson = ApiRequest.postJson(0, buildServUrl("yrooms/search/ref"), obj.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseFriends(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * Builds a fixed URL for users/login that carries loginToken from the stored login info
         * instead of accessToken. When no login info is stored, loginToken is empty. The rest of
         * the query matches buildApiUrl.
         */
        @JvmStatic
        fun buildLoginUrl(): String {
            val stringBuffer = StringBuffer(NetConstants.getApiBaseUrl())
                .append("users/login")
            val skeyver = AppUtils.getSystemInfo().getsKeyVersion()
            val loginInfo2 = AppUtils.getLoginInfo()
            return stringBuffer.append("?skeyver=" + skeyver + "&is_android=1&loginToken="
                    + (if (loginInfo2 != null) loginInfo2.loginToken else "") + "&l=" + Utils.getLanguage() + "&req_id="
                    + UUID.randomUUID().toString() + buildVersionQuery()).toString()
        }

        //停止直播
        @JvmStatic
        fun stopLive(id: Int): HashMap<String, Any?>? {
            // Posts an empty JSON object to yrooms/<id>/stoplive, so the id in the path is the
            // only input. The reply goes to parseTicketRooms, and any Exception returns null.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val jsonString = JSONObject().toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("yrooms/" + id + "/stoplive"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseTicketRooms(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        //房间操作(禁言拉黑管理员等等)
        @JvmStatic
        fun roomInteract(
            roomId: Int,
            fuid: Int,
            key: Int,
            value: String?,
            note: String?,
            note1: String?,
            blinkTime: Int,
            skill: Int,
            type: Int,
            pd: Int,
            context: Context?,
            interactType: Int
        ): HashMap<String, Any?>? {
            // key selects both the endpoint and the HTTP method, and it is also passed to
            // parseActionResponse. The body always has roomid, def_anonymous (taken from type) and
            // action (key). Other fields are added only when set: fuid when it is 0 or more,
            // content, text and note1 when non-null, flag unless blinkTime is -1, gameid when
            // skill is positive, and type when interactType is positive.
            var obj: JSONObject
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                obj.put("roomid", roomId)
                obj.put("def_anonymous", type)
                if (fuid >= 0) {
                    obj.put("fuid", fuid)

                }
                // pd is sent only when pd is exactly 7, and then with the value 7.
                if (pd == 7) {

                    obj.put("pd", pd)
                }
                obj.put("action", key)
                if (value != null) {

                    obj.put("content", value)
                }
                if (note != null) {

                    obj.put("text", note)
                }
                if (note1 != null) {

                    obj.put("note1", note1)
                }
                if (blinkTime != -1) {

                    obj.put("flag", blinkTime)
                }
                if (skill > 0) {

                    obj.put("gameid", skill)
                }
                if (interactType > 0) {
                    obj.put("type", interactType)
                }

                val jsonString = obj.toString()

                // Endpoint by key: 3 is report, 5 kickoff, 6 silent, 7 managers, 14 flyscreen and
                // 33 the room-independent gifts/bag. Key 8 also targets managers but passes fuid
                // as a query value. Any other key goes to serv_interact_shall.php.
                val requestUrl: String = if (key == 3) {
                    buildApiUrl("yrooms/" + roomId + "/report")
                } else if (key == 5) {
                    buildApiUrl("yrooms/" + roomId + "/kickoff")
                } else if (key == 6) {
                    buildApiUrl("yrooms/" + roomId + "/silent")
                } else if (key == 7) {
                    buildApiUrl("yrooms/" + roomId + "/managers")
                } else if (key == 8) {
                    val hashMap2 = HashMap<String, Any?>()
                    hashMap2["fuid"] = "" + fuid
                    buildUrl("yrooms/" + roomId + "/managers", hashMap2)
                } else if (key == 14) {
                    buildApiUrl("yrooms/" + roomId + "/flyscreen")
                } else if (key == 33) {
                    buildApiUrl("yrooms/gifts/bag")
                } else {
                    buildServUrl("serv_interact_shall.php")
                }
                // Method by key: 33 is a GET and 8 is a DELETE, both without the JSON body; every
                // other key posts it. Example: key 8, roomId 10, fuid 55 sends DELETE
                // <base>yrooms/10/managers?...&fuid=55.
                val getJsonOnce: String? =
                    if (key == 33) ApiRequest.getJsonOnce(requestUrl) else if (key == 8) ApiRequest.sendDeleteOnce(
                        requestUrl
                    ) else ApiRequest.postJson(0, requestUrl, jsonString)
                if (getJsonOnce != null) {
                    // A null parse result is returned without the status check. Only JSONException
                    // is caught, so other exceptions reach the caller.
                    hashMap = ResponseParser.parseActionResponse(key, getJsonOnce)
                    if (hashMap != null) {
                        return handleResponseStatus(hashMap, context)
                    }
                }
                return hashMap
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }


        @JvmStatic
        fun getMd5Info(): HashMap<String, Any?>? {
            // Sends the stored md5 as a query value to sys/md5 and hands the raw reply, even when
            // null, to parseMd5Info. The result is not status-checked, and any Exception yields
            // null.
            return try {
                val obj = HashMap<String, Any?>()
                obj["md5"] = AppUtils.getStoredMd5()
                val response = ApiRequest.getJsonOnce(buildUrl("sys/md5", obj))
                ResponseParser.parseMd5Info(response)
            } catch (e: java.lang.Exception) {
                val message = e.message
                null
            }

        }

        //送花
        @JvmStatic
        fun sendFlower(
            flowerId: Int,
            num: Int,
            type: Int,
            roomId: Int
        ): HashMap<String, Any?>? {
            // Parses the reply inline instead of through ResponseParser. The keys do not follow
            // the parameter names: flowerId is sent as roomid and also fills the path, num is sent
            // as fuid, type as gids and roomId as uid.
            val hashMap: HashMap<String, Any?> = HashMap()
            try {
                val obj = JSONObject()
                obj.put("roomid", flowerId)
                obj.put("fuid", num)
                obj.put("gids", type)
                obj.put("uid", roomId)
                val jsonString = obj.toString()
                // String.format replaces the %s that buildApiUrl left in the path with flowerId.
                // Example: flowerId 5 posts to <base>yrooms/5/sendflower?skeyver=<n>&...
                val postJson = ApiRequest.postJson(
                    0,
                    String.format(
                        buildApiUrl("yrooms/%s/sendflower"),
                        "" + flowerId
                    ), jsonString
                )
                if (postJson != null) {
                    // The literal reply "fail" marks a connection failure with connect=1. Any
                    // other text sets connect=0 and is parsed as JSON.
                    if (postJson == "fail") {
                        hashMap["connect"] = Integer.valueOf(1)
                    } else {
                        hashMap["connect"] = Integer.valueOf(0)
                        val jSONObject3 = JSONObject(postJson)
                        val statusCode = jSONObject3.optJSONObject("status")
                        val dataJson = jSONObject3.optJSONObject("data")
                        // A reply without a status object returns null at once, before any status
                        // check.
                        if (statusCode == null) {
                            return null
                        }
                        // A missing or non-numeric statuscode makes toInt throw. The catch below
                        // absorbs it, and with no statuscode stored the final check returns null.
                        val i2 = statusCode.optString("statuscode").toInt()
                        val message = statusCode.optString("message")
                        hashMap["statuscode"] = i2
                        hashMap["message"] = message
                        // Data fields are copied only on status 0. A missing data object there
                        // throws NullPointerException, which the catch absorbs, leaving connect,
                        // statuscode and message in the map.
                        if (i2 == 0) {
                            val optInt = dataJson.optInt("money")
                            val anim = dataJson.optString("anim_url")
                            hashMap["money"] = optInt
                            hashMap["flower"] = dataJson.optInt("flower")
                            hashMap["ret_desc"] = dataJson.optString("ret_desc")
                            hashMap["anim"] = anim
                            hashMap["flower_limit_num"] = dataJson.optInt("flower_limit_num")
                            hashMap["flower_url"] = dataJson.optString("flower_url")
                            hashMap["flower_grow_speed"] = dataJson.optInt("flower_grow_speed")
                            hashMap["free_flowerid"] = dataJson.optInt("free_flowerid")
                            hashMap["action_errcode"] = dataJson.optInt("action_errcode")
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                val message = e.message
            }

            // A map that holds only connect, from a "fail" reply or from no reply at all, has no
            // statuscode, so handleResponseStatus returns null for it as well.
            return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
        }


        @JvmStatic
        fun getInteractUsers(
            context: Context?,
            fuid: Int,
            start: Int,
            userType: String?,
            item: Int
        ): HashMap<String, Any?>? {
            // userType is sent as a string under type, together with startindex, recordnum and
            // fuid, all nested under data. The reply is read by parseFriends.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("startindex", start)
                data.put("recordnum", item)
                data.put("type", userType)
                data.put("fuid", fuid)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_getinteractusers.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseFriends(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * 直播间送礼
         */
        @JvmStatic
        fun sendGift(
            t: Int,
            roomId: Int,
            fuid: Int,
            num: Int,
            giftId: Int,
            giftTplId: Int,
            category: String?,
            sendType: Int
        ): HashMap<String, Any?>? {
            // Shares sendFlower's inline parsing and connect flag. category is sent when non-null,
            // send_num unless num is -1 and giftTplId unless it is 0. type (from t), fuid and
            // giftId are always sent.
            val hashMap: HashMap<String, Any?> = HashMap()
            try {
                val obj = JSONObject()
                obj.put("roomid", roomId)
                if (category != null) {
                    obj.put("category", category)
                }
                if (num != -1) {
                    obj.put("send_num", num)
                }
                obj.put("type", t)
                obj.put("fuid", fuid)
                obj.put("giftId", giftId)
                if (giftTplId != 0) {
                    obj.put("giftTplId", giftTplId)
                }
                val jsonString = obj.toString()
                // sendType == 1 posts to sendGift; every other value posts to sendBagGift.
                val buildApiUrl = if (sendType == 1) {
                    buildApiUrl("yrooms/$roomId/sendGift")
                } else {
                    buildApiUrl("yrooms/$roomId/sendBagGift")
                }

                val postJson = ApiRequest.postJson(0, buildApiUrl, jsonString)
                if (postJson != null) {
                    if (postJson == "fail") {
                        hashMap["connect"] = Integer.valueOf(1)
                    } else {
                        hashMap["connect"] = Integer.valueOf(0)
                        val json2 = JSONObject(postJson)
                        val statusCode = json2.optJSONObject("status")
                        val jSONObject = json2.optJSONObject("data")
                        if (statusCode == null) {
                            return null
                        }
                        // Unlike sendFlower, statuscode is read with getString, so a status object
                        // without that key throws JSONException. The catch absorbs it, and because
                        // statuscode is never stored, the final check returns null.
                        val toInt = statusCode.getString("statuscode").toInt()
                        val optString = statusCode.optString("message")
                        hashMap["statuscode"] = toInt
                        hashMap["message"] = optString
                        if (toInt == 0) {
                            // money is copied only when the data holds a non-null value, so
                            // callers must handle its absence. The other fields fall back to 0 or
                            // "" through optInt and optString.
                            if (!jSONObject.isNull("money")) {
                                hashMap["money"] = jSONObject.optInt("money")
                            }
                            hashMap["anim"] = jSONObject.optString("anim_url")
                            hashMap["flower"] = jSONObject.optInt("flower")
                            hashMap["flowernum"] = jSONObject.optInt("flower_user_num")
                            hashMap["descr"] = jSONObject.optString("descr")
                            hashMap["flower_verify_time"] = jSONObject.optInt("flower_verify_time")
                            hashMap["event_cost"] = jSONObject.optInt("event_cost")
                            hashMap["eventTypeId"] = jSONObject.optInt("eventTypeId")
                            hashMap["eventSubtype"] = jSONObject.optString("eventSubtype")
                            hashMap["flower_limit_num"] = jSONObject.optInt("flower_limit_num")
                            hashMap["flower_url"] = jSONObject.optString("flower_url")
                            hashMap["flower_grow_speed"] = jSONObject.optInt("flower_grow_speed")
                            hashMap["free_flowerid"] = jSONObject.optInt("free_flowerid")
                        }
                    }
                }
            } catch (e: Exception) {
                val message = e.message
            }

            // A "fail" reply or a missing reply leaves only connect in the map, and this check
            // turns that map into null.
            return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
        }

        @JvmStatic
        fun getFollowingsPushAnchors(
            context: Context?,
            start: Int,
            total: Int,
            fuid: Int
        ): HashMap<String, Any?>? {
            // fuid goes into the path users/<fuid>/followings/anchor/push, and total and start go
            // into the query as count and start. parseFollowings reads the reply.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("fuid", fuid)
                obj.put("data", data)
                obj.toString()
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["count"] = total
                hashMap2["start"] = start
                val jsonString = ApiRequest.getJsonOnce(buildUrl("users/$fuid/followings/anchor/push", hashMap2))
                if (jsonString != null) {
                    hashMap = ResponseParser.parseFollowings(jsonString)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun saveUserInfo(userId: Int): HashMap<String, Any?>? {
            // Posts uid, the app version, Build.MODEL and the network type. The reply is parsed
            // inline for statuscode and message only, with the same "fail", connect and null rules
            // as sendFlower.
            val hashMap: HashMap<String, Any?> = HashMap()
            val obj = JSONObject()
            try {
                obj.put("uid", userId)
                obj.put("appVersion", SystemInfo.getShareSystem().a_appver)
                obj.put("phoneType", Build.MODEL)
                obj.put("network", Utils.getNetworkType())
                val statusJson = obj.toString()
                getInstance()
                val postJson = ApiRequest.postJson(0,
                    buildApiUrl("users/extendibleFunction/SAVE_USER_INFO"),
                    statusJson)
                if (postJson != null) {
                    if (postJson == "fail") {
                        hashMap["connect"] = Integer.valueOf(1)
                    } else {
                        hashMap["connect"] = Integer.valueOf(0)
                        val jSONObject3 = JSONObject(postJson)
                        val statusCode = jSONObject3.optJSONObject("status")
                        jSONObject3.optJSONObject("data")
                        if (statusCode == null) {
                            return null
                        }
                        // Only JSONException is caught in this method, so a non-numeric statuscode
                        // throws NumberFormatException, which reaches the caller.
                        val i2 = statusCode.optString("statuscode").toInt()
                        val message = statusCode.optString("message")
                        hashMap["statuscode"] = i2
                        hashMap["message"] = message
                    }
                }
            } catch (e: JSONException) {
                val message = e.message
            }

            return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
        }

        //获取关注列表
        @JvmStatic
        fun getAttentionList(
            context: Context?,
            type: Int,
            start: Int,
            count: Int
        ): HashMap<String, Any?>? {
            // Pages the attention list with type, startindex and recordnum nested under data, and
            // reads the reply with parseAttentionUsers.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("type", type)
                data.put("startindex", start)
                data.put("recordnum", count)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_user_attention.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAttentionUsers(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun activateApp(context: Context?, flag: Int, type: String?): HashMap<String, Any?>? {
            // The body is flat: common parameters with the session id, then type only when it is
            // non-null and non-empty, and param1 only when flag is non-zero. Example: flag 0 with
            // type "" sends only the common fields.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                putCommonParams(obj, true, context)
                if (type != null && "" != type) {
                    obj.put("type", type)
                }
                if (flag != 0) {
                    obj.put("param1", flag)
                }
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("sys/activate"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getReplayList(
            context: Context?,
            match: Int,
            filter: Int,
            processor: Int
        ): HashMap<String, Any?>? {
            // Parameters map unusually: match fills the path yrooms/replay/<match>, filter becomes
            // start and processor becomes count. The URL comes from buildSignedUrl and passes
            // through a no-argument String.format, which leaves it unchanged unless it contains %.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["count"] = processor
                hashMap2["start"] = filter
                obj.put("data", data)
                obj.toString()
                getInstance()
                val jsonString = ApiRequest.getJsonOnce(
                    String.format(buildSignedUrl("yrooms/replay/$match", hashMap2))
                )
                if (jsonString != null) {
                    hashMap = ResponseParser.parseReplays(jsonString)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }

            return hashMap
        }

        /**
         * Creates the shared client with kind 10 on the first call and returns the stored one
         * afterwards.
         */
        @JvmStatic
        fun getInstance(): HolaApiClient {
            if (instance == null) {
                instance = HolaApiClient(10)
            }
            return instance!!
        }

        @JvmStatic
        fun getRoomOfpwd(): HashMap<String, Any?>? {
            // The GET to yrooms/ofpwd runs outside any try, so a failure in the request or in
            // parsePassword reaches the caller. No reply gives null.
            val obj = JSONObject()
            val data = JSONObject()
            try {
                obj.put("data", data)
            } catch (e: JSONException) {
                val message = e.message
            }
            obj.toString()
            getInstance()
            val getJsonOnce = ApiRequest.getJsonOnce(buildApiUrl("yrooms/ofpwd"))
            return handleResponseStatus(if (getJsonOnce != null) ResponseParser.parsePassword(getJsonOnce) else null, ShowSelfApp.getInstance())
        }

        /**
         * Adds location, device, app-version, channel, key-version and md5 fields to the given
         * object in place. sessionid is added only when b is true: the login methods pass false,
         * while the payment, recharge and activation calls pass true. A JSONException stops the
         * run, keeping the fields already put and dropping the rest.
         */
        @JvmStatic
        fun putCommonParams(jSONObject: JSONObject, b: Boolean, context: Context?) {
            try {
                val shareSystem = AppUtils.getSystemInfo()
                jSONObject.put("longitude", Coordinates.longitude)
                jSONObject.put("latitude", Coordinates.latitude)
                if (b) {
                    jSONObject.put("sessionid", AppUtils.getLoginInfo().sessionId)
                }
                jSONObject.put("channelid", ChannelUtils.getChannelCode(context))
                jSONObject.put("devicetoken", "")
                jSONObject.put("terminal", shareSystem.terminal)
                jSONObject.put("sysver", shareSystem.systemVersion)
                jSONObject.put("appver", shareSystem.a_appver)
                jSONObject.put("imei", shareSystem.imei)
                jSONObject.put("imsi", shareSystem.imsi)
                jSONObject.put("idfa", shareSystem.idfa)
                // a_appver is sent under three keys (appver, android_appver and
                // android_yujia_appver), and macaddr under two, so every one of those names
                // carries the same value.
                jSONObject.put("android_appver", shareSystem.a_appver)
                jSONObject.put("android_yujia_appver", shareSystem.a_appver)
                jSONObject.put("macaddr", shareSystem.macaddr)
                jSONObject.put("rawmacaddr", shareSystem.macaddr)
                jSONObject.put("baidu_userid", shareSystem.baidu_userid)
                jSONObject.put("baidu_channelid", shareSystem.baidu_channelid)
                jSONObject.put("skeyver", shareSystem.getsKeyVersion())
                jSONObject.put("md5", AppUtils.getStoredMd5())
                jSONObject.put("gd", shareSystem.sensor)
                jSONObject.put("cpuInfo", shareSystem.cpuInfo)
                jSONObject.put("device_id_shumeng", shareSystem.getSMDeviceId())
                jSONObject.put("device_label_shumeng", shareSystem.getSMDeviceLabel())
            } catch (e: JSONException) {
                val message = e.message
            }
        }

        /**
         * Returns "&ver=<version name>&subver=<a_appver>". The leading & means it must follow a
         * query that has already started, which every URL builder here ensures by appending it
         * last.
         */
        @JvmStatic
        fun buildVersionQuery(): String {
            var str = ""
            str = "&ver=" + Utils.getVersionName() + "&subver=" + SystemInfo.getShareSystem().a_appver
            return str
        }

        @JvmStatic
        fun setRoomPushStatus(roomId: Int, status: Boolean): HashMap<String, Any?>? {
            // Posts "{}" to yrooms/<roomId>/pushStatus, with pushStatus appended as true or false
            // after buildApiUrl's query. Example: roomId 42 and status false give
            // <base>yrooms/42/pushStatus?...&subver=<appver>&pushStatus=false. Reply handling
            // matches saveUserInfo.
            val hashMap: HashMap<String, Any?> = HashMap()
            val obj = JSONObject()
            try {
                val jsonString = obj.toString()
                getInstance()
                val postJson = ApiRequest.postJson(0,
                    String.format(buildApiUrl("yrooms/%s/pushStatus"), "$roomId")
                            + "&pushStatus=" + status,
                    jsonString)
                if (postJson != null) {
                    if (postJson == "fail") {
                        hashMap["connect"] = Integer.valueOf(1)
                    } else {
                        hashMap["connect"] = Integer.valueOf(0)
                        val json = JSONObject(postJson)
                        val statusCode = json.optJSONObject("status")
                        json.optJSONObject("data")
                        if (statusCode == null) {
                            return null
                        }
                        val i2 = statusCode.optString("statuscode").toInt()
                        val message = statusCode.optString("message")
                        hashMap["statuscode"] = i2
                        hashMap["message"] = message
                    }
                }
            } catch (e: JSONException) {
                val message2 = e.message
            }
            return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
        }


        @JvmStatic
        fun getAlbumComments(
            context: Context?,
            start: Int,
            processor: Int,
            filter: Int
        ): HashMap<String, Any?>? {
            // Parameter names do not match the query: start is sent as rid, processor as start and
            // filter as count. Example: a call with 9, 0, 20 requests albums/comment with rid=9,
            // start=0 and count=20, in HashMap order.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj.put("data", JSONObject())
                obj.toString()
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["rid"] = start
                hashMap2["start"] = processor
                hashMap2["count"] = filter

                val postJson = ApiRequest.getJsonOnce(buildUrl("albums/comment", hashMap2))
                if (postJson != null) {
                    hashMap = ResponseParser.parseMediaDetail(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun uploadMsgImage(context: Context?, path: String?): HashMap<String, Any?>? {
            // A null or empty path passes null as the file to postImage. The reply is read by
            // parsePhotoInfo, and any Exception returns null.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val file: File? = if (!TextUtils.isEmpty(path)) {
                    File(path)
                } else {
                    null
                }
                val responseJson = ApiRequest.postImage(file, buildApiUrl("users/msgImage"))
                if (responseJson != null) {
                    hashMap = ResponseParser.parsePhotoInfo(responseJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: java.lang.Exception) {
                val message = e.message
            }
            return hashMap
        }


        /**
         * 获取海报列表
         */
        @JvmStatic
        fun getPosterList(roomid: Int): HashMap<String, Any?>? {
            // The GET runs outside any try, so a failing request reaches the caller. Only the
            // parsing below is guarded.
            JSONObject()
            getInstance()
            val path = "yrooms/posters/" + roomid
            val getJsonOnce = ApiRequest.getJsonOnce(buildApiUrl(path))
            var hashMap: HashMap<String, Any?>? = null
            if (getJsonOnce != null) {
                try {
                    val json = JSONObject(getJsonOnce)
                    val statusCode = json.optJSONObject("status")
                    if (statusCode != null) {
                        val i = statusCode.optString("statuscode").toInt()
                        val optString = statusCode.optString("message")
                        hashMap = HashMap()
                        hashMap["statuscode"] = i
                        hashMap["message"] = optString
                        // On status 0 the map gets take_turn_time, and gets posters only when the
                        // array is non-empty. Entries that ShowPosterInfo.jsonToBean returns as
                        // null are skipped, so posters can be shorter than the reply's array.
                        if (i == 0) {
                            val optJSONObject = json.optJSONObject("data")
                            if (optJSONObject != null) {
                                hashMap["take_turn_time"] = optJSONObject.optInt("take_turn_time")
                                val optJSONArray = optJSONObject.optJSONArray("posters")
                                if (optJSONArray != null && optJSONArray.length() > 0) {
                                    val arrayList = ArrayList<Any?>()
                                    val length = optJSONArray.length()
                                    for (i2 in 0 until length) {
                                        val showPosterInfo = ShowPosterInfo.jsonToBean(optJSONArray[i2].toString())
                                        if (showPosterInfo != null) {
                                            arrayList.add(showPosterInfo)
                                        }
                                    }
                                    hashMap["posters"] = arrayList
                                }
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    val message = e.message
                }
            }
            return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
        }

        @JvmStatic
        fun bindMobile(
            context: Context?,
            nationCode: String?,
            mobile: String?,
            agent: Int,
            channelId: String?
        ): HashMap<String, Any?>? {
            // The keys do not follow the parameter names: agent is sent as type, nationCode as
            // mobile, mobile as account (only when non-null) and channelId as yz.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("type", agent)
                data.put("mobile", nationCode)
                if (mobile != null) {
                    data.put("account", mobile)
                }
                data.put("yz", channelId)
                obj.put("data", data)
                //绑定手机号
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_bindmobile.php"), obj.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //获取个人主页数据
        @JvmStatic
        fun getUserProfile(
            uid: Int,
            context: Context?,
            agent: Int
        ): HashMap<String, Any?>? {
            // agent chooses the endpoint: 1 is baseinfo and 2 is detailinfo. Any other value
            // leaves path empty, so the GET goes to the bare API base. uid fills the %s in the
            // path, and agent is also passed to parseUserPage.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            var path = ""
            var response: String? = null
            try {
                val data = JSONObject()
                if (uid > 0) {
                    data.put("fuid", uid)
                }
                if (agent == 1) {
                    path = "users/%s/baseinfo"
                } else if (agent == 2) {
                    path = "users/%s/detailinfo"
                }
                obj.put("data", data)
                obj.toString()
                response = ApiRequest.getJsonOnce(
                    buildApiUrl(String.format(path, uid.toString() + ""))
                )
            } catch (e: JSONException) {
                val message = e.message
                return hashMap
            }

            // A parser exception is reported with the path template and the raw reply. hashMap
            // then stays null, so the status check returns null. A JSONException before the
            // request returns null at once.
            if (response != null) {
                try {
                    hashMap = ResponseParser.parseUserPage(agent, response)
                } catch (e: Exception) {
                    Utils.reportError("个人页接口异常,url=$path,返回值=$response")
                }
            }
            return handleResponseStatus(hashMap, context)
        }

        @JvmStatic
        fun uploadCover(context: Context?, path: String?): HashMap<String, Any?>? {
            var response: String?
            var hashMap: HashMap<String, Any?>? = null
            try {
                val file: File? = if (path != null) {
                    File(path)
                } else {
                    null
                }
                // response starts as an empty string rather than null. When no upload is made,
                // parseAvatar still runs, on the empty string.
                response = ""
                val buildApiUrl = buildApiUrl("users/cover")
                // file is non-null whenever path is, so this !! cannot throw. With no path, or a
                // file that does not exist, no upload is made.
                if (path != null && file!!.exists()) {
                    response = ApiRequest.uploadMedia(buildApiUrl, file, null, null)
                }
                if (response != null) {
                    hashMap = ResponseParser.parseAvatar(response)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getProps(agent: Int, context: Context?): HashMap<String, Any?>? {
            // agent is sent as type under data, and the reply is read by parseProps.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("type", agent)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_getprops.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseProps(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //获取用户礼物列表
        @JvmStatic
        fun getUserGifts(
            fuid: Int,
            start: Int,
            station: Int,
            count: Int,
            context: Context?
        ): HashMap<String, Any?>? {
            // Parameter names differ from the keys: count is sent as type, start as startindex and
            // station as recordnum. parseGiftList reads the reply, the same parser getSysGifts
            // uses.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("fuid", fuid)
                data.put("type", count)
                data.put("startindex", start)
                data.put("recordnum", station)
                obj.put("data", data)
                val jsonString = obj.toString()

                val postJson = ApiRequest.postJson(0, buildServUrl("serv_getusergifts.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseGiftList(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //更新用户基本信息
        @JvmStatic
        fun updateDetailInfo(
            context: Context?,
            path: String?,
            fuid: Int,
            url: String?
        ): HashMap<String, Any?>? {
            // Sends a PUT to users/<fuid>/detailinfo. path names the field and url holds its
            // value, so both must be non-null, or the body is an empty object. Example: path
            // "intro" and url "hi" send {"field":"intro","intro":"hi"}.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val obj = JSONObject()
                if (path != null && url != null) {
                    obj.put("field", path)
                    obj.put(path, url)
                }
                val jsonString = obj.toString()

                val responseJson = ApiRequest.putJson(0, buildApiUrl("users/" + fuid + "/detailinfo"), jsonString)
                if (responseJson != null) {
                    hashMap = ResponseParser.parseAvatar(responseJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: java.lang.Exception) {
                val message = e.message
            }
            return hashMap
        }


        //获取充值结果
        @JvmStatic
        fun getRechargeResult(context: Context?, orderid: String?): HashMap<String, Any?>? {
            // Puts orderid after the common parameters, including the session id, inside data, and
            // reads the reply with parseRechargeList.
            var hashMap: HashMap<String, Any?>? = null
            val obj = JSONObject()
            try {
                val data = JSONObject()
                putCommonParams(data, true, context)
                data.put("orderid", orderid)
                obj.put("data", data)
                val jsonString = obj.toString()

                val postJson = ApiRequest.postJson(0,
                    buildServUrl("serv_get_androidrecharge_result.php"),
                    jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseRechargeList(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //更新用户资料
        @JvmStatic
        fun updateUserProfile(
            info: UserPageInfo?,
            flag: String?,
            url: String?,
            file: String?,
            observer: Context?,
            message: Boolean
        ): HashMap<String, Any?>? {
            // Collects each profile value that is set into obj and records its key in arrayList
            // through putIfPresent. Strings count when non-null, and numbers (gender, birthday,
            // weight, height) count when positive. field then lists the recorded keys,
            // comma-joined.
            val obj = JSONObject()
            val arrayList = ArrayList<String>()
            var hashMap: HashMap<String, Any?>? = null
            try {
                if (info != null) {
                    putIfPresent(obj, arrayList, info.username, 0, "username")
                    putIfPresent(obj, arrayList, info.email, 0, "email")
                    putIfPresent(obj, arrayList, null, info.gender, "gender")
                    putIfPresent(obj, arrayList, info.tags, 0, "tags")
                    putIfPresent(obj, arrayList, info.intro, 0, "intro")
                    putIfPresent(obj, arrayList, info.interest, 0, "interest")
                    // birthday is sent as whole seconds since the epoch, converted to Int. A null
                    // birthday is skipped before that conversion.
                    if (info.birthday != null) {
                        putIfPresent(obj, arrayList, null,
                            (info.birthday.time / 1000L).toInt(),
                            "birthday")
                    }
                    putIfPresent(obj, arrayList, info.occupation, 0, "occupation")
                    putIfPresent(obj, arrayList, info.affectivestatus, 0, "affectivestatus")
                    putIfPresent(obj, arrayList, info.location, 0, "location")
                    putIfPresent(obj, arrayList, info.education, 0, "education")
                    putIfPresent(obj, arrayList, info.measurements, 0, "measurements")
                    putIfPresent(obj, arrayList, info.bloodtype, 0, "bloodtype")
                    putIfPresent(obj, arrayList, null, info.weight, "weight")
                    putIfPresent(obj, arrayList, info.company, 0, "company")
                    putIfPresent(obj, arrayList, info.salary, 0, "salary")
                    putIfPresent(obj, arrayList, info.school, 0, "graduateschool")
                    putIfPresent(obj, arrayList, null, info.height, "height")
                }
                // flag is sent as pass even when info is null, and it then becomes the only entry
                // in field.
                putIfPresent(obj, arrayList, flag, 0, "pass")
                val stringBuffer = StringBuffer()
                if (arrayList.size > 0) {
                    for (i in arrayList.indices) {
                        stringBuffer.append(arrayList[i])
                        stringBuffer.append(",")
                    }
                }

                //头像
                var file2: File? = null
                if (url != null) {
                    file2 = File(url)
                    file2.exists()
                }
                // The loop leaves a trailing comma, which substring removes. Example: if only
                // username "a" and gender 2 are set and flag is null, arrayList is [username,
                // gender], the buffer is "username,gender," and field becomes "username,gender".
                obj.put("field", if (stringBuffer.toString().length > 0) stringBuffer.toString().substring(0,
                    stringBuffer.toString().length - 1) else stringBuffer.toString())
                // file carries the avatar type string, not a path, and is sent only when it is
                // non-empty.
                if (!TextUtils.isEmpty(file)) {
                    obj.put("avatar_type", file)
                }
                val jsonString = obj.toString()


                val buildApiUrl = buildApiUrl("users/avatar")
                // When url is given and the file exists, the image is uploaded to users/avatar,
                // with &strict=true appended when message is true; the JSON above is not part of
                // that upload. Otherwise the JSON is posted to the buildServUrl form of
                // users/avatar. file2 is set whenever url is non-null, so the !! does not throw
                // here.
                val response: String? = if (url != null && file2!!.exists()) {
                    ApiRequest.uploadMedia(
                        if (message) "$buildApiUrl&strict=$message" else buildApiUrl,
                        file2,
                        null,
                        null
                    )
                } else {
                    ApiRequest.postJson(0, buildServUrl("users/avatar"), jsonString)
                }
                if (response != null) {
                    hashMap = ResponseParser.parseAvatar(response)
                }
                return handleResponseStatus(hashMap, observer)
            } catch (e: JSONException) {
                val message2 = e.message
            }
            return hashMap
        }


        //获取谷歌商品
        @JvmStatic
        fun getGoogleProducts(context: Context?): HashMap<String, Any?>? {
            // Fetches the product list with a GET to pay/products/google and reads it with
            // parseRechargeList.
            var hashMap: HashMap<String, Any?>? = null
            val obj = JSONObject()
            try {
                val data = JSONObject()
                putCommonParams(data, true, context)
                obj.put("data", data)
                obj.toString()
                val jsonString = ApiRequest.getJsonOnce(buildApiUrl("pay/products/google"))
                if (jsonString != null) {
                    hashMap = ResponseParser.parseRechargeList(jsonString)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }


        @JvmStatic
        fun uploadPhoto(
            context: Context?,
            note: String?,
            filePath: String,
            secondFilePath: String?
        ): HashMap<String, Any?>? {
            // Uploads one required file and one optional file to users/photo. The JSON part holds
            // only note, when it is non-null, and the reply goes through parseStatusOnly.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                if (note != null) {
                    obj.put("note", note)
                }
                // filePath is the required file; secondFilePath adds an optional second file.
                val file = File(filePath)
                file.exists()
                var file2: File? = null
                if (secondFilePath != null) {
                    file2 = File(secondFilePath)
                    file2.exists()
                }
                val responseJson = ApiRequest.uploadMedia(buildApiUrl("users/photo"), file, file2, obj.toString())
                if (responseJson != null) {
                    hashMap = ResponseParser.parseStatusOnly(responseJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * Puts one value into json and records its key in arrayList. A non-null string wins, even
         * when it is empty; otherwise number is used only when positive. Example: (null, 0, "gender")
         * adds nothing, while (null, 2, "gender") adds gender=2.
         */
        @JvmStatic
        fun putIfPresent(
            json: JSONObject,
            arrayList: ArrayList<String>,
            value: String?,
            number: Int,
            key: String
        ) {
            // If put throws, the add that follows is skipped, so json and arrayList stay in step
            // with each other.
            try {
                if (value != null) {
                    json.put(key, value)

                    arrayList.add(key)
                } else if (number > 0) {
                    json.put(key, number)
                    arrayList.add(key)
                }

            } catch (e: JSONException) {
                val message = e.message
            }
        }

        //获取房间成员
        @JvmStatic
        fun getRoomMembers(roomId: Int): HashMap<String, Any?>? {
            // buildSignedUrl keeps the %d in the path, and String.format fills it with roomId. The
            // GET runs outside any try, so a failing request reaches the caller.
            val str2 = String.format(buildSignedUrl("yrooms/%d/members", HashMap<String, Any?>()), roomId)
            val statusString = ApiRequest.getJsonOnce(str2)
            var hashMap2: HashMap<String, Any?>? = null
            if (statusString != null) {
                try {
                    val json = JSONObject(statusString)
                    val statusJson = json.optJSONObject("status")
                    if (statusJson != null) {
                        val i = statusJson.optString("statuscode").toInt()
                        val string = statusJson.optString("message")
                        hashMap2 = HashMap()
                        hashMap2["statuscode"] = i
                        hashMap2["message"] = string
                        // On status 0, count comes from totalCount and memberList holds one
                        // RoomMemberInfo per array entry. The fields are mapped from uid, avatar,
                        // nickname, userShowValue, credit, role, guardianState and avatarFrameId.
                        if (i == 0) {
                            val optJSONObject = json.optJSONObject("data")
                            if (optJSONObject != null) {
                                hashMap2["count"] = optJSONObject.optInt("totalCount")
                                val optJSONArray = optJSONObject.optJSONArray("members")
                                if (optJSONArray != null) {
                                    val memberList = ArrayList<Any?>()
                                    var i2 = 0
                                    while (i2 < optJSONArray.length()) {
                                        // A non-object entry gives null here, and the first setter
                                        // then throws. The catch drops memberList, while
                                        // statuscode, message and count stay in the map.
                                        val jSONObject = optJSONArray.optJSONObject(i2)
                                        val roomMemberInfo = RoomMemberInfo()
                                        roomMemberInfo.setUid(jSONObject.optInt("uid"))
                                        roomMemberInfo.setHeadUrl(jSONObject.optString("avatar"))
                                        roomMemberInfo.setNickName(jSONObject.optString("nickname"))
                                        roomMemberInfo.setShowValue(jSONObject.optString("userShowValue"))
                                        roomMemberInfo.setCredit(jSONObject.optInt("credit"))
                                        roomMemberInfo.setRole(jSONObject.optInt("role"))
                                        roomMemberInfo.setGuardian(jSONObject.optInt("guardianState"))
                                        roomMemberInfo.setAvatarFrameId(jSONObject.optInt("avatarFrameId"))
                                        memberList.add(roomMemberInfo)
                                        ++i2
                                    }
                                    hashMap2["memberList"] = memberList
                                }
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    val message = e.message
                }

            }
            return handleResponseStatus(hashMap2, ShowSelfApp.getInstance())
        }

        @JvmStatic
        fun applyProp(
            context: Context?,
            adminPid: Int,
            uid: Int,
            fuid: Int
        ): HashMap<String, Any?>? {
            // Posts admin_pid, uid and fuid under data and reads the reply with parseLocation.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("admin_pid", adminPid)
                data.put("uid", uid)
                data.put("fuid", fuid)
                obj.put("data", data)
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_applyprop.php"), obj.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseLocation(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun buyAvatarFrame(
            fuid: Int,
            context: Context?,
            avatarsetId: Int
        ): HashMap<String, Any?>? {
            // fuid is sent as uid and avatarsetId as adminPropId. The reply is read by
            // parseAvatarFlower.
            var obj: JSONObject? = null
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                obj.put("uid", fuid)
                obj.put("adminPropId", avatarsetId)
                val jsonString = obj.toString()

                val postJson = ApiRequest.postJson(0, buildApiUrl("mall/buy/avatar/frame"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //获取首页房间列表
        @JvmStatic
        fun getHomeRooms(
            type: Int?,
            start: Int,
            count: Int
        ): HashMap<String, Any?>? {
            // type is Int?, and the string template writes a null as the text null, giving the
            // path homepage/rooms/null. The reply is read by parseAttentionRooms, which
            // getThemeRooms also uses.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["start"] = start
                hashMap2["count"] = count
                val jsonString = ApiRequest.getJsonOnce(
                    buildUrl("homepage/rooms/$type", hashMap2)
                )
                if (jsonString != null) {
                    hashMap = ResponseParser.parseAttentionRooms(jsonString)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: java.lang.Exception) {
                val message = e.message
            }
            return hashMap
        }

        //vip兑换金币
        @JvmStatic
        fun exchangeVipGold(
            vip: Int,
            context: Context?
        ): HashMap<String, Any?>? {
            // Posts vip under data to serv_vip_exchange_gold.php and reads the reply with
            // parseAvatarFlower.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("vip", vip)
                obj.put("data", data)
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_vip_exchange_gold.php"), obj.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * 购买道具
         */
        @JvmStatic
        fun buyProp(
            adminPid: Int,
            uid: Int,
            fuid: Int,
            used: Int,
            roomid: Int,
            type: Int,
            context: Context?
        ): HashMap<String, Any?>? {
            // roomid and type are left out when they are -1. admin_pid, uid, fuid and used are
            // always sent, all nested under data.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("admin_pid", adminPid)
                data.put("uid", uid)
                data.put("fuid", fuid)
                data.put("used", used)
                if (roomid != -1) {
                    data.put("roomid", roomid)
                }
                if (type != -1) {
                    data.put("type", type)
                }
                obj.put("data", data)
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_buyprop.php"), obj.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }


        /**
         * Builds a full URL from the API base, the path, then "?" or "&" so that a path already
         * carrying a query keeps it. It adds skeyver, is_android=1, accessToken (the session id),
         * l, a fresh req_id and buildVersionQuery. Example: "pay/channel/3" gives
         * <base>pay/channel/3?skeyver=<n>&is_android=1&accessToken=<session>&l=<lang>&req_id=<uuid>&ver=<name>&subver=<appver>.
         * Callers may append further &key=value pairs, or fill a %s left in the path with
         * String.format.
         */
        @JvmStatic
        fun buildApiUrl(path: String?): String {
            val stringBuffer = StringBuffer(NetConstants.getApiBaseUrl())
            if (path != null) {
                stringBuffer.append(path)
            }
            val skeyver = AppUtils.getSystemInfo().getsKeyVersion()
            ShowSelfApp.getInstance().getApplicationContext()
            val sessionId = AppUtils.getLoginInfo().sessionId
            val language = Utils.getLanguage()
            // path must be non-null. The earlier check only skips the append, while path!! here
            // throws NullPointerException on null.
            if (path!!.contains("?")) {
                stringBuffer.append("&")
            } else {
                stringBuffer.append("?")
            }
            return stringBuffer.append("skeyver=" + skeyver + "&is_android=1&accessToken=" + sessionId + "&l=" + language
                    + "&req_id=" + UUID.randomUUID().toString() + buildVersionQuery()).toString()
        }

        //购买座驾
        @JvmStatic
        fun buyVehicle(
            adminPid: Int,
            context: Context?
        ): HashMap<String, Any?>? {
            // Posts adminPropId to mall/buyvehicle and reads the reply with parseAvatarFlower.
            var obj: JSONObject? = null
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                obj.put("adminPropId", adminPid)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("mall/buyvehicle"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * Builds a relative path rather than a full URL. It starts from "/" instead of the API
         * base, adds the path, then "?" or "&", and then skeyver, is_android=1 and
         * buildVersionQuery. No access token, language or req_id is added; recharge and
         * getRechargeResult instead put sessionid in the body through putCommonParams. Example:
         * "serv_order.php" gives
         * "/serv_order.php?skeyver=<n>&is_android=1&ver=<name>&subver=<appver>". A null path
         * throws at path!!.
         */
        @JvmStatic
        fun buildServUrl(path: String?): String {
            val stringBuffer = StringBuffer("/")
            if (path != null) {
                stringBuffer.append(path)
            }
            val skeyver = AppUtils.getSystemInfo().getsKeyVersion()
            if (path!!.contains("?")) {
                stringBuffer.append("&")
            } else {
                stringBuffer.append("?")
            }
            stringBuffer.append("skeyver=" + skeyver + "&is_android=1" + buildVersionQuery())
            return stringBuffer.toString()
        }

        /**
         * Posts adminPropId to mall/buyvip and reads the reply with parseTypeResult. buyVipProduct
         * reaches a different endpoint with product_id and uses the same parser.
         */
        @JvmStatic
        fun buyVip(adminPropId: Int, context: Context?): HashMap<String, Any?>? {
            var obj: JSONObject? = null
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                obj.put("adminPropId", adminPropId)
                val str = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("mall/buyvip"), str)
                if (postJson != null) {
                    hashMap = ResponseParser.parseTypeResult(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }


        /**
         * type 0 pages the room's managers. Any other type pages users/<uid>/wards/anchor and also
         * sends roomId in the query. The jsonString variable is reused to hold the URL.
         */
        @JvmStatic
        fun getManagers(
            roomId: Int,
            uid: Int,
            type: Int,
            start: Int,
            items: Int
        ): HashMap<String, Any?>? {
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj.put("data", JSONObject())
                var jsonString = obj.toString()
                jsonString = if (type == 0) {
                    val hashMap2 = HashMap<String, Any?>()
                    hashMap2["start"] = start
                    hashMap2["count"] = items
                    buildUrl("yrooms/$roomId/managers", hashMap2)
                } else {
                    val hashMap2 = HashMap<String, Any?>()
                    hashMap2["start"] = start
                    hashMap2["count"] = items
                    hashMap2["roomId"] = roomId
                    buildUrl("users/$uid/wards/anchor", hashMap2)
                }

                val getJsonOnce = ApiRequest.getJsonOnce(jsonString)
                if (getJsonOnce != null) {
                    hashMap = ResponseParser.parseRoomManagers(getJsonOnce)
                    if (hashMap != null) {
                        // type is copied into a non-null parsed map. A null parse result skips
                        // this step, and the status check then returns null.
                        hashMap["type"] = type
                    }
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * 购买守护
         */
        @JvmStatic
        fun buyWard(
            context: Context?,
            uid: Int,
            adminPid: Int,
            roomId: Int
        ): HashMap<String, Any?>? {
            // uid is sent as anchorUid and adminPid as adminPropId, while roomId goes into the
            // path yrooms/<roomId>/buyward.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val obj = JSONObject()
                obj.put("anchorUid", uid)
                obj.put("adminPropId", adminPid)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("yrooms/$roomId/buyward"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }


        /**
         * 获取守护或座驾列表
         */
        @JvmStatic
        fun getWardsOrVehicles(type: Int, start: Int): HashMap<String, Any?>? {
            // type 1 requests mall/wardens/<start>, and type 2 requests mall/vehicles without
            // start. Any other type sends nothing and returns null. type is also passed to
            // parseWardsOrVehicles.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj.put("data", JSONObject())
                obj.toString()
                val jsonString: String? = if (type == 1) {
                    ApiRequest.getJsonOnce(buildApiUrl("mall/wardens/$start"))
                } else if (type == 2) {
                    ApiRequest.getJsonOnce(buildApiUrl("mall/vehicles"))
                } else {
                    null
                }
                if (jsonString != null) {
                    hashMap = ResponseParser.parseWardsOrVehicles(type, jsonString)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        //修改活动简介
        @JvmStatic
        fun updateActIntro(context: Context?, aid: Int, note: String?): HashMap<String, Any?>? {
            // fuid is always sent as 0; aid and note come from the caller. A null note is left out
            // of the body.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("aid", aid)
                data.put("fuid", 0)
                data.put("note", note)
                obj.put("data", data)
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_updateactintro.php"), obj.toString())
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * 获取主题频道列表
         */
        @JvmStatic
        fun getThemeRooms(start: Int, processor: Int, filter: Int): HashMap<String, Any?>? {
            // filter fills the path homepage/themerooms/<filter>, and start and processor become
            // the query values start and count. The request runs outside any try, so request or
            // parse failures reach the caller.
            JSONObject()
            val hashMap2 = HashMap<String, Any?>()
            hashMap2["start"] = start
            hashMap2["count"] = processor
            val getJsonOnce = ApiRequest.getJsonOnce(
                buildUrl("homepage/themerooms/" + filter + "", hashMap2)
            )
            return handleResponseStatus(if (getJsonOnce != null) ResponseParser.parseAttentionRooms(getJsonOnce) else null, ShowSelfApp.getInstance())
        }

        /**
         * 上载视频
         */
        @JvmStatic
        fun uploadVideo(
            videoPath: String?,
            flag: Boolean,
            context: Context?,
            messageInfo: MessageInfo?
        ): HashMap<String, Any?>? {
            // Uploads the file to video/uploadMsgVideo with platform 10 in the query. It then adds
            // videoPath, compressed (from flag) and messageInfo to the parsed map, so the caller
            // gets its inputs back along with the result.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val file: File? = if (videoPath != null) {
                    File(videoPath)
                } else {
                    null
                }
                val hashMap2 = HashMap<String, Any?>()
                hashMap2.put("platform", 10)
                val currentTimeMillis = System.currentTimeMillis()
                val uploadVideo = ApiRequest.uploadVideo(
                    file,
                    buildUrl("video/uploadMsgVideo", hashMap2)
                )
                val currentTimeMillis2 = System.currentTimeMillis()
                if (uploadVideo != null) {
                    hashMap = ResponseParser.parseVideoUrl(uploadVideo)
                    // If parseVideoUrl returns null, the !! throws NullPointerException. The catch
                    // absorbs it, and the method returns null.
                    hashMap!!["videoPath"] = videoPath
                    hashMap["compressed"] = flag
                    hashMap["messageInfo"] = messageInfo
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: java.lang.Exception) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * Asks for the live room beside roomId, which a swipe up on the room page opens; callback
         * gets the reply (data.roomId, data.bigAvatar).
         */
        @JvmStatic
        fun getNextRoom(roomId: Int, context: Context?, callback: RequestCallback) {
            BaseHttpRequest(buildApiUrl("yrooms/$roomId/next"), TaggedHolder(TaggedHolder.KIND_PARAMS), com.elbetix.basehttp.ResponseParser(1), context).requestPost(callback)
        }

        /**
         * String.format fills the %s in homepage/rooms/%s with roomId, and the reply is read by
         * parseThemeList.
         */
        @JvmStatic
        fun getRoomInfo(roomId: Int): HashMap<String, Any?>? {
            var hashMap: HashMap<String, Any?>? = null
            try {
                val obj = JSONObject()
                obj.put("data", JSONObject())
                obj.toString()
                val getJsonOnce = ApiRequest.getJsonOnce(String.format(buildApiUrl("homepage/rooms/%s"), roomId.toString() + ""))
                if (getJsonOnce != null) {
                    hashMap = ResponseParser.parseThemeList(getJsonOnce)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * Posts account as key and type under data. The result skips handleResponseStatus, and no
         * reply or a JSONException gives null.
         */
        @JvmStatic
        fun verifyAccount(account: String?, type: String?): HashMap<String, Any?>? {
            val obj = JSONObject()
            return try {
                val data = JSONObject()
                data.put("key", account)
                data.put("type", type)
                obj.put("data", data)
                val jsonString = obj.toString()
                val responseJson = ApiRequest.postJson(0, buildServUrl("serv_verifyaccount.php"), jsonString)
                if (responseJson != null) {
                    ResponseParser.parseAvatarFlower(responseJson)
                } else null
            } catch (e: JSONException) {
                val message = e.message
                null
            }
        }

        //获取设置
        @JvmStatic
        val settings: HashMap<String, Any?>?
            get() {
                // Every read of this property sends a new GET to sys/settings and hands the raw
                // reply, even when null, to parseAppConfig. The result is not status-checked, and
                // any Exception yields null.
                return try {
                    ResponseParser.parseAppConfig(ApiRequest.getJsonOnce(buildApiUrl("sys/settings")))
                } catch (e: Exception) {
                    val message = e.message
                    null
                }
            }

        //校验兑换密码
        @JvmStatic
        fun checkExchangePassword(uid: Int, password: String?): HashMap<String, Any?>? {
            // Posts uid and password to users/check/exchange/password and reads the reply with
            // parseStatusResult. Any Exception returns null.
            var obj: JSONObject? = null
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj = JSONObject()
                obj.put("uid", uid)
                obj.put("password", password)
                val str2 = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("users/check/exchange/password"), str2)
                if (postJson != null) {
                    hashMap = ResponseParser.parseStatusResult(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * Pages the gift list with startindex and recordnum under data and reads the reply with
         * parseGiftList, the same parser getUserGifts uses.
         */
        @JvmStatic
        fun getSysGifts(start: Int, context: Context?, count: Int): HashMap<String, Any?>? {
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("startindex", start)
                data.put("recordnum", count)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_getsysgifts.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseGiftList(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getDiamondExchange(context: Context?): HashMap<String, Any?>? {
            // GETs the exchange products from pay/diamond/exchange, and exchangeDiamond POSTs a
            // chosen productid to the same path.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val getJsonOnce = ApiRequest.getJsonOnce(buildApiUrl("pay/diamond/exchange"))
                if (getJsonOnce != null) {
                    hashMap = ResponseParser.parseProductList(getJsonOnce)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun extendRewardHallTask(context: Context?, fuid: Int, days: Int, rewardIds: String?): HashMap<String, Any?>? {
            // Sends fuid, rewardids and days under data. A null rewardIds is left out of the body.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("fuid", fuid)
                data.put("rewardids", rewardIds)
                data.put("days", days)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_rewardhalltaskext.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getAlbums(uid: Int, type: Int, start: Int, count: Int, context: Context?): HashMap<String, Any?>? {
            // uid goes into the query only when it is positive. type is not sent; it is stored
            // into the result after parsing.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj.put("data", JSONObject())
                obj.toString()
                val hashMap2 = HashMap<String, Any?>()
                if (uid > 0) {
                    hashMap2["uid"] = uid
                }
                hashMap2["start"] = start
                hashMap2["count"] = count
                val getJsonOnce = ApiRequest.getJsonOnce(buildUrl("albums", hashMap2))
                if (getJsonOnce != null) {
                    hashMap = ResponseParser.parseAlbumsAndMedia(getJsonOnce)
                    // If parseAlbumsAndMedia returns null, the !! throws NullPointerException.
                    // This method catches only JSONException, so that exception reaches the
                    // caller.
                    hashMap!!["type"] = type
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun exchangeDiamond(productId: Int): HashMap<String, Any?>? {
            // Inline parsing with the same "fail", connect and null rules as sendFlower. Only
            // JSONException is caught, so a non-numeric statuscode reaches the caller as
            // NumberFormatException.
            val hashMap: HashMap<String, Any?> = HashMap()
            try {
                val obj = JSONObject()
                obj.put("productid", productId)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("pay/diamond/exchange"), jsonString)
                if (postJson != null) {
                    if (postJson == "fail") {
                        hashMap["connect"] = Integer.valueOf(1)
                    } else {
                        hashMap["connect"] = Integer.valueOf(0)
                        val json = JSONObject(postJson)
                        val statusCode = json.optJSONObject("status")
                        val dataJson = json.optJSONObject("data")
                        if (statusCode == null) {
                            return null
                        }
                        val i2 = statusCode.optString("statuscode").toInt()
                        val message = statusCode.optString("message")
                        hashMap["statuscode"] = i2
                        hashMap["message"] = message
                        // On status 0, data's diamond value is stored under the plural key
                        // diamonds. money and goldingot keep their names, and a missing data
                        // object throws NullPointerException to the caller.
                        if (i2 == 0) {
                            val money = dataJson.optInt("money")
                            val diamond = dataJson.optInt("diamond")
                            val goldingot = dataJson.optInt("goldingot")
                            hashMap["money"] = money
                            hashMap["diamonds"] = diamond
                            hashMap["goldingot"] = goldingot
                        }
                    }
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getViewHistory(start: Int, context: Context?, count: Int): HashMap<String, Any?>? {
            // Pages the view history with start and count in the query. GetAttentionRoomParser
            // reads the reply, and any Exception returns null.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["start"] = start
                hashMap2["count"] = count
                val getJsonOnce = ApiRequest.getJsonOnce(buildUrl("yrooms/viewHistory", hashMap2))
                if (getJsonOnce != null) {
                    @Suppress("UNCHECKED_CAST")
                    hashMap = GetAttentionRoomParser.parseFansConsumResult(getJsonOnce) as HashMap<String, Any?>?
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * Sends a DELETE to albums/comment with cid in the query. The same path answers a GET in
         * getAlbumComments and a POST in postAlbumComment.
         */
        @JvmStatic
        fun deleteAlbumComment(commentId: Int, context: Context?): HashMap<String, Any?>? {
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                obj.put("data", JSONObject())
                obj.toString()
                val hashMap2 = HashMap<String, Any?>()
                hashMap2["cid"] = commentId
                val response = ApiRequest.sendDeleteOnce(buildUrl("albums/comment", hashMap2))
                if (response != null) {
                    hashMap = ResponseParser.parseStatus(response)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getVipDetail(gender: Int, context: Context?): HashMap<String, Any?>? {
            // Posts gender under data to serv_getvipdetail.php and reads the reply with
            // parseVipInfo.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("gender", gender)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_getvipdetail.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseVipInfo(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        /**
         * Posts anchorUid and roomId to the like path. unlikeRecommendAnchor sends the same body
         * to the unlike path, and both read the reply with parseStatusResult.
         */
        @JvmStatic
        fun likeRecommendAnchor(anchorUid: Int, roomId: Int): HashMap<String, Any?>? {
            var hashMap: HashMap<String, Any?>? = null
            try {
                val obj = JSONObject()
                obj.put("anchorUid", anchorUid)
                obj.put("roomId", roomId)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("user/promotion/like/recommend/anchor"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseStatusResult(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun getUpdateVersion(): HashMap<String, Any?>? {
            // Hands the raw reply of sys/app/update/version, even when null, to parseUpdateInfo
            // without a status check. Any Exception yields null.
            return try {
                ResponseParser.parseUpdateInfo(ApiRequest.getJsonOnce(buildApiUrl("sys/app/update/version")))
            } catch (e: Exception) {
                val message = e.message
                null
            }
        }

        @JvmStatic
        fun unlikeRecommendAnchor(anchorUid: Int, roomId: Int): HashMap<String, Any?>? {
            // Mirrors likeRecommendAnchor against the unlike path, with the same body and the same
            // parser.
            var hashMap: HashMap<String, Any?>? = null
            try {
                val obj = JSONObject()
                obj.put("anchorUid", anchorUid)
                obj.put("roomId", roomId)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("user/promotion/unlike/recommend/anchor"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseStatusResult(postJson)
                }
                return handleResponseStatus(hashMap, ShowSelfApp.getInstance())
            } catch (e: Exception) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun giveGifts(context: Context?, fuid: Int, type: Int, category: Int, gids: String?, note: String?): HashMap<String, Any?>? {
            // type and category are left out when they are 0. fuid, gids and note are always put,
            // and a null gids or note removes that key.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("fuid", fuid)
                if (type != 0) {
                    data.put("type", type)
                }
                if (category != 0) {
                    data.put("category", category)
                }
                data.put("gids", gids)
                data.put("note", note)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_givegifts.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseAvatarFlower(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        @JvmOverloads
        fun enterRoom(roomId: Int, startShow: Int, greetings: String?, uid: Int, isApp: Boolean, addDecoration: Int, context: Context?, showType: Int = 0): HashMap<String, Any?>? {
            var hashMap: HashMap<String, Any?>? = null
            try {
                val obj = JSONObject()
                obj.put("roomid", roomId)
                obj.put("greetings", greetings)
                obj.put("start_show", startShow)
                obj.put("isApp", isApp)
                obj.put("uid", uid)
                obj.put("addDecoration", addDecoration)
                obj.put("showType", showType)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildApiUrl("yrooms/" + roomId + "/enter"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseChatSettings(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }

        @JvmStatic
        fun buyVipProduct(productId: Int, context: Context?): HashMap<String, Any?>? {
            // Posts product_id under data to serv_buy_vip.php and reads the reply with
            // parseTypeResult.
            val obj = JSONObject()
            var hashMap: HashMap<String, Any?>? = null
            try {
                val data = JSONObject()
                data.put("product_id", productId)
                obj.put("data", data)
                val jsonString = obj.toString()
                val postJson = ApiRequest.postJson(0, buildServUrl("serv_buy_vip.php"), jsonString)
                if (postJson != null) {
                    hashMap = ResponseParser.parseTypeResult(postJson)
                }
                return handleResponseStatus(hashMap, context)
            } catch (e: JSONException) {
                val message = e.message
            }
            return hashMap
        }
    }

    /**
     * 账号密码登陆逻辑
     */
    fun loginWithMobilePassword(
        context: Context?,
        num: String?,
        password: String?,
        areaCode: String?
    ): HashMap<String, Any?>? {
        // Posts phone, password and nationCode with common parameters but no session id (b is
        // false). The raw reply, null included, is saved with saveLoginFailResponse before
        // parsing. parseLoginResponse stores session data and sets target on success. Status 0
        // saves login type 6, and any other status reports the raw reply.
        var statusCode: HashMap<String, Any?>? = null
        try {
            val objtool = JSONObject()
            putCommonParams(objtool, false, context)
            objtool.put("phone", num)
            objtool.put("password", password)
            objtool.put("nationCode", areaCode)
            val token = objtool.toString()
            val netString = ApiRequest.postJson(0, buildApiUrl("users/login/mobile/pass"), token)

            AppUtils.saveLoginFailResponse(netString)

            statusCode = parseLoginResponse(netString)
            if (statusCode != null) {
                if (statusCode.get("statuscode") as Int == 0) {
                    AppUtils.saveLoginType(6)
                } else {
                    Utils.reportError("手机账号密码登录失败：" + netString)
                }
            }
            //登录信息
            val loginInfo = target as LoginResultInfo?
            if (loginInfo != null && loginInfo.sessionId != null) {
                // target is set only by a successful parseLoginResponse, so after a failed attempt
                // this block sees whatever target held before. With a session id, the login is
                // marked as type 6 and saved again.
                loginInfo.setLoginType(6)
                AppUtils.saveLoginInfo(loginInfo)
            }
            return statusCode
        } catch (e: JSONException) {
            val message = e.message
        }
        return statusCode
    }

    fun loginWithToken(
        context: Context?,
        type: Int,
        loginToken: String?
    ): HashMap<String, Any?>? {
        // Performs the automatic login with a stored loginToken against users/login/auto. Unlike
        // the other logins, it saves no raw reply, reports no failure, and records the caller's
        // type on status 0.
        var statusCode: HashMap<String, Any?>? = null
        try {
            val objtool = JSONObject()
            putCommonParams(objtool, false, context)
            objtool.put("loginToken", loginToken)
            val token = objtool.toString()

            statusCode = parseLoginResponse(ApiRequest.postJson(0, buildApiUrl("users/login/auto"), token))
            //登录结果不空 状态码解析0 表示成功
            if (statusCode != null && statusCode.get("statuscode") as Int == 0) {
                AppUtils.saveLoginType(type)
            }
            //登录信息
            val loginInfo = target as LoginResultInfo?
            if (loginInfo != null) {
                // target is re-saved with the token whenever it is non-null, without the sessionId
                // check that the other login methods use.
                loginInfo.setLoginToken(loginToken)
                AppUtils.saveLoginInfo(target as LoginResultInfo?)
            }
            return statusCode
        } catch (e: JSONException) {
            val message = e.message
        }
        return statusCode
    }

    //获取黑名单
    fun getBlockedUsers(startIndex: Int, context: Context?, count: Int): HashMap<String, Any?>? {
        // Loads target from the stored login info when it is null, then GETs users/<userId>/block
        // with start and count. If target holds another type, the cast throws ClassCastException,
        // the catch absorbs it and null is returned.
        var hashMap: HashMap<String, Any?>? = null
        try {
            if (target as LoginResultInfo? == null) {
                target = AppUtils.getLoginInfo()
            }
            val hashMap2 = HashMap<String, Any?>()
            hashMap2["start"] = startIndex
            hashMap2["count"] = count
            val str = "" + (target as LoginResultInfo).userId
            val getJsonOnce =
                ApiRequest.getJsonOnce(buildUrl("users/$str/block", hashMap2))
            if (getJsonOnce != null) {
                hashMap = ResponseParser.parseBlockUsers(getJsonOnce)
            }
            return handleResponseStatus(hashMap, context)
        } catch (e: Exception) {
            val message = e.message
        }

        return hashMap
    }

    fun loginWithSmsCode(
        context: Context?,
        useraccount: String?,
        code: String?,
        codeId: Int,
        areaCode: String?
    ): HashMap<String, Any?>? {
        // Follows the same flow as loginWithMobilePassword against users/login/mobile, with code
        // sent as smscode and codeId as random. Success also saves login type 6.
        var statusCode: HashMap<String, Any?>? = null
        try {
            val objtool = JSONObject()
            putCommonParams(objtool, false, context)
            objtool.put("phone", useraccount)
            objtool.put("random", codeId)
            objtool.put("smscode", code)
            objtool.put("nationCode", areaCode)
            val token = objtool.toString()
            val netString = ApiRequest.postJson(0, buildApiUrl("users/login/mobile"), token)

            AppUtils.saveLoginFailResponse(netString)


            statusCode = parseLoginResponse(netString)
            if (statusCode != null) {
                if (statusCode.get("statuscode") as Int == 0) {
                    AppUtils.saveLoginType(6)
                } else {
                    Utils.reportError("手机账号验证码登录失败：" + netString)
                }
            }

            val loginInfo = target as LoginResultInfo?
            if (loginInfo != null && loginInfo.sessionId != null) {
                loginInfo.setLoginType(6)
                AppUtils.saveLoginInfo(loginInfo)
            }
            return statusCode
        } catch (e: JSONException) {
            val message = e.message
        }
        return statusCode
    }


    fun loginThirdParty(
        type: Int,
        account: String?,
        oAuthToken: String?,
        expires: Long,
        flag: Int,
        openid: String?,
        context: Context?
    ): HashMap<String, Any?>? {
        // type picks the provider path and the username prefix: 4 uses "line" and adds openid when
        // given, 5 uses "gg" and 7 uses "fb". Example: type 5 with account "123" posts username
        // "gg123" to users/login/google. flag is sent as roomid, expires as token_expire and
        // oAuthToken as token.
        var statusCode: HashMap<String, Any?>? = null
        try {
            val objtool = JSONObject()
            putCommonParams(objtool, false, context)
            objtool.put("type", type)
            objtool.put("roomid", flag)
            var path: String? = null
            if (type == 4) {
                objtool.put("username", "line$account")
                if (null != openid) objtool.put("openid", openid)
                path = "users/login/line"
            } else if (type == 5) {
                objtool.put("username", "gg$account")
                path = "users/login/google"
            } else if (type == 7) { //facebook登陆
                objtool.put("username", "fb$account")
                path = "users/login/facebook"
            }
            objtool.put("token_expire", expires)
            objtool.put("token", oAuthToken)

            val token = objtool.toString()


            // Any other type leaves path null. buildApiUrl then throws NullPointerException, which
            // this method's JSONException catch does not cover.
            val netString = ApiRequest.postJson(0, buildApiUrl(path), token)
            AppUtils.saveLoginFailResponse(netString)

            //解析返回参数
            statusCode = parseLoginResponse(netString)
            if (statusCode != null) {
                if (statusCode.get("statuscode") as Int == 0) {
                    AppUtils.saveLoginType(type)
                } else {
                    Utils.reportError("第三方登录失败：" + netString)
                }
            }

            val loginInfo = target as LoginResultInfo?
            if (loginInfo != null && loginInfo.sessionId != null) {
                loginInfo.setLoginType(type)
                // When a session was returned, target keeps the provider token as its access
                // token, and the stored login info then holds that token.
                loginInfo.setAccessToken(oAuthToken)

                AppUtils.saveLoginInfo(loginInfo)
            }
            return statusCode
        } catch (e: JSONException) {
            val message = e.message
        }

        return statusCode
    }

    /**
     * PUTs the password to users/<userId>/detailinfo for the current user, loading target from the
     * stored login info when it is null. It returns parseRetMsg's result without the status check.
     * Only JSONException is caught.
     */
    fun getDetailInfoWithPassword(password: String?): HashMap<String, Any?>? {
        return try {
            val obj = JSONObject()
            obj.put("password", password)
            val jsonString = obj.toString()
            if (target as LoginResultInfo? == null) {
                target = AppUtils.getLoginInfo()
            }
            val loginInfo = "" + (target as LoginResultInfo).userId

            ResponseParser.parseRetMsg(ApiRequest.putJson(0, buildApiUrl("users/$loginInfo/detailinfo"), jsonString))
        } catch (e: JSONException) {
            val message = e.message
            null
        }
    }

    /**
     * @param code         Android authorization code
     * @param codeVerifier Android code verifier
     */
    fun loginWithTiktok(
        context: Context?,
        code: String?,
        codeVerifier: String?
    ): HashMap<String, Any?>? {
        // Posts the authorization code and verifier, with common parameters and no session id, to
        // users/login/tiktok. It otherwise follows loginWithMobilePassword, using login type 9.
        var statusCode: HashMap<String, Any?>? = null
        try {
            val objtool = JSONObject()
            putCommonParams(objtool, false, context)
            objtool.put("code", code)
            objtool.put("codeVerifier", codeVerifier)
            val token = objtool.toString()
            val netString = ApiRequest.postJson(0, buildApiUrl("users/login/tiktok"), token)
            AppUtils.saveLoginFailResponse(netString)

            statusCode = parseLoginResponse(netString)
            if (statusCode != null) {
                if (statusCode.get("statuscode") as Int == 0) {
                    AppUtils.saveLoginType(9)
                } else {
                    Utils.reportError("第三方登录失败：" + netString)
                }
            }

            val loginInfo = target as LoginResultInfo?
            if (loginInfo != null && loginInfo.sessionId != null) {
                loginInfo.setLoginType(9)
                // The authorization code, not a token from the reply, is stored as the access
                // token of the saved login info.
                loginInfo.setAccessToken(code)
                AppUtils.saveLoginInfo(loginInfo)
            }
            return statusCode
        } catch (e: JSONException) {
            val message = e.message
        }
        return statusCode
    }

    /**
     * target must be a WeekGiftRankFragment. Negative pages and an empty gift list are ignored.
     * Otherwise selectedIndex keeps the raw page while the list index wraps by modulo. Example:
     * with 3 gifts, page 7 sets selectedIndex 7 and calls updateRankList(1).
     */
    fun setCurrentBannerPage(page: Int) {
        val fragment = target as WeekGiftRankFragment
        if (fragment.gifts.size == 0 || page < 0) {
            return
        } else {
            fragment.selectedIndex = (page)
            val index = (page % fragment.gifts.size)

            if (fragment.gifts.size - 1 >= index) {
                fragment.updateRankList(index)
            }
        }
    }

    /**
     * action 1 blocks user blockedUid with POST, and 2 unblocks blockedUid with DELETE. Any other value sends DELETE
     * to the current user's whole block path. target is filled from the stored login info when
     * null.
     */
    fun blockUser(blockedUid: Int, context: Context?, action: Int): HashMap<String, Any?>? {
        var jsonString: String = ""
        var hashMap: HashMap<String, Any?>? = null
        try {
            jsonString = JSONObject().toString()
            if (target as LoginResultInfo? == null) {
                target = AppUtils.getLoginInfo()
            }
            val postDeleteJson: String?
            if (action == 1) {
                val uid = "" + (target as LoginResultInfo).userId
                postDeleteJson = ApiRequest.postJson(0,
                    buildApiUrl("users/" + uid + "/block/" + blockedUid),
                    jsonString)
            } else if (action == 2) {
                val uid = "" + (target as LoginResultInfo).userId
                postDeleteJson = ApiRequest.sendDeleteOnce(buildApiUrl("users/" + uid + "/block/" + blockedUid))
            } else {
                val uid = "" + (target as LoginResultInfo).userId
                postDeleteJson = ApiRequest.sendDeleteOnce(buildApiUrl("users/" + uid + "/block"))
            }

            // All three actions are read with parseAvatarFlower. A ClassCastException from a
            // target of another type is caught and yields null.
            if (postDeleteJson != null) {
                hashMap = ResponseParser.parseAvatarFlower(postDeleteJson)
            }
            return handleResponseStatus(hashMap, context)
        } catch (e: java.lang.Exception) {
            val message = e.message
        }
        return hashMap
    }

    fun setMessagePush(flag: Int, context: Context?): HashMap<String, Any?>? {
        var jsonString = ""
        // PUTs "{}" to users/<userId>/messagepush with flag in the query, loading target from the
        // stored login info when it is null. parseStatusData reads the reply, and any Exception
        // returns null.
        var hashMap: HashMap<String, Any?>? = null
        try {
            jsonString = JSONObject().toString()
            if (target as LoginResultInfo? == null) {
                target = AppUtils.getLoginInfo()
            }
            val hashMap2 = HashMap<String, Any?>()
            hashMap2["flag"] = flag
            val uid = "" + (target as LoginResultInfo).userId
            val postJson = ApiRequest.putJson(0, buildUrl("users/$uid/messagepush", hashMap2), jsonString)
            if (postJson != null) {
                hashMap = ResponseParser.parseStatusData(postJson)
            }
            return handleResponseStatus(hashMap, context)
        } catch (e: Exception) {
            val message = e.message
        }

        return hashMap
    }

    fun setMessagePushApiece(flag: Int, context: Context?, roomId: Int): HashMap<String, Any?>? {
        var jsonString: String = ""
        // Same as setMessagePush on the messagepush/apiece path, with roomId added to the query
        // next to flag.
        var hashMap: HashMap<String, Any?>? = null
        try {
            jsonString = JSONObject().toString()
            if (target as LoginResultInfo? == null) {
                target = AppUtils.getLoginInfo()
            }
            val hashMap2 = HashMap<String, Any?>()
            hashMap2["flag"] = flag
            hashMap2["roomId"] = roomId
            val uid = "" + (target as LoginResultInfo).userId
            val postJson = ApiRequest.putJson(0,
                buildUrl("users/$uid/messagepush/apiece", hashMap2),
                jsonString)
            if (postJson != null) {
                hashMap = ResponseParser.parseStatusData(postJson)
            }
            return handleResponseStatus(hashMap, context)
        } catch (e: Exception) {
            val message = e.message
        }
        return hashMap
    }

    /**
     * 关注/取消关注
     */
    fun followUser(position: Int, flag: Context?, openid: Int): HashMap<String, Any?>? {
        // position is the user id placed in the follow path, and flag is the Context used for the
        // status check. openid 1 POSTs users/<self>/follow/<position>, and any other value DELETEs
        // that path.
        var jsonString: String = ""
        var hashMap: HashMap<String, Any?>? = null
        try {
            jsonString = JSONObject().toString()
            if (target as LoginResultInfo? == null) {
                target = AppUtils.getLoginInfo()
            }

            val postJson: String?
            if (openid == 1) {
                postJson = ApiRequest.postJson(0,
                    buildApiUrl("users/" + (target as LoginResultInfo).userId + "/follow/" + position),
                    jsonString)
            } else {
                postJson = ApiRequest.sendDeleteOnce(buildApiUrl("users/" + (target as LoginResultInfo).userId + "/follow/" + position))
            }

            if (postJson != null) {
                hashMap = ResponseParser.parseAvatarFlower(postJson)
                // success must be a Boolean in the parsed map; a missing value throws and the
                // catch returns null. type becomes openid on success and 3 on failure, and fuid is
                // position. Example: position 88, openid 1 and success true give type 1, fuid 88
                // and updateUids(88, true).
                val isSuccess = hashMap!!["success"] as Boolean
                hashMap["type"] = if (isSuccess) openid else 3
                hashMap["fuid"] = position
                if (isSuccess) {
                    AppUtils.updateUids(position, openid == 1)
                }
            }
            return handleResponseStatus(hashMap, flag)
        } catch (e: Exception) {
            val message = e.message
        }
        return hashMap
    }

    /**
     * ping 指定主机并整理输出
     */
    fun pingHost(hostName: String) {
        // Runs the system ping four times and rewrites its output into lines of byte count, target
        // IP, sequence, ttl and time. The text is then appended to target, which must be a
        // SpeedTester. The call blocks until ping exits.
        var host = hostName
        val sbTemp = StringBuilder(256)
        // If hostName has a parenthesised part, only that part is pinged. Example: "host
        // (a.b.c.d)" pings a.b.c.d, while the error lines still show the full hostName.
        val pattern = Pattern.compile("(?<=\\().*?(?=\\))")
        val matcher = pattern.matcher(host)
        if (matcher.find()) {
            host = matcher.group()
        }

        val ipPattern = "([\\d]+\\.)+[\\d]+"
        var strInfo = ""

        var reader: BufferedReader? = null
        var process: Process? = null
        try {
            val ping = "ping -c 4 $host"
            process = Runtime.getRuntime().exec(ping)
            reader = BufferedReader(InputStreamReader(process.inputStream))
            var buffer: String? = null
            // Lines are concatenated without separators, so the regexes below run over one long
            // string.
            while (reader.readLine().also { buffer = it } != null) {
                strInfo = strInfo + buffer as String
            }
            reader.close()
            process.waitFor()
        } catch (e: IOException) {
            Log.i("IOException", "e=" + e.message)
        } catch (e: InterruptedException) {

            // Restores the interrupt flag so code further up the stack can see the interruption.
            // The output read so far is still processed.
            Thread.currentThread().interrupt()
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
            try {
                process?.destroy()
            } catch (e: Exception) {
            }
        }

        // A reply carrying icmp_seq=1 counts as success. Without one, empty output is reported as
        // an unknown host or network error, and any other output is reported as a timeout.
        val state =
            Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)").matcher(strInfo)
        if (state.find()) {
            Log.i("SJLogLDNetPing", "status" + strInfo)
            sbTemp.append("\t" + strInfo)
        } else {
            if (strInfo.length == 0) {
                sbTemp.append("unknown host or network error")
            } else {
                sbTemp.append("timeout")
            }
        }

        val statusInfo = sbTemp.toString()
        val result = StringBuilder()
        // The two failure markers map to ping-style error lines that name the original hostName.
        // Only the remaining case reaches the parsing branch.
        if (statusInfo.contains("timeout")) {
            result.append("ping: cannot resolve " + hostName + ": Timeout")
        } else if (statusInfo.contains("unknown")) {
            result.append("ping: cannot resolve " + hostName + ": Unknown host")
        } else {
            var m: Matcher?
            var targetIP: String? = null
            // targetIP ends up as the last parenthesised dotted number in the output, or null if
            // there is none.
            val ipPatternIP = "(?<=\\()$ipPattern(?=\\))"
            m = Pattern.compile(ipPatternIP).matcher(statusInfo)
            while (m.find()) {
                targetIP = m.group().toString().trim { it <= ' ' }
            }

            val lBytes = ArrayList<String>()
            // Only all-digit matches are kept, which drops, for instance, a lone space matched
            // just before "bytes".
            val byteRegex = "(?<=\\D)([\\s0-9]+)(?=bytes)"
            m = Pattern.compile(byteRegex).matcher(statusInfo)
            while (m.find()) {
                val temp = m.group().toString().trim { it <= ' ' }
                if (m.group().toString().trim { it <= ' ' }.matches("\\d+".toRegex())) {
                    lBytes.add(temp)
                }
            }


            val TTLRegex = "(?<=ttl=)([0-9]+)(?=\\s)"
            val ttlList = ArrayList<String>()
            m = Pattern.compile(TTLRegex).matcher(statusInfo)
            while (m.find()) {
                val temp = m.group().toString().trim { it <= ' ' }
                ttlList.add(temp)
            }

            // Time values are the numbers between = and ms, so "time=12.3 ms" yields 12.3.
            val timeRegex = "(?<==)([\\.0-9\\s]+)(?=ms)"
            val timeList = ArrayList<String>()
            m = Pattern.compile(timeRegex).matcher(statusInfo)
            while (m.find()) {
                val temp = m.group().toString().trim { it <= ' ' }
                timeList.add(temp)
            }


            val icmp_seqRegex = "(?<=icmp_seq=)([0-9]+)(?=\\s)"
            val icmp_seqList = ArrayList<String>()
            m = Pattern.compile(icmp_seqRegex).matcher(statusInfo)
            while (m.find()) {
                val temp = m.group().toString().trim { it <= ' ' }
                icmp_seqList.add(temp)
            }

            // Writes one line per time value, the last one without a trailing newline. lBytes,
            // icmp_seqList and ttlList must each hold at least as many entries as timeList, since
            // they are read at the same indexes.
            val sizeOflBytes = timeList.size
            for (i in 0 until sizeOflBytes - 1) {
                result.append(lBytes[i] + "bytes from " + targetIP + ": icmp_seq=#" + icmp_seqList[i] + " ttl=" + ttlList[i] + " time=" + timeList[i] + "ms" + "\n")
            }
            result.append(lBytes[sizeOflBytes - 1] + "bytes from " + targetIP + ": icmp_seq=#" + icmp_seqList[sizeOflBytes - 1] + " ttl=" + ttlList[sizeOflBytes - 1] + " time=" + timeList[sizeOflBytes - 1] + "ms")
        }
        val finished = result.toString()
        (target as SpeedTester).appendLog(finished)
    }

    //解析登录信息
    fun parseLoginResponse(jSONString: String?): HashMap<String, Any?>? {
        // Turns a login reply into a map with statuscode and message. On status 0 it also stores
        // session and settings data as side effects and sets target to the parsed LoginResultInfo.
        // A null reply, a reply without status, or a non-numeric statuscode gives null.
        if (jSONString == null) {
            return null
        }

        var hashMap: HashMap<String, Any?>? = null
        try {
            val jSONObj = JSONObject(jSONString)
            val statusObj = jSONObj.optJSONObject("status")
            if (statusObj == null) {
                return null
            }

            // toInt throws on a missing or non-numeric statuscode before hashMap exists, so the
            // catch leaves hashMap null and the method returns null.
            val statusCode = statusObj.optString("statuscode").toInt()
            val message = statusObj.optString("message")
            hashMap = HashMap()
            hashMap["statuscode"] = statusCode
            hashMap["message"] = message

            if (statusCode == 0) {
                val dataObj = jSONObj.optJSONObject("data")
                val context = jSONObj.optJSONObject("context")
                // Only context keys starting with CT-G are kept. They are stored as one JSON
                // string under sesssionGroup, in the preferences file of the same name.
                if (context != null) {
                    val iteKey = context.keys()
                    val jsonObject = JSONObject()
                    while (iteKey.hasNext()) {
                        val strKey = iteKey.next()
                        val strValue = context.optString(strKey)
                        if (strKey.startsWith("CT-G")) {
                            jsonObject.put(strKey, strValue)
                        }
                    }

                    val sessionGroup = jsonObject.toString()
                    val sharedPreferences = ShowSelfApp.getInstance().getSharedPreferences("sesssionGroup", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putString("sesssionGroup", sessionGroup)
                    editor.apply()
                }
                // regHours 0 triggers an Adjust event. A reply with status 0 but no data throws
                // here, and the catch keeps the map with only statuscode and message.
                val regHours = dataObj.optInt("regHours")
                if (regHours == 0) {
                    Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")) //注册用户上报
                }
                // The parsed login info is saved and returned under loginresult. Its alterpwd
                // value is written to the myLoginInfo preferences with a synchronous commit.
                val loginInfo = LoginResultInfo.jsonToLoginInfo(dataObj.toString())
                if (loginInfo != null) {
                    AppSession.getDefaultInstance()
                    val alertType = loginInfo.alterpwd
                    val editor = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit()
                    editor.putInt("alterpwd", alertType)
                    editor.commit()
                    AppUtils.saveLoginInfo(loginInfo)
                    hashMap["loginresult"] = loginInfo
                }
                AppSession.getDefaultInstance()
                // Both notification intervals go to myLoginInfo, and a missing value is stored as
                // 0.
                val notifinterval = dataObj.optInt("resource_notifinterval")
                val editor = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit()
                editor.putInt("resource_notifinterval", notifinterval)
                editor.commit()
                val androidNotifinterval = dataObj.optInt("android_notifinterval")
                val sharedPreferences = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE)
                val editors = sharedPreferences.edit()
                editors.putInt("android_notifinterval", androidNotifinterval)
                editors.commit()

                hashMap["title"] = dataObj.optString("title")
                hashMap["mail_title"] = dataObj.optString("mail_title")
                hashMap["mail_content"] = dataObj.optString("mail_content")
                hashMap["gift_title"] = dataObj.optString("gift_title")
                hashMap["gift_image"] = dataObj.optString("gift_image")
                hashMap["descr"] = dataObj.optString("descr")
                hashMap["gift_id"] = dataObj.optInt("gift_id")
                hashMap["access_token"] = dataObj.optString("access_token")
                hashMap["refresh_token"] = dataObj.optString("refresh_token")
                hashMap["union_id"] = dataObj.optString("union_id")
                hashMap["open_id"] = dataObj.optString("open_id")

                //解析推荐人数据
                val recommend_users = dataObj.optJSONArray("recommend_users")
                // recommend_users becomes a list of UserInfo built from uid, avatar, nickname (as
                // username) and gender. The key is absent when the array is missing or empty.
                if (recommend_users != null && recommend_users.length() > 0) {
                    val `object`: MutableList<Any> = ArrayList()
                    for (i in 0 until recommend_users.length()) {
                        val obj = recommend_users.optJSONObject(i)
                        val userInfo = UserInfo()
                        userInfo.setUid(obj.optInt("uid"))
                        userInfo.setAvatar(obj.optString("avatar"))
                        userInfo.setUsername(obj.optString("nickname"))
                        userInfo.setGender(obj.optInt("gender"))
                        `object` += userInfo
                    }
                    hashMap["recommend_users"] = `object`
                }

            }
        } catch (e: Exception) {
            val message = e.message
        }


        // Returns null when parsing failed before the map was created.
        if (hashMap == null) {
            return hashMap
        }

        val statusCode = hashMap["statuscode"] as Int?
        if (statusCode != null && statusCode == 0) {
            // On a successful status, pluginReady is reset first, and then target becomes the
            // parsed LoginResultInfo.
            ShowSelfApp.pluginReady = false
            target = hashMap["loginresult"] as LoginResultInfo?

            val loginResult = target as LoginResultInfo
            val shareSystem = SystemInfo.getShareSystem()
            if (loginResult.sessionId != null) {
                // The timeout is floored at 15 and the retry count at 1. Example: client_timeout
                // 10 and client_retry_times 0 give 15 and 1, while 20 and 3 are used as they are.
                if (loginResult.client_timeout > 15) {
                    shareSystem.defaultTimeOutSeconds = loginResult.client_timeout
                } else {
                    shareSystem.defaultTimeOutSeconds = 15
                }

                if (loginResult.client_retry_times >= 1) {
                    shareSystem.repeatRequestCount = loginResult.client_retry_times
                } else {
                    shareSystem.repeatRequestCount = 1
                }

                // The key pair is replaced only when skey is non-null and its version is positive.
                // Otherwise the values already held are kept and written back below.
                if (loginResult.skey != null && loginResult.skyVersion > 0) {
                    shareSystem.setsKeyString(loginResult.skey)
                    shareSystem.setsKeyVersion(loginResult.skyVersion)
                }

                // Persists the key, timeout and retry count to the system_info preferences so they
                // outlast the process, then saves the login info again.
                val editor = ShowSelfApp.appContext.getSharedPreferences("system_info",
                    Context.MODE_PRIVATE).edit()
                editor.putString("sKeyString", shareSystem.getsKeyString())
                editor.putInt("sKeyVersion", shareSystem.getsKeyVersion())
                editor.putInt("defaultTimeOutSeconds",
                    shareSystem.defaultTimeOutSeconds)
                editor.putInt("repeatRequestCount",
                    shareSystem.repeatRequestCount)
                editor.apply()
                AppUtils.saveLoginInfo(loginResult)
            }
        }
        return hashMap
    }

    /**
     * For a ChatServiceCenterActivity target, calls sendMessage with p0 and the pending image path
     * in both path slots, plus true, 4 and an empty string. onSuccess2 uses the same call with 2.
     */
    override fun onFailed(p0: Int) {
        val task = target as ChatServiceCenterActivity
        val dataId = task.chatManager.pendingImagePath
        ChatServiceCenterActivity.sendMessage(task, p0, dataId, dataId, true, 4, "")
    }

    /**
     * Only a 4-character input goes on, and target must be a WalletExchangeFragment. The task
     * carries the fragment's userId and the entered text as password, and it is added through the
     * fragment's activity with its handler.
     */
    override fun onResult2(p0: String?) {
        if (TextUtils.isEmpty(p0) || p0!!.length != 4) return
        val a1 = target as WalletExchangeFragment

        // showingPop keeps a second call from queueing the task again. It is set here and is not
        // cleared in this class.
        if (a1.showingPop) {
            return
        }
        a1.showingPop = true

        val hashMap = HashMap<String, Any?>()
        hashMap["uid"] = a1.userId
        hashMap["password"] = p0
        val task = MapHolder(hashMap, 200054)
        val activity = a1.activity
        activity.addTask(task, activity, a1.mHandler)

    }

    /**
     * target is a ClickHandler whose own target is the ChatActivity. This clears sending, keeps p0
     * as sendingText and shows it as a toast.
     */
    override fun onText(p0: String?) {
        val a1 = (target as ClickHandler).target as ChatActivity
        a1.sending = false
        a1.sendingText = p0
        Utils.showToast(p0)
    }


    /**
     * target holds a WeakReference, so a view that has already been collected is skipped. post
     * runs the DispatchTask on the view's UI thread queue.
     */
    override fun onComplete(videoItem: MovieLoader) {
        val svgaImageView = (target as WeakReference<*>).get() as SVGAImageView?
        if (svgaImageView != null) {
            svgaImageView.post(DispatchTask(svgaImageView, videoItem, 4, false))
        }
    }

    /**
     * Queues a task that carries the file path under imagePath on the PictureSourcePicker's host,
     * with the picker's listener, then shows a progress dialog on that host.
     */
    override fun onFile(file: File) {
        val hashMap = HashMap<String, Any?>()
        hashMap["imagePath"] = file.getPath()
        val task = MapHolder(hashMap, 1006)
        val a1 = target as PictureSourcePicker
        val host = a1.host
        host.addTask(task, host, a1.listener)
        Utils.showProgressDialog(host)

    }

    /**
     * Sets sending to true before ChatActivity.sendMessage runs, the reverse of what onText does.
     */
    override fun onFinish() {
        val a1 = (target as ClickHandler).target as ChatActivity

        a1.sending = true
        ChatActivity.sendMessage(a1)
    }

    /**
     * Passes p1 in both path slots, true, 2 and p2 to sendMessage; onFailed makes the same call
     * with 4 and the pending image path.
     */
    override fun onSuccess2(p0: Int, p1: String?, p2: String?) {
        ChatServiceCenterActivity.sendMessage(
            target as ChatServiceCenterActivity,
            p0,
            p1,
            p1,
            true,
            2,
            p2
        )
    }


    /**
     * Handles a Facebook login cancel for a FacebookShareHelper target. When its loginListener
     * exists, it hides the progress dialog, shows account_resume_session on the
     * LoginListActivity's UI thread and clears shareController; with no listener nothing happens.
     */
    override fun onCancel() {
        //登录取消
        val loginListener = (target as FacebookShareHelper).loginListener
        if (loginListener != null) {
            Utils.dismissProgressDialog()
            (loginListener.first as LoginListActivity)
                .runOnUiThread(DelayedUtilsTask(R.string.account_resume_session, 0))
            ChannelUtils.shareController = null
        }
    }

    override fun onError() {
    }

    /**
     * kind 2 handles a fans-rank result for a FansRankLoader target. Any other kind handles an
     * invite-list result for an InviteFriendActivity target.
     */
    override fun onRequestFinish(apiClient: BaseHttpRequest, statusCode: Any?) {
        when (kind) {
            2 -> {
                val returnValues = statusCode as HashMap<*, *>?
                val rankLoader = target as FansRankLoader
                if (returnValues != null) {
                    // statuscode must be an Int. A non-zero status only shows message as a toast.
                    val statusCodes = returnValues["statuscode"] as Int
                    val tipMoney = returnValues["message"] as String?
                    if (statusCodes == 0) {
                        // When rankTarget is set, name becomes the ContributionActivity title, and
                        // its back button gets a ClickHandler with code 21.
                        val data = returnValues["name"] as String?
                        val rankTarget = rankLoader.rankTarget as CallbackRouter?
                        if (rankTarget != null) {
                            val titleRoom = rankTarget.target as ContributionActivity
                            titleRoom.title = data
                            titleRoom.findViewById<TextView>(R.id.titleTV).text = titleRoom.title
                            titleRoom.findViewById<View>(R.id.btnBack)
                                .setOnClickListener(ClickHandler(titleRoom, 21))
                        }

                        rankLoader.quadRenderer = returnValues["fansData"] as ArrayList<*>?

                        if (!TextUtils.isEmpty(data)) {
                            // The tab is added only when name is non-empty and fansData holds at
                            // least one entry. It receives pageSize as id and the list as
                            // fansData.
                            val fansData = rankLoader.quadRenderer as ArrayList<*>?
                            if (fansData != null && fansData.size > 0) {
                                rankLoader.offscreenRenderer = (rankLoader.listener as BaseActivity).supportFragmentManager
                                val pageSize = rankLoader.pageSize
                                val fansList = rankLoader.quadRenderer as ArrayList<*>?
                                val tab: Fragment = FansTabFragment()
                                val bundle = Bundle()
                                bundle.putInt("id", pageSize)
                                bundle.putSerializable("fansData", fansList)
                                tab.arguments = bundle
                                // commitAllowingStateLoss lets the add go through even after the
                                // activity has saved its state; the add may then be lost if that
                                // state is restored.
                                if (rankLoader.offscreenRenderer as FragmentManager? != null && !tab.isAdded) {
                                    val mft = (rankLoader.offscreenRenderer as FragmentManager).beginTransaction()
                                    mft.add(rankLoader.page, tab, "ContributionListActivity")
                                    mft.commitAllowingStateLoss()
                                }
                            }
                        }
                    } else {
                        Utils.showToast(tipMoney)
                    }
                }
            }
            else -> {
                // Only a JSONObject result is handled. On statuscode 0, a non-empty users array
                // replaces the list contents and refreshes the adapter, while an empty or missing
                // array leaves the old list. Other statuses show message as a toast.
                val inviteFriendActivity: InviteFriendActivity = target as InviteFriendActivity
                val list = inviteFriendActivity.list
                if (statusCode is JSONObject) {
                    val dataJson: JSONObject = statusCode
                    if (dataJson.optInt("statuscode") == 0) {
                        val jSONObject: JSONObject? = dataJson.optJSONObject("data")
                        if (jSONObject != null) {
                            val jSONArray: JSONArray? = jSONObject.optJSONArray("users")
                            if (jSONArray != null && jSONArray.length() > 0) {
                                val userList = InvitedFriend.parseUserList(jSONArray)
                                list.clear()
                                list.addAll(userList)
                                val adapter = inviteFriendActivity.adapter
                                adapter.items = (list)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    } else {
                        Utils.showToast(dataJson.optString("message"))
                    }
                }
            }
        }
    }

    /**
     * Handles a Facebook login success. The access token's user id, token and expiry time in
     * milliseconds are copied into a DownloadRecord of type 7, under sourceUrl, path and length.
     */
    override fun onSuccess(loginResult: LoginResult) {
        val accessToken = loginResult.accessToken.userId
        val roomId = loginResult.accessToken.token
        val reqId = loginResult.accessToken.expires.time


        val record = DownloadRecord()
        record.type = 7
        record.sourceUrl = (accessToken)
        record.path = (roomId)
        record.length = (reqId)
        val requireContext = (target as FacebookShareHelper).loginListener
        // Only with a loginListener present: hides the progress dialog, shows
        // downloading_encounter, clears shareController and then runs a DispatchTask with the
        // listener and record on the UI thread.
        if (requireContext != null) {
            val a1 = requireContext.first as LoginListActivity
            Utils.dismissProgressDialog()
            a1.runOnUiThread(DelayedUtilsTask(R.string.downloading_encounter, 0))
            ChannelUtils.shareController = null
            a1.runOnUiThread(app.live.tasks.DispatchTask(requireContext, record, 20))
        }
    }


    /**
     * 用户动作
     */
    override fun userAction(flag: Boolean) {
        // For kind 4, a true flag queues task 10128 for the SettingsFragment, clears
        // FoxDatabase.settings and sends the session-expired broadcast with skip_to_page 1 to the
        // app's package. For any other kind, a true flag opens the wallet with target as the
        // Context, unless Utils.isFastClick returns true. A false flag does nothing in either
        // branch.
        when (kind) {
            4 -> {
                val hallRewardFragment = target as SettingsFragment
                if (flag) {
                    hallRewardFragment.activity.addTask(MapHolder(HashMap<String, Any?>(), 10128), hallRewardFragment.context, null)
                    FoxDatabase.settings.clear()

                    val intent = Intent()
                    intent.setAction("SHOWSELF_SESSION_EXPIRED_ACTION")
                    intent.setPackage(Utils.getAppPackageName())
                    intent.putExtra("skip_to_page", 1)
                    hallRewardFragment.activity.sendBroadcast(intent)

                }
            }
            else -> {
                if (flag && !Utils.isFastClick()) {
                    app.log2.AppUtils.openWallet(target as Context)
                }
            }
        }
    }


    /**
     * Handles a Facebook login error with the same cleanup as onCancel, but shows
     * account_cant_login instead.
     */
    override fun onError(error: FacebookException) {
        val loginListener = (target as FacebookShareHelper).loginListener
        if (loginListener != null) {
            error.toString()
            Utils.dismissProgressDialog()
            (loginListener.first as LoginListActivity)
                .runOnUiThread(DelayedUtilsTask(R.string.account_cant_login, 0))
            ChannelUtils.shareController = null
        }
    }
}
