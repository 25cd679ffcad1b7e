/*
 * Drives a voice room's seat panel: it shows or hides the seat grid and controls, fetches the seat
 * list and the applicant list from the room's audio endpoints, and posts seat actions keyed by a
 * numeric action type. Seat JSON becomes MicroBean rows in seatList, each given a region flag, and
 * an MVP row is shown in the header before the grid adapter is refreshed. The audio side shares
 * the room manager's `billing` stream session. setRoomVisible creates it and logs in,
 * startPublishing publishes only once roomSession exists, and stopPublishing and leaveVoiceRoom
 * undo these steps. Every click from the popups, the apply list and the confirm button arrives at
 * onClick by view id, and fast repeat clicks are dropped.
 */
package cylara.ui

import app.callback.PermissionResultListener as PermissionCallback
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SlotHolder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.telrafen.ui.DialogHelper
import app.telrafen.ui.SharedInstanceHolder
import app.telrafen.ui.StatusViewController
import app.callback2.ResponseDispatcher
import app.callback3.CallbackDispatcher
import app.callback3.DispatchCallback
import app.dialog.CallbackHandler as CylaRaApi
import app.dialog.CountDownTickTimer
import app.dialog.MessageStore
import app.dialog.TaggedHolder
import app.misc.helpers.VariantHolder
import app.resource.ResourceLookup
import app.state2.AppGlobals
import app.ui.adapter.MultiModeAdapter
import app.ui.adapter.MultiTypeAdapter
import app.voice.VoiceRoomLoginListener
import bindings.AudioSeatBinding
import callbacks.LoginResultCallback
import com.airbnb.lottie.LottieAnimationView
import com.elbetix.R
import com.elbetix.basehttp.BaseHttpRequest
import com.elbetix.basehttp.ResponseParser
import com.elbetix.chatroom.bean.ApplyMicroBean
import com.elbetix.chatroom.bean.MicroBean
import com.elbetix.domain.RegionsInfo
import com.elbetix.rsparser.ResourceManager
import com.elbetix.utils.AppUtils
import com.opensource.svgaplayer.SVGAImageView
import com.showself.ui.show.TelraFenActivity
import com.showself.utils.Utils
import imageloader.ImageLoadRequest
import im.zego.zegoexpress.ZegoExpressEngine
import live.zego.ZegoRoomManager
import app.api.HolaApiClient
import org.json.JSONArray
import tasks.CountryFlagTable
import ui.views.ViewRef
import voiceroom.LoadStateHolder
import zegoconfig.ZegoConfig
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One instance is the click listener for its own popups, for the applicant adapter and for the
 * confirm button. The lateinit views and the activity are assigned from outside and must be set
 * before any method that touches them runs.
 */
class AudioSeatController : View.OnClickListener {

    lateinit var bottomLayout: RelativeLayout
    @JvmField var seatAnimState: SlotHolder? = null
    lateinit var divider: View
    lateinit var headerImage: ImageView
    lateinit var voiceStateIcon: ImageView
    lateinit var tipText: TextView
    lateinit var timeText: TextView
    lateinit var hintText: TextView
    lateinit var lottieAnimation: LottieAnimationView
    lateinit var micBar: LinearLayout
    lateinit var svgaView: SVGAImageView
    @JvmField var isRankMode = false
    lateinit var avatarView: ImageView
    lateinit var nicknameText: TextView
    lateinit var valueText: TextView
    /**
     * Uid of the member in the header: bindSeatMember sets it, and a null bind resets it to 0.
     */
    @JvmField var selectedUid = 0
    @JvmField var selectedMember: MicroBean? = null
    @JvmField var micPanel: MicPanel? = null
    lateinit var waveAnimation: LottieAnimationView
    @JvmField var itemList: ArrayList<Any>? = null
    /**
     * Maps a seat number to a mute value, where 1 picks the 038c/038b icons and anything else
     * picks 030d/030c. In rank mode updateSeatMembers trims it to occupied seats.
     */
    @JvmField var seatMuteMap: HashMap<Int, Int?>? = null
    @JvmField var maxSeats = 0
    @JvmField var seatCount = 0
    @JvmField var permissionRequester: TaggedHolder? = null
    lateinit var rootView: View
    lateinit var activity: TelraFenActivity
    @JvmField var seatPopup: DialogHelper? = null
    @JvmField var micPopup: DialogHelper? = null
    /**
     * requestSeatAction sends seatIndex + 1 as seatNumber, so seatIndex 2 is posted as seatNumber
     * 3.
     */
    @JvmField var seatIndex = 0
    @JvmField var popupView: View? = null
    @JvmField var actionTextView: TextView? = null
    lateinit var seatAdapter: MultiModeAdapter
    lateinit var seatGrid: GridView
    lateinit var seatList: ArrayList<MicroBean>
    @JvmField var roomSession: LoadStateHolder? = null
    /**
     * Guards startPublishing and stopPublishing, so each runs only once per publish.
     */
    @JvmField var isPublishing = false
    /**
     * Taken from showSeatActionPopup's hasMic. It makes the popup's action button send type 9 when
     * true and type 8 when false.
     */
    @JvmField var isOwnerOnSeat = false
    @JvmField var hasShangMai = false
    @JvmField var isRoomOwner = false
    @JvmField var roomParams: CylaRaApi? = null
    /**
     * Created on first use by showApplyList and kept afterwards, so later calls reuse the same
     * item list.
     */
    @JvmField var applyList: DbSettings? = null
    /**
     * The confirm button branches on this: 0 asks for the record permission, 1 posts action 12,
     * and any other value opens a confirm dialog.
     */
    @JvmField var micStatus = 0
    /**
     * The uid that onClick passes to requestSeatAction for the popup and confirm actions.
     */
    @JvmField var currentUid = 0
    lateinit var controlLayout: ConstraintLayout
    lateinit var seatsLayout: ConstraintLayout

