/*
 * Runs one of several background jobs on a worker thread, chosen by the mode fixed at
 * construction, with the three untyped slots first, second and third carrying that job's inputs.
 * Mode 3 turns a MapHolder request into a HolaApiClient call picked by the request's code, and
 * sendResult posts the returned map to a Handler. The other modes scan MediaStore into albums or
 * folders, load a font, page private chat messages, decode an animation stream, report to a device
 * service, run a billing consume step, or pass text and PK data on to UI handlers. run casts the
 * slots without checking, so whoever builds the task must fill them with exactly the types its
 * mode expects. Results go back through Handler messages, runOnUiThread, Handler.post or listener
 * calls, never through a return value.
 */
package app.state

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.album.Album
import app.api.HolaApiClient
import app.api.MovieLoader
import app.api.ParseCallback
import app.api.StreamUtils
import app.api.StreamWorker
import app.callbacks.AlbumLoadCallback
import app.dispatch.CallbackDispatcher as ImageFolderCallback
import app.runner.ActionRunnable
import app.live.tasks.ChatTextHolder
import app.live.tasks.FragmentMessageRenderer as ChatTextManager
import app.device.DeviceService
import app.device.DeviceServiceProxy
import app.device.ServiceHolder
import app.dialog.MessageStore
import app.elbedor.view.FlyMessageManager
import app.elbedor.view.MessageItem
import fonts.FontLoadCallable
import fonts.FontRequestCallback as ReplyCallback
import app.live.tasks.CallbackTask
import app.runner.DispatchTask
import app.priletec.GooglePayMixController
import app.priletec.SortComparator
import app.log.Logger
import app.model.ListHolder
import app.model.Record
import app.net.MapHolder
import app.net.RequestQueues
import app.valdania.PkController
import showchat.PrivateChatManager
import app.select.SelectionManager
import app.show.listener.AudioPlayer
import appstate.MediaState
import cn.shuzilm.core.Main
import com.android.billingclient.api.n_2
import com.evsalix.models.album.entity.Photo
import com.evsalix.ui.EvsaLixActivity
import com.elbetix.R
import com.elbetix.domain.MessageInfo
import com.elbetix.domain.SystemInfo
import com.elbetix.domain.UserPageInfo
import com.elbetix.imagePicker.activity.ImagePickerActivity
import com.elbetix.utils.MultiTaskHandler
import com.opensource.svgaplayer.proto.MovieEntity
import com.showself.ui.show.TelraFenActivity
import com.showself.utils.Utils
import java.io.File
import java.io.InputStream
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * A Runnable whose behaviour depends entirely on mode. Each branch of run reads the three slots as
 * different types, so mixing a constructor with the wrong mode fails with a ClassCastException on
 * the worker thread.
 */
class BridgeTask : Runnable {
    /**
     * Selects the branch in run. Modes 0 to 9 have their own branch, and every other value falls
     * to the PK branch at the end.
     */
    @JvmField
    val mode: Int

    /**
     * First input slot. Its type depends on mode: an activity or context in 0 and 5, a callable in
     * 1, a MapHolder in 3, a String in 4 and 9, an InputStream in 8.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second input slot. Mode 3 keeps the reply Handler here, which sendResult reads. Mode 8 keeps
     * the output file path here.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third input slot, usually the object that owns the result: a Context in mode 3, a Handler in
     * mode 1, the chat manager in mode 7, the parse callback in mode 8.
     */
    @JvmField
    var third: Any? = null

    /**
     * Leaves all three slots null. Every mode except 9 casts at least one slot to a non-null type,
     * so the slots must be assigned through the public fields before run.
     */
    constructor(mode: Int) {
        this.mode = mode
    }

