/*
 * Keeps two untyped slots, first and second, whose meaning is set by an integer variant chosen in
 * the constructor, so one class serves as several small helpers. Depending on that setup it acts
 * as a bucketed registry lookup, a linked queue of QueueNode values, an SVG path parser with a
 * cached Path, a keyed class cache, a retry scheduler bound to a background Handler, a builder of
 * quoted string options, and an adapter that turns HTTP, permission, billing and UI callbacks into
 * calls on the objects stored in the slots. Each method casts first and second to the types it
 * expects, so a holder must be built with the constructor or variant that stores those types
 * before that method is called; a mismatch fails with ClassCastException. The queue methods and
 * the registry methods lock on the holder itself, so they can share one monitor with wait and
 * notifyAll.
 */
package app.misc.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Path
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log

import app.telrafen.ui.OnIndexChangeListener
import app.callback.PermissionResultListener
import app.channel.CompletionHandler
import app.channel.MessageChannel
import app.chat.task.SendFailureRetryTask
import androidx.collection.ArrayMap as ArrayCache
import com.elbetix.R
import dialog.LogUploader
import app.context.AppContext
import app.core.ChatEvent
import app.dialog.MessageStore
import app.dialog.MultiTaskHelper
import com.airbnb.lottie.value.LottieFrameInfo as FrameInfo
import app.hall.SwitchRunnable
import okio.Buffer
import okio.ByteString
import okio.Options
import app.json.EscapeTable
import app.key.ClassKey
import app.live.tasks.DispatchTask
import app.loader.CompletionCallback
import app.message.MessageCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.range.RoomNavigator
import app.registry.RegistryEntry
import app.view.ActionCallback
import callbacks.UiHelpers
import app.view.QueueNode
import com.airbnb.lottie.g0_2
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.RequestCallback
import com.elbetix.domain.LoginIsInvalidBean
import com.elbetix.show.bean.PropShallBean
import com.elbetix.show.fragment.YJLiveShowFragment
import com.elbetix.ui.activity.GooglePayActivity
import com.elbetix.ui.activity.ManageMoreActivity
import com.elbetix.ui.activity.WardMoreActivity
import com.elbetix.ui.login.LoginListActivity
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity
import com.elbetix.utils.AppUtils
import com.elbetix.utils.UserActionListener
import com.elbetix.view.RecomLanguageView
import com.media.laifeng.user.UserLivingView2
import com.showself.ui.show.TelraFenActivity
import com.showself.utils.Utils
import http.HttpClientFactory
import java.io.IOException
import java.io.Serializable
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.StringTokenizer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import live.zego.LiveEngineManager
import org.json.JSONObject
import evromex.PathCommands
import cylara.ui.AudioSeatController

/**
 * Multi-purpose holder whose behaviour depends on [variant]; [first] and [second]
 * keep the state used by that variant.
 */
class VariantHolder : MessageCallback , PermissionResultListener , UserActionListener , RequestCallback , CompletionCallback , Callback , OnIndexChangeListener {

    /**
     * Fixed at construction; onRequestFinish and userAction branch on it, while most other methods
     * rely on the slots already holding the right types.
     */
    @JvmField
    val variant: Int

    /**
     * Variant-specific primary slot, for example the queue head, the bucket order list, the SVG
     * path text or the background Handler.
     */
    @JvmField
    var first: Any? = null

    /**
     * Variant-specific secondary slot, for example the queue tail, the bucket map, the cached Path
     * or the retry-task map.
     */
    @JvmField
    var second: Any? = null

    /**
     * Leaves both slots null; getInstance uses this with variant 23 and then fills them itself.
     */
    constructor(variant: Int, z: Boolean) {
        this.variant = variant
    }

    /**
     * Kotlin picks this overload over the Any? one when the first argument is statically
     * Serializable; a Kotlin Array<String> counts, so escapeStrings lands here with the names in
     * first.
     */
    constructor(serializable: Serializable?, o: Any?, variant: Int) {
        this.variant = variant
        this.first = serializable
        this.second = o
    }