    /**
     * Does nothing until roomParams is set and activity is initialized. Otherwise it
     * multipart-posts roomId, uid and actionType to yrooms/audio/<roomId>/seat/action, and
     * SeatActionCallback, which holds the same type and uid, handles the reply.
     */
    fun requestSeatAction(actionType: Int, uid: Int) {
        val api = roomParams
        if (api != null && this::activity.isInitialized) {
            // seatIndex is read once here, so a change while the request is built does not affect
            // this call.
            val index = seatIndex
            val callback = SeatActionCallback(this, actionType, uid)
            val params = TaggedHolder(9)
            val roomId = api.arg
            params.put(roomId, "roomId")
            params.put(uid, "uid")
            params.put(actionType, "actionType")
            // Action type 0 carries no seat number. Every other type sends the one-based seat,
            // e.g. seatIndex 0 becomes seatNumber 1.
            if (actionType != 0) {
                params.put(index + 1, "seatNumber")
            }
            val parser = ResponseParser(1)
            val query = HashMap<String, String>()
            HolaApiClient.getInstance()
            val url = HolaApiClient.buildUrl(String.format(Locale.ROOT, "yrooms/audio/%d/seat/action", roomId), query)
            // the parameters go in the body, as the box's seat action (BoxActionHandler) sends them
            BaseHttpRequest(url, params, parser, api.target as Activity)
                .requestMultipartPost(com.facebook.internal.ForwardingRequestCallback(api, callback, actionType))
        }
    }

