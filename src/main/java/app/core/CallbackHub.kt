/*
 * Routes callbacks from many interfaces (HTTP replies, task completion, profile installation,
 * attribution, view-model creation, stream parsing and event reports) through one class whose
 * constructor `type` alone decides what each callback does. `type` is the only state, and nothing
 * requires the callbacks in any order. For default types, HTTP replies are mined for a server list
 * that is saved to the "audiochat" preferences. Event maps become JSON and are uploaded as
 * "Video"/"RoomHome"/"PlayBack" track events, with type 8 or 7. Profile-installer result codes are
 * turned into their names and logged, at error level for the failure codes.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.core.widget.ScrollChangeCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.profileinstaller.ProfileInstaller

import app.svga.SvgaThreadCounter

import com.appsflyer.attribution.AppsFlyerRequestListener
import com.elbetix.net.NetConstants
import com.galvavik.core.util.JsonUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.RequestCallback
import com.elbetix.domain.SystemInfo
import com.elbetix.ui.activity.ShowSelfApp
import com.elbetix.utils.UserActionListener
import com.showself.utils.Utils

import app.analytics.EventTracker
import app.analytics.TrackEvent
import app.telrafen.ui.OnReadyListener
import app.callback3.DispatchCallback
import app.net2.NetCallback
import app.parse.StreamParser
import app.ui.adapter.ChatMsgAdapter
import app.data.ShowDataSource

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Objects

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Aggregate callback implementation handling multiple callback interfaces.
 */