    /**
     * Argument order is crossed: p goes to second and s to first.
     */
    constructor(p: Any?, s: Any?, variant: Int) {
        this.variant = variant
        this.second = p
        this.first = s
    }

    /**
     * Variant 21 for buildPath; commas become spaces so the space tokenizer can split coordinates,
     * e.g. "M10,20L30,40" is stored as "M10 20L30 40".
     */
    constructor(text: String) {
        this.variant = 21
        if (text.contains(",")) {
            this.first = text.replace(",", " ")
        } else {
            this.first = text
        }
    }

    /**
     * Variant 3: the engine manager goes in first and the view in second, and createPublishInfo(1)
     * runs immediately as part of construction.
     */
    constructor(c: UserLivingView2?) {
        this.variant = 3
        AppContext.getInstance()
        val manager = LiveEngineManager.getInstance()
        first = manager
        second = c
        manager.createPublishInfo(1)
    }

    /**
     * Seeds the slots for the given variant: 5 gets the bucket list and map used by
     * collectMatching and getOrAddList, 6 a reusable FrameInfo, 12 a concurrent map with a
     * reference queue, and any other value an AtomicReference plus the cache that putCacheEntry
     * writes to.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            5 -> {
                first = ArrayList<Any>()
                second = HashMap<Any, Any>()
            }
            6 -> {
                first = FrameInfo<Any?>()
                second = null
            }
            12 -> {
                first = ConcurrentHashMap<Any, Any>()
                second = ReferenceQueue<Any>()
            }
            else -> {
                first = AtomicReference<Any>()
                second = ArrayCache<Any, Any?>()
            }
        }
    }

    /**
     * Variant 6 with a caller-supplied target in second, which fillAndGet returns through
     * getTarget.
     */
    constructor(c: g0_2?) {
        this.variant = 6
        first = FrameInfo<Any?>()
        second = c
    }

    /**
     * Variant 28 with parallel arrays; floats must hold at least ints.size elements or the copy
     * loop throws IndexOutOfBoundsException.
     */
    constructor(ints: ArrayList<Int>, floats: ArrayList<Float>) {
        this.variant = 28
        val size = ints.size
        this.first = IntArray(size)
        this.second = FloatArray(size)
        for (index in 0 until size) {
            (first as IntArray)[index] = ints[index]
            (second as FloatArray)[index] = floats[index]
        }
    }