    /**
     * Always fetches the applicant list. Only when fromRequest is true does it also inflate and
     * show the bottom dialog that displays that list.
     */
    fun showApplyList(fromRequest: Boolean) {
        if (applyList == null) {
            val list = DbSettings()
            list.items = ArrayList()
            applyList = list
            list.owner = this
        }

        if (fromRequest) {
            val list = applyList!!
            val act = activity
            // Owner is 1 and guest is 0, so the adapter mode below is 0 for the owner and 1 for a
            // guest.
            val ownerMode = if (isRoomOwner) 1 else 0
            val dialog = DialogHelper()
            list.dialog = dialog
            val view = LayoutInflater.from(act).inflate(R.layout.layout_audio_seat_controller, null)
            list.titleText = view.findViewById(R.id.title_text_0790)
            // The title is formatted with a count of 0 until a response changes it.
            list.titleText.text = String.format(Utils.getString(R.string.string_03c1), 0)
            list.listView = view.findViewById(R.id.list_view_0466)

            val adapter = MultiTypeAdapter(4)
            adapter.context = act
            adapter.items = list.items
            adapter.mode = ownerMode xor 1
            adapter.listener = this
            list.adapter = adapter
            list.listView.adapter = adapter
            list.countText = view.findViewById(R.id.empty_text)
            list.confirmButton = view.findViewById(R.id.confirm_button_00a8)

            // The owner gets only an empty text. A guest also gets a visible confirm button wired
            // to onClick, which branches on micStatus.
            if (ownerMode != 0) {
                list.countText.setText(R.string.string_0511)
            } else {
                list.countText.setText(R.string.string_038b)
                list.confirmButton.setOnClickListener(this)
                list.confirmButton.visibility = View.VISIBLE
            }

            list.refreshView = view.findViewById(R.id.refresh_view_04a4)
            // The list holder itself handles pull-to-refresh.
            list.refreshView.setOnHeaderRefreshListener(list)
            list.statusView = StatusViewController(act)
            list.footerView = list.statusView.inflate2()
            list.listView.addFooterView(list.footerView)

            // Full width (-1) and 300dp tall, anchored to the bottom.
            dialog.showDialog(
                act, view,
                Gravity.BOTTOM, -1,
                AppUtils.dpToPxDefault(300.0f),
                R.style.DialogTheme_02fa
            )
        }

        // roomParams must already be set here, because the !! throws when it is null.
        val api = roomParams!!
        val callback = RoomSortComparator(this)
        val params = TaggedHolder(9)
        val parser = ResponseParser(1)
        HolaApiClient.getInstance()
        // The apply list is posted with an empty TaggedHolder. TwoObjectCallback mode 4 passes the
        // reply to RoomSortComparator.
        val url = HolaApiClient.buildApiUrl(String.format(Locale.ROOT, "yrooms/audio/%d/apply/list", api.arg))
        val host = api.target as Activity
        BaseHttpRequest(url, params, parser, host).requestPost(com.facebook.appevents.codeless.TwoObjectCallback(api, callback, 4))
    }

    /**
     * GETs yrooms/audio/<arg>/seat, and CallbackDispatcher mode 10 handles the reply. Like
     * showApplyList, it needs roomParams set.
     */
    fun loadSeats() {
        val api = roomParams!!
        val callback = CallbackDispatcher(this, 10)
        val params = TaggedHolder(9)
        val parser = ResponseParser(1)
        val query = HashMap<String, String>()
        HolaApiClient.getInstance()
        val url = HolaApiClient.buildUrl(String.format(Locale.ROOT, "yrooms/audio/%d/seat", api.arg), query)
        BaseHttpRequest(url, params, parser, api.target as Activity)
            .requestGet(com.facebook.appevents.codeless.TwoObjectCallback(api, callback, 3))
    }