class CallbackHub(@JvmField val type: Int)
    : InteractionHelper, OnCompleteListener<Any>, RequestCallback,
        NetCallback, SvgaThreadCounter, ViewModelProvider.Factory, AppsFlyerRequestListener,
        ScrollChangeCallback, ProfileInstaller.DiagnosticsCallback, OnReadyListener, UserActionListener,
        StreamParser, app.telrafen.ui.DismissCallback {

    /**
     * The adapter is not stored; only `type` reaches the primary constructor, so an instance built
     * this way behaves exactly like one built from the same type alone.
     */
    constructor(adapter: ChatMsgAdapter, type: Int) : this(type)

    override fun onFinish() {}

    @Throws(IOException::class)
    override fun parse(input: InputStream?): String {
        // Lines are joined with no separator, so input "a\nb" comes back as "ab"; the finally
        // block closes the reader, and with it the given stream, even when reading throws.
        val sb = StringBuilder()
        val reader = BufferedReader(InputStreamReader(input, "UTF-8"))
        return try {
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            sb.toString()
        } finally {
            reader.close()
        }
    }

    /**
     * `modelClass` is never consulted: whatever `n0.d_2()` returns is cast to T without a check,
     * so a wrong type only fails where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = n0.d_2() as T

    /**
     * The extras are ignored and creation falls through to the one-argument overload.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        create(modelClass)

    override fun reportEvent(map: Map<*, *>) {
        val json = JsonUtil.toJson(map)
        // General event maps are uploaded with event type 8.
        reportPlayback(json, 8)
    }

    override fun reportPlaybackEvent(map: Map<*, *>) {
        val json = JsonUtil.toJson(map)
        // Playback event maps are uploaded with event type 7.
        reportPlayback(json, 7)
    }

    override fun userAction(userAction: Boolean) {}

    /**
     * Type 26 is told when the web page that the profile's action button opened in a dialog is
     * closed; it carries no fragment, so the closing is logged, as the voice room's hat page does.
     */
    override fun onReady() {
        // Only type 26 reacts; every other type does nothing here.
        if (type == 26) {
            app.base.AppUtils.logError("profile web page closed")
        }
    }

    override fun onError(i: Int, s: String?) {
        Log.d("ShowSelfApp", "initAppsFlyer:onError--$s")
    }

    override fun onRequestFinish(baseHttpRequest: BaseHttpRequest?, response: Any?) {
        // Type 6 returns at once and type 12 does nothing. Type 11 toasts the server's "message"
        // whether or not the status code is success.
        when (type) {
            6 -> return
            11 -> {
                if (response is JSONObject) {
                    response.toString()
                    if (response.optInt("statuscode") == NetConstants.SUCCESS) {
                        Utils.showToast(response.optString("message"))
                    } else {
                        Utils.showToast(response.optString("message"))
                    }
                }
            }
            12 -> {}
            else -> {
                // For every type other than 6, 11 and 12, a null response throws here before any
                // parsing.
                response!!.toString()
                if (response is JSONObject) {
                    val statusCode = response.optInt("statuscode")
                    var servers = ""
                    if (statusCode == NetConstants.SUCCESS && response.optJSONObject("data") != null) {
                        val array: JSONArray? = response.optJSONObject("data").optJSONArray("server")
                        if (array != null) {
                            for (i in 0 until array.length()) {
                                try {
                                    // Each entry is prefixed with a comma, so a server array
                                    // ["a","b"] becomes ",a,b" and is stored with the leading
                                    // comma. An entry that cannot be read as a string is skipped.
                                    servers = servers + "," + array.getString(i)
                                } catch (e: JSONException) {
                                    e.message
                                    val toast: Toast? = Utils.toast
                                }
                            }
                        }
                    }
                    // The list is saved only when at least one entry was read; an empty list or a
                    // failed status leaves the stored value as it was and logs the reply instead.
                    if (!TextUtils.isEmpty(servers)) {
                        val editor: SharedPreferences.Editor = ShowSelfApp.getInstance()
                            .getSharedPreferences("audiochat", Context.MODE_PRIVATE).edit()
                        editor.putString("server", servers)
                        // apply() writes to disk asynchronously, so the call does not wait for the
                        // write to finish.
                        editor.apply()
                    } else {
                        Utils.log("\u8bc1\u4e66\u63a5\u53e3\uff1b" + response.toString())
                    }
                }
            }
        }
    }

    override fun onSuccess() {
        Log.d("ShowSelfApp", "initAppsFlyer:onSuccess--")
    }

    override fun onComplete(task: Task<Any>) {
        // Only type 5 acts on task completion.
        if (type != 5) return
        if (!task.isSuccessful) {
            Objects.toString(task.exception)
            Utils.log("---google push error-->>" + task.exception)
        } else {
            // The task result is cast to String?, so a non-string result throws ClassCastException
            // instead of being stored.
            SystemInfo.getShareSystem().setBaidu_channelid(task.result as String?)
        }
    }

    /**
     * Type 18 stays silent; every other type logs the same fixed text, whatever the code is.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        when (type) {
            18 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    override fun onResultReceived(code: Int, error: Any?) {
        if (type != 18) {
            // Codes 9, 0 and any unknown value map to an empty message.
            val msg = when (code) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
            // Codes 6, 7 and 8 go to the error log with `error` as the Throwable, so code 7 logs
            // "RESULT_IO_EXCEPTION" at error level; other codes are logged at debug level without
            // the error.
            if (code == 6 || code == 7 || code == 8) {
                Log.e("ProfileInstaller", msg, error as Throwable?)
            } else {
                Log.d("ProfileInstaller", msg)
            }
        }
    }

    override fun create(): Any {
        // Type 7 yields a new ShowDataSource; every other type yields an empty ArrayList.
        return when (type) {
            7 -> ShowDataSource()
            else -> ArrayList<Any>()
        }
    }

    private fun reportPlayback(json: String?, eventType: Int) {
        try {
            val event = EventTracker.getInstance()
            val builder = DispatchCallback.newTrackEvent()
            // The category, page, action and type are set before the JSON is parsed. If `json`
            // does not parse as an object, the caught JSONException skips the upload, so no event
            // is sent.
            val trackEvent = builder.target as TrackEvent
            trackEvent.category = "Video"
            trackEvent.page = "RoomHome"
            trackEvent.action = "PlayBack"
            trackEvent.type = eventType
            val extras = JSONObject(json)
            // The builder's target is read again, and the extras set on it are what get uploaded.
            val target = builder.target as TrackEvent
            target.extras = extras
            event.uploadEvent(target)
        } catch (e: JSONException) {
            e.message
        }
    }

    override fun onNestedScrollChanged(nestedScrollView: NestedScrollView?) {}

    private fun onResult(code: Int, result: Any?) {}

    private fun onValue(value: Any?) {}

    private fun onHttpFailure(baseHttpRequest: BaseHttpRequest?, response: Any?) {}

    private fun onHttpSuccess(baseHttpRequest: BaseHttpRequest?, response: Any?) {}

    private fun ignoreTask(task: Task<Any>) {}

    private fun reset() {}

}