    /**
     * The parameter order is third, first, second, which is not the field order. A caller
     * switching to the five-argument constructor must reorder its arguments.
     */
    constructor(third: Any?, first: Any?, second: Any?, mode: Int) {
        this.mode = mode
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Assigns the slots in field order, unlike the four-argument constructor above.
     */
    constructor(first: Any?, second: Any?, third: Any?, mode: Int, flag: Boolean) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Sets up mode 8: the stream to parse goes in first, the target path in second, and the
     * callback that receives failures in third.
     */
    constructor(streamUtils: StreamUtils?, b: InputStream?, c: String?, d1: ParseCallback?) {
        this.mode = 8
        this.first = b
        this.second = c
        this.third = d1
    }

    /**
     * Sets up mode 3. The application context is stored instead of the given one, so the queued
     * request does not keep the calling activity's Context alive. The Handler goes in second,
     * where sendResult looks for it.
     */
    constructor(task: MapHolder?, context: Context, handler: Handler?) {
        this.mode = 3
        this.first = task
        this.second = handler
        this.third = context.applicationContext
    }

    /**
     * 根据当前任务的 code 读取参数，调用对应的接口，并把结果交给 Handler。
     */
    private fun handleRequest() {
        // Only valid when the task was built for mode 3. third must be a Context and first a
        // MapHolder, otherwise these casts throw outside the try below.
        val context: Context = this.third as Context
        val task: MapHolder = this.first as MapHolder
        // Every branch casts map values directly, so a missing required key (null cast to Int), a
        // value boxed as the wrong type, or a failure inside the client all end in the catch at
        // the bottom and come back as an error reply.
        try {
            // A code with no branch falls to else and sends nothing. The Handler then gets no
            // message, and the task is never removed from RequestQueues.activeRequests.
            when (task.code) {
                10000 -> {
                    // String values are cast to String?, so a missing phone, password or
                    // nationCode is passed on as null instead of failing.
                    val phone = task.getMap().get("phone") as String?
                    val password = task.getMap().get("password") as String?
                    val nationCode = task.getMap().get("nationCode") as String?
                    sendResult(task, HolaApiClient.getInstance().loginWithMobilePassword(context, phone, password, nationCode))
                }
                10001 -> {
                    // random is cast to a non-null Int, so a request without it throws and is
                    // answered with the -1000 error map.
                    val phone = task.getMap().get("phone") as String?
                    val random = task.getMap().get("random") as Int
                    val smsCode = task.getMap().get("smscode") as String?
                    val nationCode = task.getMap().get("nationCode") as String?
                    sendResult(task, HolaApiClient.getInstance().loginWithSmsCode(context, phone, smsCode, random, nationCode))
                }
                10015 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val type = task.getMap().get("type") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    // Codes 10015 and 10016 read the same four keys and make the identical call,
                    // so the type entry alone tells the two apart on the server side.
                    sendResult(task, HolaApiClient.getFansOrFollowings(fuid, type, startIndex, recordNum, context))
                }
                10016 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val type = task.getMap().get("type") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getFansOrFollowings(fuid, type, startIndex, recordNum, context))
                }
                1003 -> {
                    val type = task.getMap().get("type") as Int
                    // Type 9 reads only code and codeVerifier and returns straight after sending.
                    // The roomid and expiretime keys needed below are not required for it.
                    if (type == 9) {
                        val code = task.getMap().get("code") as String?
                        val codeVerifier = task.getMap().get("codeVerifier") as String?
                        sendResult(task, HolaApiClient.getInstance().loginWithTiktok(context, code, codeVerifier))
                        return
                    }
                    // Every other third-party type needs roomid, accesstoken and expiretime.
                    // openid is optional and becomes null when the key is absent.
                    val roomId = task.getMap().get("roomid") as Int
                    val account = task.getMap().get("account") as String?
                    val openId: String? = if (task.getMap().containsKey("openid")) {
                        task.getMap().get("openid") as String?
                    } else {
                        null
                    }
                    // expiretime is cast to Long on the next line. A caller that puts an Int such
                    // as 3600 gets a ClassCastException, which is reported as the -1000 network
                    // error map.
                    val accessToken = task.getMap().get("accesstoken") as String?
                    val expireTime = task.getMap().get("expiretime") as Long
                    sendResult(
                        task,
                        HolaApiClient.getInstance().loginThirdParty(
                            type,
                            account,
                            accessToken,
                            expireTime,
                            roomId,
                            openId,
                            context,
                        ),
                    )
                }
                1004 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val type = task.getMap().get("type") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getUserProfile(fuid, context, type))
                }
                1005 -> {
                    // audiopath and note may be missing or null and are passed on as null.
                    // imagePath is required, because of the !! below.
                    val audioPath: String? = if (task.getMap().get("audiopath") != null) {
                        task.getMap().get("audiopath") as String?
                    } else {
                        null
                    }
                    val note: String? = if (task.getMap().get("note") != null) {
                        task.getMap().get("note") as String?
                    } else {
                        null
                    }
                    val imagePath = task.getMap().get("imagePath") as String?
                    HolaApiClient.getInstance()
                    // If imagePath is missing, the !! throws a NullPointerException, and the catch
                    // turns it into the error reply.
                    sendResult(task, HolaApiClient.uploadPhoto(context, note, imagePath!!, audioPath))
                }
                1006 -> {
                    val userInfo = task.getMap().get("userInfo") as UserPageInfo?
                    val password = task.getMap().get("password") as String?
                    val imagePath = task.getMap().get("imagePath") as String?
                    val avatarType = task.getMap().get("avatar_type") as String?
                    val strict: Boolean = if (task.getMap().containsKey("strict")) {
                        // strict defaults to false only when the key is absent. A key that is
                        // present with a null value fails the Boolean cast.
                        task.getMap().get("strict") as Boolean
                    } else {
                        false
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.updateUserProfile(userInfo, password, imagePath, avatarType, context, strict))
                }
                1007 -> {
                    val keyword = task.getMap().get("keyword") as String?
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.searchRooms(context, startIndex, recordNum, keyword))
                }
                1008 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getDiamondExchange(context))
                }
                1009 -> {
                    val userInfo = task.getMap().get("userInfo") as UserPageInfo?
                    val password = task.getMap().get("password") as String?
                    val imagePath = task.getMap().get("imagePath") as String?
                    HolaApiClient.getInstance()
                    // 1009 and 10013 send the same profile update with no avatar type and strict
                    // false. 10033 further down sends only the password.
                    sendResult(task, HolaApiClient.updateUserProfile(userInfo, password, imagePath, null, context, false))
                }
                1010 -> {
                    val pid = task.getMap().get("pid") as Int
                    // fuid and actid stay null when absent, and money defaults to 0. pid is the
                    // only key required here.
                    val fuid: Int? = if (task.getMap().containsKey("fuid")) {
                        task.getMap().get("fuid") as Int?
                    } else {
                        null
                    }
                    val actId: Int? = if (task.getMap().containsKey("actid")) {
                        task.getMap().get("actid") as Int?
                    } else {
                        null
                    }
                    val money: Int = if (task.getMap().containsKey("money")) {
                        task.getMap().get("money") as Int
                    } else {
                        0
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.createOrder(pid, fuid, actId, money, context))
                }
                1011 -> {
                    val uid = task.getMap().get("uid") as Int
                    val type = task.getMap().get("type") as Int
                    val start = task.getMap().get("start") as Int
                    val count = task.getMap().get("count") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getAlbums(uid, type, start, count, context))
                }
                1013 -> {
                    val imagePath = task.getMap().get("imagePath") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.uploadMsgImage(context, imagePath))
                }
                10003 -> {
                    val loginToken = task.getMap().get("loginToken") as String?
                    val loginType = task.getMap().get("loginType") as Int
                    sendResult(task, HolaApiClient.getInstance().loginWithToken(context, loginType, loginToken))
                }
                10013 -> {
                    val userInfo = task.getMap().get("userInfo") as UserPageInfo?
                    val password = task.getMap().get("password") as String?
                    val imagePath = task.getMap().get("imagePath") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.updateUserProfile(userInfo, password, imagePath, null, context, false))
                }
                10018 -> {
                    // Every key is optional here. An empty map calls getInteractUsers with fuid 0,
                    // startindex 0, type "" and recordnum 20.
                    val fuid: Int = if (task.getMap().containsKey("fuid")) {
                        task.getMap().get("fuid") as Int
                    } else {
                        0
                    }
                    val type: String? = if (task.getMap().containsKey("type")) {
                        task.getMap().get("type") as String?
                    } else {
                        ""
                    }
                    val startIndex: Int = if (task.getMap().containsKey("startindex")) {
                        task.getMap().get("startindex") as Int
                    } else {
                        0
                    }
                    val recordNum: Int = if (task.getMap().containsKey("recordnum")) {
                        task.getMap().get("recordnum") as Int
                    } else {
                        20
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getInteractUsers(context, fuid, startIndex, type, recordNum))
                }
                10040 -> {
                    val start = task.getMap().get("start") as Int
                    val count = task.getMap().get("count") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getViewHistory(start, context, count))
                }
                10087 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val day = task.getMap().get("day") as Int
                    val rewardIds = task.getMap().get("reward_ids") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.extendRewardHallTask(context, fuid, day, rewardIds))
                }
                10091 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getHobbies(context))
                }
                10117 -> {
                    val imagePath: String? = if (task.getMap().get("imagePath") != null) {
                        task.getMap().get("imagePath") as String?
                    } else {
                        null
                    }
                    HolaApiClient.getInstance()
                    // 10117 and 1013 make the same upload call. The only difference is that this
                    // branch checks for null before casting.
                    sendResult(task, HolaApiClient.uploadMsgImage(context, imagePath))
                }
                10122 -> {
                    val videoPath: String? = if (task.getMap().get("videoPath") != null) {
                        task.getMap().get("videoPath") as String?
                    } else {
                        null
                    }
                    // compressed and messageInfo default to false and null when missing. The video
                    // path is passed through even if it is null.
                    val compressed: Boolean = if (task.getMap().get("compressed") != null) {
                        task.getMap().get("compressed") as Boolean
                    } else {
                        false
                    }
                    val messageInfo: MessageInfo? = if (task.getMap().get("messageInfo") != null) {
                        task.getMap().get("messageInfo") as MessageInfo?
                    } else {
                        null
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.uploadVideo(videoPath, compressed, context, messageInfo))
                }
                10128 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getLoginInfo(context))
                }
                10131 -> {
                    val password = task.getMap().get("password") as String?
                    sendResult(task, HolaApiClient.getInstance().getDetailInfoWithPassword(password))
                }
                10132 -> {
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    // Same call as 10040, but the offset and page size are read from startindex
                    // and recordnum instead of start and count.
                    sendResult(task, HolaApiClient.getViewHistory(startIndex, context, recordNum))
                }
                20001 -> {
                    val roomId = task.getMap().get("roomid") as Int
                    // uid, start_show and addDecoration default to 0. roomid and isApp are
                    // required casts, and greetings may be null.
                    val uid: Int = if (task.getMap().containsKey("uid")) {
                        task.getMap().get("uid") as Int
                    } else {
                        0
                    }
                    val startShow: Int = if (task.getMap().containsKey("start_show")) {
                        task.getMap().get("start_show") as Int
                    } else {
                        0
                    }
                    val addDecoration: Int = if (task.getMap().containsKey("addDecoration")) {
                        task.getMap().get("addDecoration") as Int
                    } else {
                        0
                    }
                    val greetings = task.getMap().get("greetings") as String?
                    val isApp = task.getMap().get("isApp") as Boolean
                    // The elvis operator turns both a missing and a null showType into 0. A value
                    // that is not an Int still fails the cast.
                    val showType = (task.getMap().get("showType") ?: 0) as Int
                    HolaApiClient.getInstance()
                    sendResult(
                        task,
                        HolaApiClient.enterRoom(roomId, startShow, greetings, uid, isApp, addDecoration, context, showType),
                    )
                }
                20004 -> {
                    // A missing or null roomid becomes 0, and fuid defaults to -1. action is the
                    // only required key in this branch.
                    val roomId = (task.getMap().get("roomid") ?: 0) as Int
                    val fuid: Int = if (task.getMap().containsKey("fuid")) {
                        task.getMap().get("fuid") as Int
                    } else {
                        -1
                    }
                    val defAnonymous: Int = if (task.getMap().containsKey("def_anonymous")) {
                        task.getMap().get("def_anonymous") as Int
                    } else {
                        0
                    }
                    val action = task.getMap().get("action") as Int
                    val content: String? = if (task.getMap().containsKey("content")) {
                        task.getMap().get("content") as String?
                    } else {
                        null
                    }
                    val text: String? = if (task.getMap().containsKey("text")) {
                        task.getMap().get("text") as String?
                    } else {
                        null
                    }
                    val note1: String? = if (task.getMap().containsKey("note1")) {
                        task.getMap().get("note1") as String?
                    } else {
                        null
                    }
                    val pd: Int = if (task.getMap().containsKey("pd")) {
                        task.getMap().get("pd") as Int
                    } else {
                        0
                    }
                    // flag, gameid and type become -1 whether the key is absent or holds null. pd
                    // and def_anonymous only default when absent, so a present null for them
                    // throws.
                    val flag: Int = if (task.getMap().containsKey("flag")) {
                        (task.getMap().get("flag") ?: -1) as Int
                    } else {
                        -1
                    }
                    val gameId: Int = if (task.getMap().containsKey("gameid")) {
                        (task.getMap().get("gameid") ?: -1) as Int
                    } else {
                        -1
                    }
                    val type: Int = if (task.getMap().containsKey("type")) {
                        (task.getMap().get("type") ?: -1) as Int
                    } else {
                        -1
                    }
                    HolaApiClient.getInstance()
                    sendResult(
                        task,
                        HolaApiClient.roomInteract(
                            roomId,
                            fuid,
                            action,
                            content,
                            text,
                            note1,
                            flag,
                            gameId,
                            defAnonymous,
                            pd,
                            context,
                            type,
                        ),
                    )
                }
                20005 -> {
                    val roomId = task.getMap().get("roomId") as Int
                    val anchorUid: Int = if (task.getMap().containsKey("AnchorUid")) {
                        task.getMap().get("AnchorUid") as Int
                    } else {
                        0
                    }
                    val type = task.getMap().get("type") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getManagers(roomId, anchorUid, type, startIndex, recordNum))
                }
                20006 -> {
                    val map = task.getMap()
                    val type = map.get("type") as Int
                    val requestType = map.get("requestType") as Int
                    val category: String? = if (map.containsKey("category")) {
                        map.get("category") as String?
                    } else {
                        null
                    }
                    // The count the panel puts (giftcount) goes as send_num; without it, -1.
                    val sendNum: Int = if (map.containsKey("giftcount")) {
                        map.get("giftcount") as Int
                    } else {
                        -1
                    }
                    val roomId = map.get("roomid") as Int
                    val fuid = map.get("fuid") as Int
                    val giftId = map.get("giftid") as Int
                    val giftTplId = map.get("gifttpl_id") as Int
                    HolaApiClient.getInstance()
                    // The reply map is asserted non-null. A null from sendGift throws here and is
                    // turned into the -1000 error reply.
                    val result = HolaApiClient.sendGift(type, roomId, fuid, sendNum, giftId, giftTplId, category, requestType)!!
                    // The request's giftid is copied into the reply only when the server reply
                    // lacks one, so handlers can always read giftid from the reply map.
                    if (!result.containsKey("giftid")) {
                        result.put("giftid", giftId)
                    }
                    // giftcount is copied only if the request had one and the reply does not. A
                    // non-Int value is caught locally and skipped, so the gift reply is still
                    // sent.
                    if (!result.containsKey("giftcount") && map.containsKey("giftcount")) {
                        try {
                            val giftCount = map.get("giftcount") as Int
                            result.put("giftcount", giftCount)
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    sendResult(task, result)
                }
                20007 -> {
                    HolaApiClient.getInstance()
                    val type = task.getMap().get("type") as Int
                    val roomId = task.getMap().get("roomid") as Int
                    sendResult(task, HolaApiClient.getWardsOrVehicles(type, roomId))
                }
                20011 -> {
                    val categoryId = task.getMap().get("c_id") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.exchangeDiamond(categoryId))
                }
                20014 -> {
                    val map = task.getMap()
                    val type = map.get("type") as Int
                    val roomId = map.get("roomid") as Int
                    val count = map.get("count") as Int
                    val start = map.get("start") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getRoomGifts(type, roomId, start, count))
                }
                20016 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getAchievementProfile(fuid))
                }
                20017 -> {
                    val map = task.getMap()
                    val tagId = (map.get("tagid") ?: -1) as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getRoomInfo(tagId))
                }
                20018 -> {
                    val map = task.getMap()
                    val themeId = map.get("theme_id") as Int
                    val startIndex = map.get("startindex") as Int
                    val recordNum = map.get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getThemeRooms(startIndex, recordNum, themeId))
                }
                20019 -> {
                    val account = task.getMap().get("account") as String?
                    val code = task.getMap().get("yz") as String?
                    val nationCode = task.getMap().get("nationCode") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.checkSmsCode(nationCode, account, code))
                }
                20020 -> {
                    val map = task.getMap()
                    val startIndex = map.get("startindex") as Int
                    val recordNum = map.get("recordnum") as Int
                    val type = map.get("type") as Int
                    val uid = map.get("uid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getArmyRank(type, recordNum, startIndex, uid))
                }
                20023 -> {
                    val map = task.getMap()
                    // toString is used instead of a cast, so any value type is accepted, and a
                    // missing key is sent as the literal text "null".
                    val armyGroupId = map.get("armyGroupId").toString()
                    val startIndex = map.get("startindex").toString()
                    val recordNum = map.get("recordnum").toString()
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getArmyContribution(armyGroupId, startIndex, recordNum))
                }
                20024 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getArmyPosters())
                }
                // The value is looked up under the key named by field, e.g. field "sign" means the
                // new value is read from map["sign"]. A null field gives a null value.
                20031 -> {
                    val field = task.getMap().get("field") as String?
                    val value = task.getMap().get(field) as String?
                    val uid = task.getMap().get("uid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.updateDetailInfo(context, field, uid, value))
                }
                21000 -> {
                    val roomId = task.getMap().get("roomid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.stopLive(roomId))
                }
                100008 -> {
                    val map = task.getMap()
                    // The only branch that allows getMap() to return null. It and a missing
                    // regionId both mean region 0.
                    val regionId: Int = if (map != null && map.containsKey("regionId")) {
                        map.get("regionId") as Int
                    } else {
                        0
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getPayChannel(regionId, context))
                }
                100050 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.settings)
                }
                100051 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getMd5Info())
                }
                200006 -> {
                    val map = task.getMap()
                    val roomId = map.get("roomid") as Int
                    val fuid = map.get("fuid") as Int
                    val gids = map.get("gids") as Int
                    val uid = map.get("uid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.sendFlower(roomId, fuid, gids, uid))
                }
                200036 -> {
                    val roomId: Int = if (task.getMap().containsKey("roomid")) {
                        task.getMap().get("roomid") as Int
                    } else {
                        0
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getRoomMembers(roomId))
                }
                200037 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val start = task.getMap().get("start") as Int
                    val count = task.getMap().get("count") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getFollowingsPushAnchors(context, start, count, fuid))
                }
                200038 -> {
                    val push = task.getMap().get("push") as Int
                    val roomId = task.getMap().get("roomId") as Int
                    sendResult(task, HolaApiClient.getInstance().setMessagePushApiece(push, context, roomId))
                }
                200039 -> {
                    val pushSwitch = task.getMap().get("push_switch") as Int
                    sendResult(task, HolaApiClient.getInstance().setMessagePush(pushSwitch, context))
                }
                200042 -> {
                    val adminPropId = task.getMap().get("adminPropId") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.buyVehicle(adminPropId, context))
                }
                200043 -> {
                    val adminPropId = task.getMap().get("adminPropId") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.buyVip(adminPropId, context))
                }
                200045 -> {
                    val anchorUid = task.getMap().get("anchorUid") as Int
                    val adminPropId = task.getMap().get("adminPropId") as Int
                    val roomId = task.getMap().get("roomid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.buyWard(context, anchorUid, adminPropId, roomId))
                }
                200046 -> {
                    val uid = task.getMap().get("uid") as Int
                    val adminPropId = task.getMap().get("adminPropId") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.buyAvatarFrame(uid, context, adminPropId))
                }
                200050 -> {
                    val uid = task.getMap().get("uid") as Int
                    val start = task.getMap().get("start") as Int
                    val count = task.getMap().get("count") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getReplayList(context, uid, start, count))
                }
                200052 -> {
                    val regionId = task.getMap().get("region_id") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getRegionRooms(context, regionId, startIndex, recordNum))
                }
                200053 -> {
                    val uid: Int = if (task.getMap().containsKey("uid")) {
                        task.getMap().get("uid") as Int
                    } else {
                        0
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.saveUserInfo(uid))
                }
                200054 -> {
                    val uid = task.getMap().get("uid") as Int
                    val password = task.getMap().get("password") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.checkExchangePassword(uid, password))
                }
                200066 -> {
                    val roomId: Int = if (task.getMap().containsKey("roomid")) {
                        task.getMap().get("roomid") as Int
                    } else {
                        0
                    }
                    val state = task.getMap().get("state") as Boolean
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.setRoomPushStatus(roomId, state))
                }
                200067 -> {
                    val roomId = task.getMap().get("roomid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getPosterList(roomId))
                }
                200091 -> {
                    val map = task.getMap()
                    val startIndex = map.get("startindex") as Int
                    val recordNum = map.get("recordnum") as Int
                    val tagId = map.get("tag_id") as Int?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getHomeRooms(tagId, startIndex, recordNum))
                }
                250001 -> {
                    val appVersion = SystemInfo.getShareSystem().a_appver
                    val note = task.getMap().get("note") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.sendFeedback(context, appVersion, note))
                }
                1000076 -> {
                    val uid = task.getMap().get("uid") as Int
                    val productId = task.getMap().get("productId") as Long
                    val orderId = task.getMap().get("orderId") as Long
                    val purchaseData = task.getMap().get("purchaseData") as String?
                    val dataSignature = task.getMap().get("dataSignature") as String?
                    com.bef.effectsdk.IdiomHelper.w(task.getMap().get("purchase"))
                    HolaApiClient.getInstance()
                    sendResult(
                        task,
                        HolaApiClient.verifyGooglePurchase(uid, productId, orderId, purchaseData, dataSignature, context),
                    )
                }
                1000077 -> {
                    val uid = task.getMap().get("uid") as Int
                    val productId = task.getMap().get("productId") as Long
                    val orderId = task.getMap().get("orderId") as Long
                    val purchaseData = task.getMap().get("purchaseData") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.consumeGooglePurchase(uid, productId, orderId, purchaseData, context))
                }
                2000688 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getRoomOfpwd())
                }
                2000689 -> {
                    val uid = task.getMap().get("uid") as Int
                    val roomId = task.getMap().get("roomId") as Int
                    HolaApiClient.getInstance()
                    // uid is added to the reply only when sendRoomInvite returned a map. A null
                    // reply is sent as null.
                    sendResult(task, HolaApiClient.sendRoomInvite(uid, roomId)?.also { it["uid"] = uid })
                }
                2000690 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getUpdateVersion())
                }
                2000691 -> {
                    val map = task.getMap()
                    val anchorUid = map.get("anchorUid") as Int
                    val roomId = map.get("roomId") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.likeRecommendAnchor(anchorUid, roomId))
                }
                2000692 -> {
                    val map = task.getMap()
                    val anchorUid = map.get("anchorUid") as Int
                    val roomId = map.get("roomId") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.unlikeRecommendAnchor(anchorUid, roomId))
                }
                2000693 -> {
                    val uid = task.getMap().get("uid") as Int
                    val roomId = task.getMap().get("roomId") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.recommendAnchorInvite(uid, roomId))
                }
                10020 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val type = task.getMap().get("type") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getUserGifts(fuid, startIndex, recordNum, type, context))
                }
                10021 -> {
                    // pid, rid and proid default to 0 when absent. fuid, read below, defaults to 0
                    // when its value is null, which covers both absent and explicit-null.
                    val pid: Int = if (task.getMap().containsKey("pid")) {
                        task.getMap().get("pid") as Int
                    } else {
                        0
                    }
                    val rid: Int = if (task.getMap().containsKey("rid")) {
                        task.getMap().get("rid") as Int
                    } else {
                        0
                    }
                    val type = task.getMap().get("type") as String?
                    val note = task.getMap().get("note") as String?
                    val fuid: Int = if (task.getMap().get("fuid") != null) {
                        task.getMap().get("fuid") as Int
                    } else {
                        0
                    }
                    val proId: Int = if (task.getMap().containsKey("proid")) {
                        task.getMap().get("proid") as Int
                    } else {
                        0
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.operateAlbumPhoto(pid, rid, type, note, fuid, proId, context))
                }
                10022 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    // 10022 to 10026 share one client call and differ only in the fixed type
                    // string: showoff, praisephoto, visit, love, showoff4act.
                    sendResult(task, HolaApiClient.getInteractUsers(context, fuid, startIndex, "showoff", recordNum))
                }
                10023 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getInteractUsers(context, fuid, startIndex, "praisephoto", recordNum))
                }
                10024 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getInteractUsers(context, fuid, startIndex, "visit", recordNum))
                }
                10025 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getInteractUsers(context, fuid, startIndex, "love", recordNum))
                }
                10026 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getInteractUsers(context, fuid, startIndex, "showoff4act", recordNum))
                }
                10032 -> {
                    val appVersion = SystemInfo.getShareSystem().a_appver
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.sysSetup(context, appVersion))
                }
                10033 -> {
                    val password = task.getMap().get("password") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.updateUserProfile(null, password, null, null, context, false))
                }
                10034 -> {
                    val type = task.getMap().get("type") as Int
                    val country: String? = if (task.getMap().containsKey("country")) {
                        task.getMap().get("country") as String?
                    } else {
                        ""
                    }
                    val mobile = task.getMap().get("mobile") as String?
                    val account = task.getMap().get("account") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.sendSmsCode(context, mobile, country, type, account))
                }
                10035 -> {
                    val type = task.getMap().get("type") as Int
                    val code = task.getMap().get("yz") as String?
                    val mobile = task.getMap().get("mobile") as String?
                    val account = task.getMap().get("account") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.bindMobile(context, mobile, account, type, code))
                }
                10050 -> {
                    val pid = task.getMap().get("pid") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    if (task.getMap().get("type") != null) {
                        task.getMap().get("type") as Int
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getAlbumComments(context, pid, startIndex, recordNum))
                }
                10051 -> {
                    val pid = task.getMap().get("pid") as Int
                    val fuid = task.getMap().get("fuid") as Int
                    val auid = task.getMap().get("auid") as Int
                    val aNickname = task.getMap().get("anickname") as String?
                    val buid = task.getMap().get("buid") as Int
                    val bNickname = task.getMap().get("bnickname") as String?
                    val note = task.getMap().get("note") as String?
                    val type: Int = if (task.getMap().get("type") != null) {
                        task.getMap().get("type") as Int
                    } else {
                        0
                    }
                    HolaApiClient.getInstance()
                    sendResult(
                        task,
                        HolaApiClient.postAlbumComment(
                            type,
                            pid,
                            fuid,
                            auid,
                            aNickname,
                            buid,
                            bNickname,
                            note,
                            context,
                        ),
                    )
                }
                10052 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val type = task.getMap().get("type") as Int
                    sendResult(task, HolaApiClient.getInstance().followUser(fuid, context, type))
                }
                10053 -> {
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getSysGifts(startIndex, context, recordNum))
                }
                10054 -> {
                    val value = task.getMap().get("value") as String?
                    val type = task.getMap().get("type") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.verifyAccount(value, type))
                }
                10055 -> {
                    val typeValue = task.getMap().get("type")
                    val type: String? = typeValue?.toString()
                    val paramValue = task.getMap().get("param1")
                    // param1 is parsed from its text form, so both Int 12 and String "12" give 12.
                    // Text that is not a number throws NumberFormatException and leads to the
                    // error reply.
                    val param: Int = if (paramValue == null) 0 else paramValue.toString().toInt()
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.activateApp(context, param, type))
                }
                10057 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val type = task.getMap().get("type") as Int
                    val gids = task.getMap().get("gids") as String?
                    val note = task.getMap().get("note") as String?
                    val category: Int = if (task.getMap().containsKey("category")) {
                        task.getMap().get("category") as Int
                    } else {
                        0
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.giveGifts(context, fuid, type, category, gids, note))
                }
                10058 -> {
                    val start = task.getMap().get("start") as Int
                    val count = task.getMap().get("count") as Int
                    sendResult(task, HolaApiClient.getInstance().getBlockedUsers(start, context, count))
                }
                10059 -> {
                    // A missing fuid sends 0, and type stays required. The block, unblock and
                    // clear modes all pass through the same call.
                    val fuid: Int = if (task.getMap().containsKey("fuid")) {
                        task.getMap().get("fuid") as Int
                    } else {
                        0
                    }
                    val type = task.getMap().get("type") as Int
                    // the block list: type 1 blocks, 2 unblocks, 3 clears it (BlacklistActivity, chat menu)
                    sendResult(task, HolaApiClient.getInstance().blockUser(fuid, context, type))
                }
                10060 -> {
                    val aid = task.getMap().get("aid") as Int
                    val declaration = task.getMap().get("declaration") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.updateActIntro(context, aid, declaration))
                }
                10063 -> {
                    val type = task.getMap().get("type") as Int
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getAttentionList(context, type, startIndex, recordNum))
                }
                10064 -> {
                    val startIndex = task.getMap().get("startindex") as Int
                    val recordNum = task.getMap().get("recordnum") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getUserComments(startIndex, context, recordNum))
                }
                10065 -> {
                    val commentId = task.getMap().get("comment_id") as Int
                    if (task.getMap().get("type") != null) {
                        task.getMap().get("type") as Int
                    }
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.deleteAlbumComment(commentId, context))
                }
                10075 -> {
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getPayChannel(task.getMap().get("category") as Int, context))
                }
                10076 -> {
                    val fuid = task.getMap().get("fuid") as Int
                    val type = task.getMap().get("type") as Int
                    val productId = task.getMap().get("product_id") as Int
                    val category = task.getMap().get("category") as Int
                    // vip_productid defaults to 0 and weixin to -1. cardnum and password may be
                    // null.
                    val vipProductId: Int = if (task.getMap().containsKey("vip_productid")) {
                        task.getMap().get("vip_productid") as Int
                    } else {
                        0
                    }
                    val weixin: Int = if (task.getMap().containsKey("weixin")) {
                        task.getMap().get("weixin") as Int
                    } else {
                        -1
                    }
                    val cardNum = task.getMap().get("cardnum") as String?
                    val password = task.getMap().get("password") as String?
                    HolaApiClient.getInstance()
                    sendResult(
                        task,
                        HolaApiClient.recharge(
                            fuid,
                            type,
                            category,
                            productId,
                            cardNum,
                            password,
                            vipProductId,
                            weixin,
                            context,
                        ),
                    )
                }
                10077 -> {
                    val orderId = task.getMap().get("orderid") as String?
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getRechargeResult(context, orderId))
                }
                10078 -> {
                    val gender = task.getMap().get("gender") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getVipDetail(gender, context))
                }
                10079 -> {
                    val vid = task.getMap().get("vid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.exchangeVipGold(vid, context))
                }
                10080 -> {
                    val productId = task.getMap().get("product_id") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.buyVipProduct(productId, context))
                }
                10083 -> {
                    val type = task.getMap().get("type") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.getProps(type, context))
                }
                10084 -> {
                    val adminPid = task.getMap().get("admin_pid") as Int
                    val uid = task.getMap().get("uid") as Int
                    val fuid = task.getMap().get("fuid") as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.applyProp(context, adminPid, uid, fuid))
                }
                10085 -> {
                    val adminPid = task.getMap().get("admin_pid") as Int
                    val uid = task.getMap().get("uid") as Int
                    val fuid = task.getMap().get("fuid") as Int
                    val used = task.getMap().get("used") as Int
                    val type: Int = if (task.getMap().containsKey("type")) {
                        task.getMap().get("type") as Int
                    } else {
                        -1
                    }
                    // roomid falls back to -1 when absent or null, and type falls back to -1 only
                    // when absent.
                    val roomId = (task.getMap().get("roomid") ?: -1) as Int
                    HolaApiClient.getInstance()
                    sendResult(task, HolaApiClient.buyProp(adminPid, uid, fuid, used, roomId, type, context))
                }
                else -> Unit
            }
        } catch (e: Exception) {
            // The error reply has the same shape as a server reply: statuscode -1000 and the
            // localized network_error text. It goes through sendResult under the task's own code,
            // so receivers handle it in the same branch.
            val map3: HashMap<String, Any?> = HashMap<String, Any?>()
            map3.put("statuscode", -1000)
            map3.put("message", context.getString(R.string.network_error))
            sendResult(task, map3)
            e.message
            val toast: Toast? = Utils.toast
        }
    }

    /**
     * Locks on this task instance, so it only serializes calls made on the same BridgeTask. With
     * no Handler in second, nothing is sent and the task stays in RequestQueues.activeRequests.
     */
    @Synchronized
    fun sendResult(task: MapHolder, result: HashMap<String, Any?>?) {
        val handler: Handler? = this.second as Handler?
        if (handler != null) {
            val message = Message()
            // Receivers tell replies apart by what, which carries the request code, e.g. 20006 for
            // the gift reply.
            message.what = task.code
            // activityName from task.extras is written into result itself, so the map the caller
            // passed in is modified.
            result?.put("activityName", task.getMap().get("activityName"))
            // A null result still produces a message, with obj null and no activityName entry.
            message.obj = result
            message.arg1 = 0
            handler.sendMessage(message)
            // Removal happens only after the message was queued. A request that never gets a reply
            // stays registered.
            RequestQueues.activeRequests.remove(task)
        }
    }

    /**
     * Runs on whatever thread executes the task. Each branch returns on its own, and UI work is
     * posted back by the branch itself.
     */
    override fun run() {
        when (this.mode) {
            0 -> {
                // Mode 0 scans the device media into albums. The store's item list and album map
                // are cleared first, so a second scan replaces earlier results instead of adding
                // to them.
                val model = this.third as PkStartRunnable
                val store = model.store as MessageStore
                (store.owner as ArrayList<*>).clear()
                (store.holder as LinkedHashMap<*, *>).clear()
                // first is the hosting EvsaLixActivity, used for its ContentResolver and
                // strings. third holds the model whose store receives the albums.
                val context: Context = this.first as EvsaLixActivity
                val albumStore = model.store as MessageStore
                val selected = MediaState.selectedPhotos
                // The allowed count here is fixed at 1. With two preselected photos the task
                // throws RuntimeException before any query and never reaches the callback.
                if (selected.size > 1) {
                    throw RuntimeException(
                        "AlbumBuilder: 默认勾选的图片张数不能大于设置的选择数！" + "|默认勾选图片张数：" + selected.size + "|设置的选择数：" + 1,
                    )
                }
                val selection: String?
                val selectionArgs: Array<String>?
                val contentUri: Uri
                // Video-only mode queries the video table, and images-only mode queries the images
                // table. Mixed mode queries the shared Files table filtered on two media_type
                // values.
                if (MediaState.hasOnlyVideo()) {
                    contentUri = MediaStore.Video.Media.getContentUri("external")
                    selection = null
                    selectionArgs = null
                } else if (MediaState.showVideo) {
                    contentUri = MediaStore.Files.getContentUri("external")
                    selectionArgs = arrayOf(1.toString(), 3.toString())
                    selection = "(media_type=? OR media_type=?)"
                } else {
                    contentUri = MediaStore.Images.Media.getContentUri("external")
                    selection = null
                    selectionArgs = null
                }
                val contentResolver: ContentResolver = context.contentResolver
                val currentTimeMillis: Long = System.currentTimeMillis()
                // The loop reads columns 0 to 5 by fixed position, so these first six entries must
                // keep this order. Later columns are looked up by name.
                val list = ArrayList<String>()
                list.add("_id")
                list.add("_data")
                list.add("_display_name")
                list.add("date_modified")
                list.add("mime_type")
                list.add("_size")
                list.add("bucket_display_name")
                // width, height and orientation are projected only when sizes are wanted, and
                // orientation is also skipped for video-only queries.
                if (MediaState.readSize) {
                    list.add("width")
                    list.add("height")
                    if (!MediaState.hasOnlyVideo()) {
                        list.add("orientation")
                    }
                }
                if (MediaState.showVideo) {
                    list.add("duration")
                }
                val projection: Array<String> = list.toTypedArray()
                // The model keeps the projection used, so later readers of the model know which
                // columns the scan had.
                model.projection = projection
                // Rows come newest first by date_modified. The first accepted row therefore
                // supplies the Uri for each album created below.
                val cursor: Cursor? =
                    contentResolver.query(contentUri, projection, selection, selectionArgs, "date_modified DESC")
                try {
                // A null or empty cursor creates no albums, but the completion callback further
                // down is still posted.
                if (cursor != null && cursor.moveToFirst()) {
                    // The combined album's title depends on the filter: the all-images text for
                    // mixed media, the video text for video-only, and the photo text for images
                    // only.
                    var allTitle: String = context.getString(R.string.ep_all_images)
                    if (MediaState.hasOnlyVideo()) {
                        allTitle = context.getString(R.string.ep_camera_video)
                    } else if (!MediaState.showVideo) {
                        allTitle = context.getString(R.string.ep_camera_photo)
                    }
                    val videoTitle: String = context.getString(R.string.ep_camera_video)
                    // With the fixed projection this is normally 6. A value of -1 sends every row
                    // to the path-based folder fallback below.
                    val bucketIndex: Int = cursor.getColumnIndex("bucket_display_name")
                    val durationIndex: Int = cursor.getColumnIndex("duration")
                    val heightIndex: Int
                    val orientationIndex: Int
                    val widthIndex: Int
                    if (MediaState.readSize) {
                        widthIndex = cursor.getColumnIndex("width")
                        heightIndex = cursor.getColumnIndex("height")
                        orientationIndex = cursor.getColumnIndex("orientation")
                    } else {
                        // Without readSize these placeholder indexes are never read, because the
                        // width and height reads below are guarded by the same flag.
                        orientationIndex = -1
                        widthIndex = 0
                        heightIndex = 0
                    }
                    // durationIndex is -1 when duration was not projected (showVideo off). Index 0
                    // is _id, so the > 0 test can only miss the real column when it is absent.
                    val hasDuration: Boolean = durationIndex > 0
                    // The cursor is already on its first row. Each pass handles one row, and the
                    // exit test sits at the bottom of the loop.
                    while (true) {
                        val id = cursor.getLong(0)
                        val path = cursor.getString(1)
                        val name = cursor.getString(2)
                        val modified = cursor.getLong(3)
                        val mimeType = cursor.getString(4)
                        val size = cursor.getLong(5)
                        // return@entry leaves only this block, so a rejected row still reaches the
                        // moveToNext check below instead of ending the scan.
                        run entry@{
                            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(mimeType)) {
                                // Rows with an empty path or MIME type, or a reported size under 1
                                // byte, are skipped.
                                if (size >= 1L) {
                                    val isVideo: Boolean = mimeType.contains("video")
                                    val duration: Long
                                    var width: Int
                                    val height: Int
                                    val orientation: Int
                                    if (isVideo) {
                                        duration = if (hasDuration) cursor.getLong(durationIndex) else 0L
                                        // With timeoutMillis 60000, a 59000 ms clip is kept, while
                                        // clips of 60000 ms and 0 ms are dropped. When duration
                                        // was not projected, every video reads 0 and is dropped.
                                        if (duration <= 0L || duration >= MediaState.timeoutMillis) {
                                            return@entry
                                        }
                                        width = 0
                                        height = 0
                                        orientation = 0
                                    } else {
                                        orientation = if (orientationIndex != -1) cursor.getInt(orientationIndex) else 0
                                        // The gif check applies only to non-video rows. When
                                        // showGif is off, a row is dropped if either the path or
                                        // the MIME type ends in gif.
                                        if (!MediaState.showGif && (path.endsWith("gif") || mimeType.endsWith("gif"))) {
                                            return@entry
                                        }
                                        if (MediaState.readSize) {
                                            width = cursor.getInt(widthIndex)
                                            var rawHeight: Int = cursor.getInt(heightIndex)
                                            // The media store can report 0 for a dimension. In
                                            // that case only the file header is decoded
                                            // (inJustDecodeBounds) to get the real size without
                                            // loading pixels.
                                            if (width == 0 || rawHeight == 0) {
                                                val options: BitmapFactory.Options = BitmapFactory.Options()
                                                options.inJustDecodeBounds = true
                                                BitmapFactory.decodeFile(path, options)
                                                width = options.outWidth
                                                rawHeight = options.outHeight
                                            }
                                            // 旋转 90/270 度时宽高互换
                                            if (orientation != 90 && orientation != 270) {
                                                height = rawHeight
                                            } else {
                                                // Example: a stored 4000 x 3000 image with
                                                // orientation 90 becomes width 3000 and height 4000
                                                // for display.
                                                height = width
                                                width = rawHeight
                                            }
                                            // A failed bounds decode leaves outWidth and outHeight
                                            // at -1, so unreadable images are dropped here instead
                                            // of being listed with no size.
                                            if (width < 1 || height < 1) {
                                                return@entry
                                            }
                                            duration = 0L
                                        } else {
                                            duration = 0L
                                            width = 0
                                            height = 0
                                        }
                                    }
                                    // The item Uri is built from the video or images table
                                    // according to the MIME type, even when the row came from the
                                    // Files table.
                                    val withAppendedId: Uri = ContentUris.withAppendedId(
                                        if (isVideo) {
                                            MediaStore.Video.Media.getContentUri("external")
                                        } else {
                                            MediaStore.Images.Media.getContentUri("external")
                                        },
                                        id,
                                    )
                                    // Rows whose path no longer points to an existing file are
                                    // skipped, since the index can list deleted files.
                                    if (File(path).isFile) {
                                        val photo = Photo(
                                            name,
                                            withAppendedId,
                                            path,
                                            modified,
                                            width,
                                            height,
                                            orientation,
                                            size,
                                            duration,
                                            mimeType,
                                        )
                                        val selectedPhotos = MediaState.selectedPhotos
                                        // A scanned item whose path matches a preselected photo is
                                        // marked not cropped and handed to SelectionManager, so a
                                        // preselection made by path attaches to the fresh Photo
                                        // object.
                                        if (!selectedPhotos.isEmpty()) {
                                            val count = selectedPhotos.size
                                            for (index in 0 until count) {
                                                if (path == (MediaState.selectedPhotos.get(index) as Photo).path) {
                                                    photo.cropped = false
                                                    SelectionManager.select_anonymousClass(photo)
                                                }
                                            }
                                        }
                                        val items = albumStore.owner as ArrayList<*>
                                        val albums = albumStore.holder as LinkedHashMap<String?, Any?>
                                        // The combined album is created only while the item list
                                        // is still empty. The get below relies on addConversation
                                        // having stored an Album under that title; a missing entry
                                        // would fail the cast.
                                        if (items.isEmpty()) {
                                            albumStore.addConversation(allTitle, withAppendedId)
                                        }
                                        (albums.get(allTitle) as Album).photos.add(photo)
                                        // In mixed mode, videos also go into a separate video
                                        // album, unless that title equals the combined title (the
                                        // video-only case).
                                        if (MediaState.showVideo && isVideo && videoTitle != allTitle) {
                                            albumStore.addConversation(videoTitle, withAppendedId)
                                            (albums.get(videoTitle) as Album).photos.add(photo)
                                        }
                                        // Folder albums are keyed by bucket name, so two
                                        // directories that share a display name are merged into
                                        // one album.
                                        if (bucketIndex > 0) {
                                            val folderName = cursor.getString(bucketIndex)
                                            albumStore.addConversation(folderName, withAppendedId)
                                            (albums.get(folderName) as Album).photos.add(photo)
                                        } else {
                                            // Without a bucket column, the last path segment of
                                            // the parent is used, e.g. /sdcard/DCIM/Camera/a.jpg
                                            // goes into album "Camera".
                                            val parentFile: File? = File(path).parentFile
                                            if (parentFile != null) {
                                                val absolutePath: String? = parentFile.absolutePath
                                                val folderName: String =
                                                    if (absolutePath != null && absolutePath.length != 0) {
                                                        val parts = absolutePath.split("/")
                                                        if (parts.size > 0) {
                                                            parts[parts.size - 1]
                                                        } else {
                                                            ""
                                                        }
                                                    } else {
                                                        ""
                                                    }
                                                albumStore.addConversation(folderName, withAppendedId)
                                                (albums.get(folderName) as Album).photos.add(photo)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The scan also stops early once model.running is false, so a caller can
                        // cancel a long scan between rows.
                        if (!cursor.moveToNext() || !model.running) {
                            cursor.close()
                            break
                        }
                    }
                }
                } finally {
                    // Closes the cursor on every exit, including the RuntimeException paths inside
                    // the loop.
                    cursor?.close()
                }
                Log.d("AlbumModel", "initAlbum: " + (System.currentTimeMillis() - currentTimeMillis))
                // Completion is always delivered on the activity's UI thread through
                // CallbackTask(callback, 18), whether albums were found or not.
                val callback = this.second as AlbumLoadCallback
                (callback.activity as EvsaLixActivity).runOnUiThread(CallbackTask(callback, 18))
                return
            }
            // Mode 1 runs the font loader on this thread and forwards its result to the Handler's
            // thread.
            1 -> {
                var result: Any? = null
                try {
                    // Any exception is swallowed, and result stays null. The callback is therefore
                    // always invoked, with null standing for failure.
                    result = (this.first as FontLoadCallable).call()
                } catch (e: Exception) {
                }
                // third must be a Handler. The DispatchTask is posted to it, so the callback runs
                // on that Handler's looper, not on this worker.
                val callback = this.second as ReplyCallback
                (this.third as Handler).post(DispatchTask(callback, result, 4, false))
                return
            }
            // Mode 2 finishes a consume request: first holds the billing client, second the
            // listener, and third the request whose taskTarget is passed as a String.
            2 -> {
                val billingClient = this.first as com.android.billingclient.api.a_2
                val listener = this.second as GooglePayMixController
                val request = this.third as MultiTaskHandler
                // The same BillingResult read from n_2.j goes both into the call on billingClient
                // and to the listener, so both see the identical result object.
                val billingResult: com.android.billingclient.api.BillingResult = n_2.j
                billingClient.g(com.android.billingclient.api.l.a(24, 4, billingResult))
                listener.onConsumeResponse(billingResult, request.taskTarget as String?)
                return
            }
            3 -> {
                // Mode 3 needs the MapHolder constructor, since handleRequest reads the task, the
                // Context and the Handler from fixed slots.
                handleRequest()
                return
            }
            4 -> {
                // Mode 4 wraps a content string and an extra string in a MessageItem and sends it
                // as message 111 to the fly message manager.
                val message: Message = Message.obtain()
                message.what = 111
                val item = MessageItem()
                item.content = this.first as String?
                item.extra = this.second as String?
                message.obj = item
                val handler: Handler? = (this.third as FlyMessageManager).handler
                // If the manager has no Handler yet, the item is dropped without notice.
                if (handler != null) {
                    handler.sendMessage(message)
                }
                return
            }
            // Mode 5 lists device images grouped into folders for the image picker.
            5 -> {
                // If the loader in second is null, no query runs. The picker then receives an
                // empty folder list instead of an error.
                var records = ArrayList<Record>()
                val loader = this.second as com.airbnb.lottie.LottieCacheDirProvider?
                if (loader != null) {
                    records = ArrayList<Record>()
                    // Only JPEG, PNG and GIF images are listed, newest first by datetaken.
                    val cursor: Cursor? = loader.context.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf("_data", "mime_type", "bucket_id", "bucket_display_name", "datetaken"),
                        "mime_type=? or mime_type=? or mime_type=?",
                        arrayOf("image/jpeg", "image/png", "image/gif"),
                        "datetaken desc",
                    )
                    if (cursor != null) {
                        // Each row becomes a Record: text holds the path, count the bucket id,
                        // label the bucket name and timestamp the datetaken value.
                        while (cursor.moveToNext()) {
                            val path = cursor.getString(cursor.getColumnIndex("_data"))
                            cursor.getString(cursor.getColumnIndex("mime_type"))
                            val bucketId: Int = cursor.getInt(cursor.getColumnIndex("bucket_id"))
                            val bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"))
                            val dateTaken: Long = cursor.getLong(cursor.getColumnIndex("datetaken"))
                            val record = Record()
                            record.text = path
                            record.count = bucketId
                            record.label = bucketName
                            record.timestamp = dateTaken
                            records.add(record)
                        }
                        cursor.close()
                    }
                }
                val callback = this.third as ImageFolderCallback
                val context = this.first as Context
                val hashMap: HashMap<Int?, ListHolder> = HashMap<Int?, ListHolder>()
                val allRecords = ArrayList<Record>()
                allRecords.addAll(records)
                // The combined list is a copy sorted with SortComparator(10). The per-folder lists
                // below keep the query's datetaken desc order.
                Collections.sort(allRecords, SortComparator(10))
                if (!allRecords.isEmpty()) {
                    // The combined folder is stored under key -1 with the os_hola_thumb title and
                    // the first sorted record's path. It exists only when at least one image was
                    // found.
                    val holder = ListHolder(
                        context.getString(R.string.os_hola_thumb),
                        allRecords.get(0).text,
                        allRecords,
                    )
                    hashMap.put(-1, holder)
                }
                // A folder is created the first time its bucket id appears, taking that record's
                // label and path. Example: bucket ids 7, 7, 9 give folder 7 with two records and
                // folder 9 with one.
                if (!records.isEmpty()) {
                    val size = records.size
                    for (index in 0 until size) {
                        val record = records.get(index)
                        val bucketId = record.count
                        var folder: ListHolder? = hashMap.get(bucketId)
                        if (folder == null) {
                            folder = ListHolder(record.label, record.text, ArrayList<Any?>())
                        }
                        val items = folder.items
                        items.add(record)
                        folder.items = items
                        hashMap.put(bucketId, folder)
                    }
                }
                // HashMap iteration order is arbitrary, so the SortComparator(11) sort below fixes
                // the order the picker shows.
                val folders = ArrayList<ListHolder?>()
                for (key in hashMap.keys) {
                    folders.add(hashMap.get(key))
                }
                Collections.sort(folders, SortComparator(11))
                (callback.target as ImagePickerActivity).runOnUiThread(DispatchTask(callback, folders, 5))
                return
            }
            // Mode 6 sends styled chat text with its url to the renderer's Handler as message 111.
            // Unlike mode 4, it does not check the Handler for null.
            6 -> {
                val text = this.first as SpannableStringBuilder?
                val message2: Message = Message.obtain()
                message2.what = 111
                val manager = this.third as ChatTextManager
                val holder = ChatTextHolder()
                holder.text = text
                holder.url = this.second as String?
                message2.obj = holder
                manager.handler.sendMessage(message2)
                return
            }
            // Mode 7 loads one older page of private chat history and prepends it to
            // chat.messages.
            7 -> {
                val chat = this.third as PrivateChatManager
                // The number of messages already held is passed along with 20, so with 40 loaded
                // the next query starts at 40. A null list ends the mode without any UI callback.
                val list = chat.store.queryMessages(chat.myUid, chat.toUid, chat.messages.size, 20)
                if (list != null) {
                    // The page is reversed before being inserted at position 0, which puts it
                    // ahead of the messages already held.
                    Collections.reverse(list)
                    if (chat.messageCount == 0) {
                        chat.messages.clear()
                    }
                    // A full page of 20 means more may exist, e.g. 20 rows set hasMore true and 13
                    // rows set it false.
                    chat.hasMore = list.size >= 20
                    val size = chat.messages.size
                    chat.messageCount = list.size + size
                    chat.messages.addAll(0, list as ArrayList<MessageInfo>)
                    var index = 0
                    // The first message is marked shown, and so is each one following a gap of
                    // more than 300 in dateline, e.g. 1000, 1200, 1600 marks the first and third.
                    // With one message the loop never runs.
                    while (index < chat.messages.size - 1) {
                        (chat.messages.get(0) as MessageInfo).setShow(true)
                        val next = index + 1
                        if ((chat.messages.get(next) as MessageInfo).getDateline() -
                            (chat.messages.get(index) as MessageInfo).getDateline() > 300L
                        ) {
                            (chat.messages.get(next) as MessageInfo).setShow(true)
                        }
                        index = next
                    }
                    // The flags are set on the order before this sort. If SortComparator(20)
                    // reorders messages, the flags stay with the objects, not with positions.
                    Collections.sort(chat.messages, SortComparator(20))
                    // The refresh runnable from first is run on the activity in second's UI thread
                    // only after the list is complete.
                    val runnable: Runnable = this.first as Runnable
                    (this.second as Activity).runOnUiThread(runnable)
                }
                return
            }
            // Mode 8 reads an animation stream, inflates it and decodes it, reporting each failure
            // to the callback in third.
            8 -> {
                val callback = this.third as ParseCallback?
                val input = this.first as InputStream
                try {
                    Logger.info("Input.binary change to entity")
                    // The whole stream is read into memory first. A null from readAsBytes is
                    // reported as a read error, and the inflate step is skipped.
                    val bytes: ByteArray? = StreamUtils.readAsBytes(input)
                    if (bytes != null) {
                        // A separate job built from the same bytes is queued on
                        // StreamUtils.threadPoolExecutor before inflating, so it runs alongside
                        // the decode on this thread.
                        StreamUtils.threadPoolExecutor.execute(ActionRunnable(bytes, this, 5, false))
                        Logger.info("Input.inflate start")
                        val inflated: ByteArray? = StreamUtils.inflate(bytes)
                        if (inflated != null) {
                            Logger.info("Input.inflate success")
                            // An inflated payload that is not a valid message throws from decode
                            // and is reported through reportException.
                            val entity: MovieEntity = MovieEntity.ADAPTER.decode(inflated)
                            // second must be a non-null path string. A null there fails the cast,
                            // and the error goes to the same catch.
                            val file = File(this.second as String)
                            val movieLoader = MovieLoader(entity, file)
                            movieLoader.prepare(StreamWorker(movieLoader, this, 1))
                        } else {
                            StreamUtils.reportError("Input.inflate(bytes) cause exception", callback)
                        }
                    } else {
                        StreamUtils.reportError("Input.readAsBytes(inputStream) cause exception", callback)
                    }
                } catch (e: Exception) {
                    StreamUtils.reportException(e, callback)
                } finally {
                    // The stream is closed on every path, including after an error has been
                    // reported. Work queued later uses the byte array, not the stream.
                    input.close()
                }
                return
            }
            // Mode 9 forwards the three strings from the slots to the device service under
            // Main.mLock.
            9 -> {
                Main.mLock.lock()
                try {
                    val service: DeviceService? = ServiceHolder.service
                    // The report is made only when a service is registered and its remote binder
                    // is alive; otherwise the strings are dropped. A service that is not a
                    // DeviceServiceProxy fails the cast, and the error is printed.
                    if (service != null && (service as DeviceServiceProxy).remote.isBinderAlive) {
                        val first = this.first as String?
                        val second = this.second as String?
                        val third = this.third as String?
                        service.report(first, second, third)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Unlocking in finally keeps an exception from leaving Main.mLock held for
                    // other threads.
                    Main.mLock.unlock()
                }
                return
            }
            else -> {
                // Every mode not listed above lands here, so the slots must then hold a String, an
                // ArrayList of strings and a PkController.
                val telraFenActivity: TelraFenActivity = (this.third as PkController).activity
                val str = this.first as String?
                val items = this.second as ArrayList<*>?
                if (telraFenActivity.showing) {
                    val panel: AudioPlayer? = telraFenActivity.liveFragment
                    // pkStarted is set after send, so the data goes out at most once per panel. If
                    // the activity is not showing or the panel is null, nothing is sent, and a
                    // later task can still try.
                    if (panel != null && !panel.pkStarted) {
                        @Suppress("UNCHECKED_CAST")
                        panel.streamSender.send(str, items as ArrayList<String>?)
                        panel.pkStarted = true
                    }
                }
                return
            }
        }
    }
}