    /**
     * Two stops spread at positions 0 and 1.
     */
    constructor(start: Int, end: Int) {
        this.variant = 28
        this.first = intArrayOf(start, end)
        this.second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three stops at 0, 0.5 and 1, so center sits at the midpoint.
     */
    constructor(start: Int, center: Int, end: Int) {
        this.variant = 28
        this.first = intArrayOf(start, center, end)
        this.second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Walks the buckets in first in the order they were registered and returns each distinct
     * result class at most once, for entries that accept dataClass and produce something
     * assignable to resultClass.
     */
    @Synchronized
    fun collectMatching(dataClass: Class<*>, resultClass: Class<*>): ArrayList<Any> {
        val list = ArrayList<Any>()
        for (bucket in (first as ArrayList<String>)) {
            val entries = (second as HashMap<String, List<RegistryEntry>?>).get(bucket)
            if (entries != null) {
                for (entry in entries) {
                    // Example: an entry with dataClass Any and resultClass String matches a query
                    // of (String, CharSequence), because Any accepts String and CharSequence
                    // accepts String.
                    if (entry.dataClass.isAssignableFrom(dataClass) && resultClass.isAssignableFrom(entry.resultClass)
                        && !list.contains(entry.resultClass)) {
                        list.add(entry.resultClass)
                    }
                }
            }
        }
        return list
    }

    /**
     * The single FrameInfo in first is overwritten on every call instead of a new one being
     * allocated, so its values only describe the latest call.
     */
    fun fillAndGet(f: Float, f2: Float, f3: Any?, f4: Any?, f5: Float, f6: Float, f7: Float): Any? {
        @Suppress("UNCHECKED_CAST")
        val frameInfo = (this.first as FrameInfo<Any?>)
        frameInfo.set(f, f2, f3, f4, f5, f6, f7)
        return getTarget(frameInfo)
    }

    /**
     * Registers the bucket name in the order list on first use, then creates its list lazily; the
     * returned list is the one stored in the map, so a caller's additions are visible to later
     * lookups.
     */
    @Synchronized
    fun getOrAddList(bucket: String?): MutableList<Any> {
        if (!(first as ArrayList<String?>).contains(bucket)) {
            (first as ArrayList<String?>).add(bucket)
        }
        var list = (second as HashMap<String?, MutableList<Any>>)[bucket]
        if (list == null) {
            list = ArrayList()
            (second as HashMap<String?, MutableList<Any>>)[bucket] = list
        }
        return list
    }

    /**
     * Returns the second slot; the frameInfo argument plays no part in the result.
     */
    fun getTarget(frameInfo: FrameInfo<*>?): Any? {
        return second as g0_2?
    }

    /**
     * first is the head and second the tail; clearing the tail when the last node leaves keeps the
     * rule enqueue checks, that the tail is null exactly when the head is null.
     */
    @Synchronized
    fun poll(): QueueNode? {
        val head: QueueNode? = (first as QueueNode?)
        if (head != null) {
            first = head.next
            if (first == null) {
                second = null
            }
        }
        return head
    }

    /**
     * Locks on the cache object itself, so writers that synchronize on that same map are
     * serialized; the key combines all three classes, any of which may be null.
     */
    fun putCacheEntry(cls: Class<*>?, cls2: Class<*>?, cls3: Class<*>?, value: List<*>?) {
        synchronized(second as ArrayCache<Any, Any?>) {
            (second as ArrayCache<Any, Any?>).put(ClassKey(cls, cls2, cls3), value)
        }
    }

    /** Fills [toPath] from the SVG path data in [first], caching the parsed path in [second]. */
    fun buildPath(toPath: Path) {
        // A cached Path from an earlier call is copied out, so the text is parsed only once per
        // holder.
        val cached = second as Path?
        if (cached != null) {
            toPath.set(cached)
            return
        }
        val path = Path()
        // With returnDelims true the command letters come back as their own tokens: "M10 20L30 40"
        // yields "M", "10 20", "L", "30 40".
        val tokenizer = StringTokenizer(first as String, "MLHVCSQTRAZmlhvcsqtraz", true)
        var command = ""
        while (tokenizer.hasMoreTokens()) {
            val segment = tokenizer.nextToken()
            if (segment.length == 0) {
                continue
            }
            if (PathCommands.commands.contains(segment)) {
                // Close commands carry no numbers, so they are applied at once with an empty
                // tokenizer; other letters only become the current command for the next numeric
                // segment.
                if (segment == "Z" || segment == "z") {
                    applyPathToken(path, segment, StringTokenizer("", ""))
                }
                command = segment
                continue
            }
            // Numbers that appear before any command letter are applied with an empty command,
            // which matches none of the branches and leaves the path unchanged.
            applyPathToken(path, command, StringTokenizer(segment, " "))
        }
        // The Path is cached only after the whole text has been parsed.
        second = path
        toPath.set(path)
    }

    companion object {
        @JvmField
        var instance: VariantHolder? = null

        @JvmField
        var context: Context? = null

        @JvmStatic
        fun getInstance(context: Context?): VariantHolder {
            // The context is replaced on every call, including calls that reuse the existing
            // instance.
            this.context = context
            // The first call builds a variant-23 holder whose Handler runs on its own
            // HandlerThread and whose synchronized map tracks retry tasks by message id; later
            // calls return that same holder.
            if (instance == null) {
                val holder = VariantHolder(23, false)
                holder.second = Collections.synchronizedMap(HashMap<Long, SendFailureRetryTask>())
                val handlerThread = HandlerThread("MyHandlerThread")
                // The thread must be started before getLooper is called, since
                // HandlerThread.getLooper returns null for a thread that has not been started.
                handlerThread.start()
                // Create a new Handler object using the looper
                holder.first = Handler(handlerThread.getLooper())
                instance = holder
            }
            return instance!!
        }

        /** Writes each string as a quoted, escaped value and builds selection options from them. */
        @JvmStatic
        fun escapeStrings(vararg strings: String): VariantHolder {
            return try {
                val byteStrings = arrayOfNulls<ByteString?>(
                    strings.size)
                val buffer = Buffer()
                for (i in strings.indices) {
                    val str = strings[i]
                    // Characters below 128 are escaped through the table, and the line and
                    // paragraph separators U+2028 and U+2029 get explicit escapes; every other
                    // character is copied as is.
                    val escapeMap = EscapeTable.replacements
                    buffer.writeByte(34)
                    val length = str.length
                    var i2 = 0
                    for (i3 in 0 until length) {
                        val charAt = str[i3]
                        val str2 =
                            if (charAt.toInt() < 128) escapeMap[charAt.toInt()] else if (charAt.toInt() == 8232) "\\u2028" else if (charAt.toInt() == 8233) "\\u2029" else null
                        if (str2 != null) {
                            // Writes the unescaped run between the last escape and the current
                            // character in one call.
                            if (i2 < i3) {
                                buffer.writeUtf8(str, i2, i3)
                            }
                            buffer.writeUtf8(str2, 0, str2.length)
                            i2 = i3 + 1
                        }
                    }
                    if (i2 < length) {
                        buffer.writeUtf8(str, i2, length)
                    }
                    buffer.writeByte(34)
                    // Drops the opening quote byte, so each stored ByteString is the escaped text
                    // followed by the closing quote; "ab" becomes ab".
                    buffer.readByte()
                    byteStrings[i] = buffer.readByteString()
                }
                // Every slot was filled in the loop, so requireNoNulls passes; the resulting
                // holder has variant 2 with the names in first and the Options in second.
                VariantHolder(strings.clone(), Options.of(*byteStrings.clone().requireNoNulls()), 2)
            } catch (e: IOException) {
                // Any IOException from the in-memory buffer is rethrown as an AssertionError.
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun applyPathToken(path: Path, command: String, stringTokenizer: StringTokenizer){
            var number: Float = 0.0f
            var number2: Float = 0.0f
            var number3: Float = 0.0f
            var number4: Float = 0.0f
            var number5: Float = 0.0f
            var number6: Float = 0.0f
            var i = 0
            try {
                // Tokens after the sixth are counted but not stored; a token that fails to parse
                // stops reading, and the numbers not yet read stay 0.
                while (stringTokenizer.hasMoreTokens()) {
                    val nextToken = stringTokenizer.nextToken()
                    if (nextToken.length == 0) {
                        continue
                    }
                    if (i == 0) {
                        number = nextToken.toFloat()
                    }
                    if (i == 1) {
                        number2 = nextToken.toFloat()
                    }
                    if (i == 2) {
                        number3 = nextToken.toFloat()
                    }
                    if (i == 3) {
                        number4 = nextToken.toFloat()
                    }
                    if (i == 4) {
                        number5 = nextToken.toFloat()
                    }
                    if (i == 5) {
                        number6 = nextToken.toFloat()
                    }
                    i++
                }
            } catch (e: Exception) {
            }
            // point is local to this call and is set only by M or m here, so H and V take their
            // other coordinate from it.
            var point = android.graphics.PointF(0.0f, 0.0f)
            // Commands other than M, L, C, Q, H, V and Z in either case match no branch below and
            // leave the path unchanged.
            if (command == "M") {
                path.moveTo(number, number2)
                point = android.graphics.PointF(number, number2)
            } else if (command == "m") {
                path.rMoveTo(number, number2)
                point = android.graphics.PointF(0.0f + number, 0.0f + number2)
            }
            if (command == "L") {
                path.lineTo(number, number2)
            } else if (command == "l") {
                path.rLineTo(number, number2)
            }
            if (command == "C") {
                path.cubicTo(number, number2, number3, number4, number5, number6)
            } else if (command == "c") {
                path.rCubicTo(number, number2, number3, number4, number5, number6)
            }
            if (command == "Q") {
                path.quadTo(number, number2, number3, number4)
            } else if (command == "q") {
                path.rQuadTo(number, number2, number3, number4)
            }
            if (command == "H") {
                path.lineTo(number, point.y)
            } else if (command == "h") {
                path.rLineTo(number, 0.0f)
            }
            if (command == "V") {
                path.lineTo(point.x, number)
            } else if (command == "v") {
                path.rLineTo(0.0f, number)
            }
            if (command == "Z") {
                path.close()
            } else if (command == "z") {
                path.close()
            }
        }
    }

    /**
     * Forwards completion to the CompletionHandler held in first.
     */
    override fun onComplete() {
        (first as CompletionHandler).onComplete()
    }

    /** Kind 8: the record permission is held, so the wrapped listener in first goes on. */
    override fun onDone() {
        (first as PermissionResultListener).onDone()
    }

    /** Kind 8: a permission was denied; the seat controller's screen says which. */
    override fun onResult(result: String?) {
        // Wraps the seat controller's activity in an ActionCallback of kind 9 to show the denial
        // text.
        ActionCallback((second as AudioSeatController).activity, 9).showErrorDialog(result)
    }

    /**
     * Shows the message through an ActionCallback of kind 9 built on the channel's handler.
     */
    override fun onMessage(s: String?) {
        ActionCallback((second as MessageChannel).handler, 9).showErrorDialog(s)
    }

    /**
     * Maps the tab index to its id through the list in first; an index outside that list throws
     * before the activity in second is asked to load the tab.
     */
    override fun onIndexChanged(i: Int) {
        val manageActivity = this.second as TelraFenActivity
        val id: String? = (first as ArrayList<*>)[i] as String?
        manageActivity.loadGameTabList(id)
    }

    /**
     * Network failures reach nothing in first; only successful responses are forwarded.
     */
    override fun onFailure(call: Call, e: IOException) {
    }

    @Throws(IOException::class)
    override fun onResponse(httpCall: Call, httpResponse: Response) {
        val actionCallback: UiHelpers = first as UiHelpers
        val returnType = (second as HttpClientFactory).returnType
        if (returnType == "RETURN_TYPE_STREAM") {
            actionCallback.onStreamResult(httpResponse.body()!!.contentLength(), httpResponse.body()!!.byteStream())
        } else if (returnType == "RETURN_TYPE_STRING") {
            actionCallback.onStringResult(httpResponse.body()!!.string())
        }
    }

    /**
     * Variant 13 handles the create-order reply on the payment screen; every other variant is
     * treated as the login-list screen.
     */
    override fun onRequestFinish(baseHttpRequest: BaseHttpRequest?, response: Any?) {
        var type = 0
        when (this.variant) {
            13 -> {
                val googlePayActivity = second as GooglePayActivity
                val orderNo: String? = first as String?
                googlePayActivity.ready = false
                Utils.dismissLoading()
                if (response is JSONObject) {
                    val json = response
                    type = json.optInt("statuscode")
                    val msg = json.optString("message")

                    // A statuscode of 0 together with a data object means the order was created;
                    // anything else goes to the toast branch.
                    if (type == 0 && json.optJSONObject("data") != null) {
                        val data = json.optJSONObject("data")
                        // productId is stored in startTime and orderId in endTime, and the order
                        // id string is built from endTime, e.g. orderId 12345 gives "12345".
                        googlePayActivity.startTime = (data.optLong("productId"))
                        googlePayActivity.endTime = (data.optLong("orderId"))
                        googlePayActivity.orderId = ("" + googlePayActivity.endTime)

                        val externalId: String = data.optString("payload")
                        var s2 = data.optString("iapProductId")
                        GooglePayActivity.reportOrder(8, "CreateOrder", googlePayActivity.orderId, "", "")
                        val billingManager = googlePayActivity.billingManager

                        if (billingManager != null) {
                            val userId: String = "" + googlePayActivity.loginInfo!!.getUserId()
                            s2 += ""
                            val s0: String = "" + googlePayActivity.startTime
                            val s1: String = "" + googlePayActivity.endTime

                            // When billing is disconnected this call only asks for a reconnect;
                            // the product query is not sent from here.
                            if (!billingManager.isConnected) {
                                billingManager.reconnectBilling()
                            } else {
                                // The ids are handed to the billing manager before the query, so
                                // they are in place when the query result arrives.
                                billingManager.streamId = (s1)
                                billingManager.mixStreamId = (s0)
                                billingManager.mixerTask = (userId)
                                Utils.showLoading(
                                    billingManager.activity as GooglePayActivity,
                                    "Checking billing info..."
                                )
                                val dataList: MutableList<String> =
                                    ArrayList()
                                dataList.add(s2)
                                val copyOf: List<String> = ArrayList(dataList)
                                val holder =
                                    billingManager.dataHolder as com.android.billingclient.api.BillingClient
                                // MultiTaskHelper kind 14 receives the product-details result
                                // together with the product id, user id and payload.
                                val purchaseFlowStatus = MultiTaskHelper(
                                    14,
                                    billingManager,
                                    s2,
                                    userId,
                                    externalId
                                )
                                holder.querySkuDetailsAsync(
                                    com.android.billingclient.api.SkuDetailsParams.newBuilder()
                                        .setSkusList(copyOf)
                                        .setType(com.android.billingclient.api.BillingClient.SkuType.INAPP)
                                        .build()
                                ) { billingResult, skuDetails ->
                                    purchaseFlowStatus.onResponse(billingResult, skuDetails)
                                }
                            }
                        }
                    } else {
                        // On failure the server message is shown and reported with code 11
                        // alongside the order number held in first.
                        Utils.showToast(msg)
                        GooglePayActivity.reportOrder(11, "CreateOrder", googlePayActivity.orderId, orderNo, msg)
                    }
                }
            }
            else -> {
                val loginListActivity = second as LoginListActivity
                // A finishing activity gets no dialog change and no UI updates.
                if (loginListActivity.isFinishing) {
                } else {
                    Utils.dismissDialog()
                    val json = response as JSONObject?
                    if (json != null) {
                        type = json.optInt("statuscode")
                        val msg = json.optString("message")
                        // A nonzero statuscode shows the server message and stops.
                        if (type != 0) {
                            Utils.showTip(msg)
                            return
                        }
                        val data = json.optJSONObject("data")
                        // A reply without an entities list returns with no message.
                        if (data == null || data.isNull("entities")) {
                            return
                        }
                        loginListActivity.loginStatusList = (LoginIsInvalidBean.JsonArrayToArrayList(data.optJSONArray("entities")))
                        // The string in first is passed on to checkLoginMethod once the login
                        // status list is stored.
                        LoginListActivity.checkLoginMethod(loginListActivity, first as String)
                    } else {
                        // A null response shows a fixed string resource.
                        Utils.showToastRes(R.string.string_0263)
                    }
                }
            }
        }
    }

    /**
     * Appends at the tail and wakes every thread blocked in take; a head without a tail is
     * rejected with IllegalStateException.
     */
    @Synchronized
    fun enqueue(c: QueueNode) {
        val tail: QueueNode? = second as QueueNode?
        if (tail != null) {
            tail.next = (c)
            second = c
        } else if (first as QueueNode? != null) {
            throw IllegalStateException("Head present, but no tail")
        } else {
            second = c
            first = c
        }
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Waits at most once, for up to 1000 ms, while the queue is empty; wait releases the monitor
     * so enqueue can run, and after a timeout poll returns null.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): QueueNode? {
        if ((first as QueueNode?) == null) {
            (this as java.lang.Object).wait(1000)
        }
        return poll()
    }

    /**
     * Drops the event while video is stopped; otherwise a DispatchTask of kind 9 carrying this
     * holder and the event runs on the activity's UI thread.
     */
    override fun postToUi(event: ChatEvent?) {
        if ((second as ChatServiceCenterActivity).videoStopped) {
            return
        }
        (second as ChatServiceCenterActivity).runOnUiThread(
            DispatchTask(
                this,
                event,
                9
            ))
    }

    /**
     * Posts a SwitchRunnable of kind 29 to the UI thread unless video is stopped.
     */
    override fun refreshUi() {
        if ((second as ChatServiceCenterActivity).videoStopped) {
            return
        }

        (second as ChatServiceCenterActivity).runOnUiThread(SwitchRunnable(this, 29))
    }

    override fun userAction(b: Boolean) {
        // Only variants 10, 15 and 16 are handled here. Every other variant falls through to the
        // audio-room code below, which needs second to be a non-null TelraFenActivity whenever b
        // is true.
        when (variant) {
            // Copies the string in first to the clipboard under the label "text", using the
            // context reached through the uploader in second.
            10 -> {
                (((second as LogUploader).context as Context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("text", first as String?)
                )
                return
            }
            // Only a true answer enters the room named by the bean in first, passing 16 and
            // clearing the voice-call flag; false does nothing.
            15 -> {
                if (b) {
                    RoomNavigator.enterRoom(second as ManageMoreActivity, (first as PropShallBean).roomid, 16, "", 0)
                    AppUtils.setInVoiceCall(false)
                    return
                } else {
                    return
                }

            }
            16 -> {
                if (b) {
                    RoomNavigator.enterRoom(second as WardMoreActivity, (first as PropShallBean).roomid, 16, "", 0)
                    AppUtils.setInVoiceCall(false)
                    return
                } else {
                    return
                }

            }
        }
        val audioActivity = this.second as TelraFenActivity?

        if (b) {
            // The live show fragment, when present, is stopped before the room screen is opened.
            val liveShowFragment: YJLiveShowFragment? = audioActivity!!.liveShowFragment
            if (liveShowFragment != null) {
                liveShowFragment.stopPkIfNeeded()
            }
            try {
                // The URL in first becomes the intent; any failure while building or starting it
                // is logged and the screen stays put.
                val roomIntent =
                    AppUtils.buildIntentFromUrl(audioActivity, this.first as String?)

                // Add the "from" extra
                roomIntent.putExtra("fromType", 4)

                audioActivity.startActivity(roomIntent)
            } catch (e: Exception) {
                Log.e("VariantHolder", "Could not open room", e)
            }
        }
    }

    @Synchronized
    fun schedule(sessionId: Int, messageId: Long, content: String?, messageStore: MessageStore?) {
        // The task is stored under messageId before it is posted, so it can already find itself in the
        // map when it runs. A second task with the same messageId replaces the first one's map entry,
        // but the first task has already been posted.
        val task = SendFailureRetryTask(this, sessionId, messageId, content, messageStore)
        (second as MutableMap<Long, SendFailureRetryTask>).put(messageId, task)
        (first as Handler).post(task)
    }

    /**
     * Exactly the view at checkedItemPosition ends up checked; a position outside the list leaves
     * every view unchecked.
     */
    fun checkOnly(checkedItemPosition: Int) {
        for (i in (first as ArrayList<RecomLanguageView>).indices) {
            val view = (first as ArrayList<RecomLanguageView>)[i]
            if (i == checkedItemPosition) {
                view.setChecked(true)
            } else {
                view.setChecked(false)
            }
        }
    }

}