    /**
     * Builds the PK progress bar into bottomLayout once. The SlotHolder keeps the binding in
     * first, the bar's ViewRef in second and a label in sixth. resetSeatAnimation reads third as
     * an animator and fourth and fifth as timers.
     */
    fun initSeatView() {
        if (seatAnimState == null) {
            val binding = DataBindingUtil.inflate<AudioSeatBinding>(
                LayoutInflater.from(activity),
                R.layout.layout_audio_room_pk_progress,
                bottomLayout,
                true
            )
            val root = binding.barView
            val wrapper = ViewRef()
            wrapper.view = root
            val state = SlotHolder()
            state.first = binding
            state.second = wrapper
            AppUtils.getScreenHeight()
            val label = Utils.getString(R.string.string_059a)
            state.sixth = label
            // The tag mirrors the bar's horizontal weight. Both start at 1.0, and
            // SeatScaleListener and resetSeatAnimation keep them equal.
            binding.barView.tag = 1.0f
            val params = wrapper.view.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.horizontalWeight = 1.0f
            }
            binding.firstScoreText.text = "0"
            binding.secondScoreText.text = "0"
            seatAnimState = state
        }
    }

    fun setMicVisible(visible: Boolean) {
        micBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing before initSeatView. Otherwise it cancels a running animator and drops it from
     * slot third, puts the weight back to 1.0 with scores of "0", and cancels both timers.
     */
    fun resetSeatAnimation() {
        val state = seatAnimState
        if (state != null) {
            val binding = state.first as AudioSeatBinding
            val animator = state.third as ObjectAnimator?
            if (animator != null && animator.isRunning) {
                (state.third as ObjectAnimator?)?.cancel()
                state.third = null
            }
            binding.barView.tag = 1.0f
            val params = (state.second as ViewRef).view.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.horizontalWeight = 1.0f
            }
            binding.firstScoreText.text = "0"
            binding.secondScoreText.text = "0"
            (state.fourth as CountDownTickTimer?)?.cancel()
            (state.fifth as CountDownTickTimer?)?.cancel()
        }
    }

    /**
     * Synchronized so that two seat replies cannot clear and refill seatList at the same time.
     */
    @Synchronized
    fun updateSeatMembers(jsonArray: JSONArray) {
        jsonArray.toString()
        if (seatList.size > 0) {
            seatList.clear()
        }
        // The region list is loaded on every call and is only used to pick flag icons.
        val regions = ResourceLookup.loadResourceList(RegionsInfo::class.java, "regions")

        // An empty array leaves seatList empty and keeps the previous hasShangMai value.
        if (jsonArray.length() > 0) {
            var hasShangMaiSeat = false
            for (index in 0 until jsonArray.length()) {
                val bean = MicroBean.JsonTobean(jsonArray.optJSONObject(index))
                if (!TextUtils.isEmpty(bean.getMemberRegion())) {
                    // Matches the member's region against each region's ISO3 code and looks up the
                    // flag by display text. The loop does not stop at the first match, so the last
                    // matching region sets the icon.
                    for (region in regions) {
                        val info = region as RegionsInfo
                        if (info.getIsoCode3().equals(bean.getMemberRegion())) {
                            val resId = CountryFlagTable.getFlagMap()[info.getDisplayText()]
                            if (resId != null) {
                                bean.setMemberRegionIconId(resId as Int)
                            }
                        }
                    }
                }
                // Each MVP row is bound to the header, so when several rows are MVP the last one
                // stays shown.
                if (bean.isMvp()) {
                    bindSeatMember(bean)
                }
                seatList.add(bean)
                if (bean.isShangMai()) {
                    hasShangMaiSeat = true
                }
            }
            hasShangMai = hasShangMaiSeat
        }

        // Rank mode keeps only the mute entries of occupied seats, e.g. {1:1, 2:0, 3:1} with seats
        // 1 and 3 occupied becomes {1:1, 3:1}. If no entry survives, the old map stays.
        if (isRankMode) {
            seatMuteMap?.takeIf { it.size > 0 }?.let { muteMap ->
                val filteredMap = HashMap<Int, Int?>()
                for (member in seatList) {
                    if (muteMap.containsKey(member.getSeatNumber()) && member.isShangMai()) {
                        filteredMap[member.getSeatNumber()] = muteMap[member.getSeatNumber()]
                    }
                }
                if (filteredMap.size > 0) {
                    seatMuteMap = filteredMap
                    // The adapter reads the same trimmed map, so the grid and the header use the
                    // same mute values.
                    seatAdapter.owner = filteredMap
                }
            }
        }
        seatAdapter.notifyDataSetChanged()
    }

    /**
     * Creates the permission helper around activity on first use. VariantHolder mode 8 passes the
     * result to listener.
     */
    fun requestRecordPermission(listener: PermissionCallback) {
        if (permissionRequester == null) {
            permissionRequester = TaggedHolder(activity)
        }
        permissionRequester!!.requestPermissions(
            arrayOf("android.permission.RECORD_AUDIO"),
            VariantHolder(this, listener, 8)
        )
    }

    /**
     * Does nothing until roomSession exists. Muting sets the capture volume to 0 and unmuting sets
     * it back to 100, and a null engine skips the volume change but still logs.
     */
    fun setCaptureMuted(mute: Boolean) {
        if (roomSession != null) {
            if (mute) {
                val engine = android.support.v4.media.session.AppStaticHelper.getRoomManager().engine.engine
                engine?.setCaptureVolume(0)
            } else {
                val engine = android.support.v4.media.session.AppStaticHelper.getRoomManager().engine.engine
                engine?.setCaptureVolume(100)
            }
            if (mute) {
                Utils.printLog("语音房用户开启静音")
                return
            }
            Utils.printLog("语音房用户关闭静音")
        }
    }

    /**
     * Builds a new 145dp bottom popup on each call. A guest sees the action text hidden, and only
     * the two other buttons route to onClick.
     */
    fun showSeatActionPopup(hasMic: Boolean, isOwner: Boolean) {
        isOwnerOnSeat = hasMic

        seatPopup = DialogHelper()
        popupView = LayoutInflater.from(activity).inflate(R.layout.layout_audio_seat_controller_0147, null)
        seatPopup!!.showDialog(
            activity, popupView,
            Gravity.BOTTOM, -1,
            AppUtils.dpToPxDefault(145.0f),
            R.style.DialogTheme_02fa
        )

        popupView!!.findViewById<TextView>(R.id.id_0806).setOnClickListener(this)
        actionTextView = popupView!!.findViewById(R.id.action_text_view)

        if (isOwner) {
            if (hasMic) {
                actionTextView?.setText(R.string.string_063f)
            } else {
                actionTextView?.setText(R.string.string_0521)
            }
            actionTextView?.setOnClickListener(this)
        } else {
            actionTextView?.visibility = View.GONE
        }

        popupView!!.findViewById<TextView>(R.id.id_077e).setOnClickListener(this)
    }

    /**
     * A seated guest publishes its audio in the voice room the seats joined (setRoomVisible): with
     * that login done, MessageStore's user publish (kind 0) starts the stream "<room>_<uid>".
     */
    fun startPublishing() {
        val session = android.support.v4.media.session.AppStaticHelper.getRoomManager().billing
        // All three conditions must hold: not already publishing, a roomSession, and a stream
        // session created by setRoomVisible.
        if (!isPublishing && roomSession != null && session != null) {
            isPublishing = true
            val media = voice.MediaManager()
            media.engine = session.tertiary
            media.joined = true
            // The stream id is the logged-in room name, "_" and the current user's value, e.g. "R"
            // and 42 give "R_42". seatOfStream relies on this suffix.
            session.secondary = (session.primary as String) + "_" + AppGlobals.helper.value
            MessageStore(media, session.primary, 0).onProgress2(0)
        }
    }

    /**
     * Leaving the room logs out of its voice room, as the anchor's stop (TaggedHolder.stopSession)
     * does, and stops the guests it plays, so the next voice room logs in again.
     */
    fun leaveVoiceRoom() {
        val session = android.support.v4.media.session.AppStaticHelper.getRoomManager().billing
        // Runs only while the session is logged in, so a second call does nothing.
        if (session != null && session.flag) {
            // Each played stream is stopped before the list is cleared, so nothing keeps playing
            // after logout.
            for (stream in session.playingStreams as CopyOnWriteArrayList<*>) {
                (session.quaternary as live.zego.LiveEngineManager).stopPlayingStream(stream as String)
            }
            (session.playingStreams as CopyOnWriteArrayList<*>).clear()
            (session.tertiary as ZegoExpressEngine).logoutRoom(session.primary as String)
            // Clearing the flag lets the next setRoomVisible(true) log in again.
            session.flag = false
            ZegoConfig.INSTANCE.loggedIn = false
        }
    }

    /**
     * Only acts while publishing. The flag is cleared before the session checks, so a later call
     * does nothing even when no session existed.
     */
    fun stopPublishing() {
        if (isPublishing) {
            isPublishing = false
            if (roomSession != null) {
                val session = android.support.v4.media.session.AppStaticHelper.getRoomManager().billing
                if (session != null) {
                    (session.tertiary as ZegoExpressEngine).stopPublishingStream()
                    app.base.AppUtils.logError("用户下麦停止推流，streamId=" + (session.secondary as String))
                }
            }
        }
    }

    fun setRoomVisible(visible: Boolean) {
        // The SVGA view is stopped and hidden whether the room is shown or hidden.
        svgaView.visibility = View.GONE
        Utils.stopSvgaAnimation(svgaView)
        if (visible) {
            controlLayout.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
            seatsLayout.visibility = View.VISIBLE
            // The header is reset to its empty state until the seat reply binds an MVP.
            bindSeatMember(null)
            bottomLayout.visibility = View.VISIBLE
            timeText.visibility = View.VISIBLE
            seatGrid.visibility = View.VISIBLE
            // Seats are reloaded every time the panel is shown.
            loadSeats()
            val act = activity
            // With audio disabled the panel is still shown, but no voice session or login happens.
            if (!act.audioDisabled) {
                // roomSession is made once and then reused across calls.
                if (roomSession == null) {
                    val roomId = act.roomId
                    val newSession = LoadStateHolder()
                    newSession.roomId = roomId
                    roomSession = newSession
                }
                val session = roomSession!!
                val roomName = "" + act.roomId
                act.loginInfo.getUserId()
                // Joins the voice room once, creating the stream session on first use
                val manager = android.support.v4.media.session.AppStaticHelper.getRoomManager()
                val listener = VoiceRoomLoginListener(session)
                val roomManager = manager.engine
                // The stream session is created only while the manager has none. It starts logged
                // out with an empty, copy-on-write list of playing streams.
                if (manager.billing == null) {
                    val engine = roomManager.getEngine()
                    val newStreamSession = com.android.billingclient.api.StreamStateHolder()
                    newStreamSession.flag = false
                    newStreamSession.playingStreams = CopyOnWriteArrayList<Any>()
                    newStreamSession.tertiary = engine
                    newStreamSession.quaternary = roomManager
                    manager.billing = newStreamSession
                }
                val streamSession = manager.billing
                // The room name is the manager's type-6 prefix followed by the room id.
                val fullRoomName = manager.streamListener.getTypePrefix(6) + roomName
                // The session's flag `a` guards login, so it runs only once per stream session,
                // even across repeated calls to setRoomVisible (leaving the room clears it).
                if (!streamSession.flag) {
                    streamSession.primary = fullRoomName
                    streamSession.flag = true
                    ZegoConfig.INSTANCE.loggedIn = true
                    app.base.AppUtils.logError("用户进入语音房，cylaRaName=" + fullRoomName)
                    (streamSession.quaternary as live.zego.LiveEngineManager).loginRoom(
                        fullRoomName,
                        ZegoConfig.INSTANCE.token as String,
                        LoginResultCallback(listener, 21)
                    )
                    (streamSession.tertiary as ZegoExpressEngine).startSoundLevelMonitor()
                }
            }
            // Returning here keeps the hide branch below from running for a visible room.
            return
        }
        // Hiding leaves micBar and the voice session as they are. Only leaveVoiceRoom logs out.
        seatGrid.visibility = View.GONE
        controlLayout.visibility = View.GONE
        divider.visibility = View.GONE
        seatsLayout.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        timeText.visibility = View.GONE
    }

    /**
     * Fills the header with the member's avatar, nickname and value and records it as the selected
     * member. A null bean resets the header to its placeholder state.
     */
    fun bindSeatMember(bean: MicroBean?) {
        if (bean != null) {
            val memberAvatar = bean.getMemberAvatar()
            val view = avatarView
            val request = ImageLoadRequest(view.context)
            request.url = memberAvatar
            request.centerCrop = true
            request.circleCrop = true
            request.imageView = view
            request.load()
            nicknameText.text = bean.getMemberNickname()
            valueText.text = "" + bean.getMemberValue()
            selectedUid = bean.getMemberUid()
            selectedMember = bean

            // In rank mode seatMuteMap must be set, because the !! throws otherwise. A seat
            // missing from the map keeps the icon's previous state.
            if (isRankMode) {
                if (seatMuteMap!!.containsKey(bean.getSeatNumber())) {
                    voiceStateIcon.visibility = View.VISIBLE
                    if (seatMuteMap!![bean.getSeatNumber()] == 1) {
                        val resId = if (bean.isVoiceOpen()) R.drawable.drawable_038c else R.drawable.drawable_038b
                        voiceStateIcon.setImageResource(resId)
                    } else {
                        val resId = if (bean.isVoiceOpen()) R.drawable.drawable_030d else R.drawable.drawable_030c
                        voiceStateIcon.setImageResource(resId)
                    }
                }
            } else if (bean.isVoiceOpen()) {
                voiceStateIcon.visibility = View.GONE
            } else {
                voiceStateIcon.setImageResource(R.drawable.drawable_0342)
                voiceStateIcon.visibility = View.VISIBLE
            }
        } else {
            avatarView.setImageResource(R.drawable.drawable_043c)
            nicknameText.text = ""
            valueText.text = "0"
            voiceStateIcon.visibility = View.GONE
            selectedUid = 0
            selectedMember = null
        }
    }

    /**
     * Picks the icon in order: a mute-map entry for the seat, then a closed voice, otherwise
     * hidden. The map is only dereferenced when a member is selected, and then it must be
     * non-null.
     */
    fun refreshVoiceIcon() {
        if (selectedMember != null && seatMuteMap!!.size > 0 &&
            seatMuteMap!!.containsKey(selectedMember!!.getSeatNumber())) {
            if (seatMuteMap!![selectedMember!!.getSeatNumber()] == 1) {
                val resId = if (selectedMember!!.isVoiceOpen()) R.drawable.drawable_038c else R.drawable.drawable_038b
                voiceStateIcon.setImageResource(resId)
            } else {
                val resId = if (selectedMember!!.isVoiceOpen()) R.drawable.drawable_030d else R.drawable.drawable_030c
                voiceStateIcon.setImageResource(resId)
            }
        } else if (selectedMember != null && !selectedMember!!.isVoiceOpen()) {
            voiceStateIcon.setImageResource(R.drawable.drawable_0342)
            voiceStateIcon.visibility = View.VISIBLE
        } else {
            voiceStateIcon.visibility = View.GONE
        }
    }

    /**
     * The seconds are inserted as a plain number with no minutes conversion, e.g. 90 stays "90".
     */
    fun setRoomDuration(seconds: Long) {
        val template = Utils.getString(R.string.string_065c)
        timeText.text = String.format(template, "" + seconds)
    }

    override fun onClick(v: View) {
        val act = activity
        // The target uid is read before the fast-click check, so a dropped click still reads it
        // but sends nothing.
        val target = currentUid
        if (Utils.isFastClick()) return

        when (v.id) {
            R.id.confirm_button_00a8 -> {
                // micStatus 0 asks for RECORD_AUDIO first, and ResponseDispatcher mode 11 receives
                // the result.
                if (micStatus == 0) {
                    requestRecordPermission(ResponseDispatcher(this, 11))
                } else if (micStatus == 1) {
                    if (micStatus == 1) {
                        requestSeatAction(12, target)
                    }
                } else {
                    Utils.showConfirmDialog(
                        activity,
                        Utils.getString(R.string.string_04c3),
                        "",
                        Utils.getString(R.string.string_0260),
                        R.color.color_0001,
                        Utils.getString(R.string.string_02bf),
                        -65536,
                        RoomSortComparator(this),
                        false
                    )
                }
            }
            // Accepts an applicant: the row's tag carries the applicant and seat, and type 2 is
            // posted for that seat.
            R.id.get_tag_btn -> {
                val applyBean = v.tag as ApplyMicroBean
                seatIndex = applyBean.getSeatNumber()
                requestSeatAction(2, applyBean.getUid())
            }
            R.id.id_0255 -> {
                // The anchor profile only opens when the activity's showType is 1.
                if (act.showType == 1) {
                    act.showUserProfilePopup(act.anchorInfo.getAnchor_uid())
                }
            }
            // Type 3 is posted for the applicant and seat in the tapped row's tag.
            R.id.seat_status_icon -> {
                val applyBean = v.tag as ApplyMicroBean
                seatIndex = applyBean.getSeatNumber()
                requestSeatAction(3, applyBean.getUid())
            }
            R.id.id_0483 -> {
                SharedInstanceHolder.instance.showDialog(
                    act,
                    ResourceManager.getCylaRaHatUrl(),
                    com.google.firebase.LogOnlyCallback(7)
                )
            }
            R.id.id_077e -> {
                seatPopup?.dismiss()
            }
            // the seat's mic queue
            R.id.id_0806 -> {
                seatPopup?.dismiss()
                showApplyList(true)
            }
            R.id.action_text_view -> {
                // Dismisses only a popup that is still showing, then posts type 9 or 8 depending
                // on isOwnerOnSeat.
                seatPopup?.takeIf { it.isShowing() }?.dismiss()
                requestSeatAction(if (isOwnerOnSeat) 9 else 8, target)
            }
            // Closes the mic popup and posts type 4 for the current uid.
            R.id.id_085b -> {
                micPopup?.dismiss()
                requestSeatAction(4, target)
            }
            // Closes the mic popup and asks for the record permission, and DispatchCallback mode 8
            // handles the result.
            R.id.id_095d -> {
                micPopup?.dismiss()
                requestRecordPermission(DispatchCallback(this, 8))
            }
        }
    }

    /** The seat list's index of the user's seat, -1 when the user has none. */
    fun seatIndexOf(uid: Int): Int = seatList.indexOfFirst { it.getMemberUid() == uid }

    /** The seat whose member publishes the stream (a guest's is "<voice room>_<uid>"), null when none. */
    fun seatOfStream(streamId: String?): MicroBean? =
        seatList.firstOrNull { it.getMemberUid() != 0 && streamId != null && streamId.endsWith("_" + it.getMemberUid()) }
}
