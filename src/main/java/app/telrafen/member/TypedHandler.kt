/*
 * Routes messages for many unrelated screens through one Handler subclass: each instance holds an
 * integer kind and a target object, and dispatchMessage and handleMessage switch on kind, cast
 * target to the type that kind expects and update its fields and views. Many branches treat a
 * message as a network result, with what as the request code and obj as a response map, and apply
 * list paging, role toggles, balance changes or dialogs from it. Other branches run timed loops by
 * posting delayed messages back to this same handler, such as auto-scrolling pagers, countdowns
 * and frame animations. A few branches delegate to private helpers for the live show, the chat
 * queues and a web view. Kind 3 wraps another Handler and forwards dispatch to it.
 */
package app.telrafen.member

import android.view.View
import app.ui.adapter.PhotoGridAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.RelativeLayout
import app.chat.ChatView
import com.blankj.utilcode.util.MessengerUtils
import com.elbetix.R
import com.elbetix.bind.BindActivity
import com.elbetix.domain.PhotoInfo
import com.elbetix.service.UpdateService
import com.elbetix.show.bean.GiftBean
import com.elbetix.show.fragment.YJLiveShowFragment
import com.elbetix.show.view.NewUserLikeView
import com.elbetix.utils.ImageFileUtils
import com.elbetix.utils.MultiTaskHandler
import com.elbetix.utils.ViewTransformAnimation
import com.elbetix.view.MoveImageView
import com.elbetix.view.MyViewPager
import com.elbetix.view.ShowPosterViewPager
import com.showself.utils.Utils
import app.elbedor.view.FlyMessageManager
import app.elbedor.view.MessageItem
import app.show.listener.ChatInputToggleListener
import app.show.listener.RemainHintCallback
import app.show.listener.GiftPanel
import app.show.listener.GridRoomFragment
import app.show.listener.HallFragment
import app.show.listener.LiveStopFragment
import app.show.listener.MagicDropFragment
import app.show.listener.RoomListFragment
import app.show.listener.RoomListFragment2
import app.dalranex.GameWebView
import app.net.RequestQueues
import org.json.JSONArray
import org.json.JSONException
import app.pk3.BoxActionHandler
import com.elbetix.domain.MyViedoInfo
import androidx.core.content.FileProvider as FileUriProvider
import app.live.tasks.BannerData
import app.live.tasks.ChatTextHolder
import app.live.tasks.FragmentMessageRenderer
import app.live.tasks.InviteDialog
import app.live.tasks.MagicPropController
import app.live.tasks.MessageBannerManager
import app.telrafen.ui.AnchorListController
import app.telrafen.ui.StatusViewController
import app.telrafen.ui.UserMenuClickListener

/**
 * One Handler class shared by many screens; [kind] selects how a message is
 * handled and [target] is the object the message is delivered to.
 */
class TypedHandler : Handler {
    /**
     * Set once at construction and never changed. Any value outside 0 to 28 reaches the final else
     * branch of handleMessage. The number must agree with the runtime type of target, because
     * every branch casts target without checking and a mismatch throws ClassCastException on the
     * first message.
     */
    @JvmField
    val kind: Int

    /**
     * Besides the message itself, this is the only state the branches use. It stays mutable so the
     * no-argument constructor can leave it null and have it set afterwards. A null target makes
     * the cast in any branch throw before any work is done.
     */
    @JvmField
    var target: Any? = null

    /**
     * Uses the plain Handler constructor, so it binds to the Looper of the creating thread and
     * fails on a thread without one. Kind 3 is the wrapper mode, in which every dispatch goes to
     * target cast to Handler, so target must be assigned before the first message is dispatched.
     */
    constructor() {
        kind = 3
    }

    /**
     * General form used by most screens: the caller supplies the target and the kind number
     * matching its type. Like the no-argument form, it attaches to the creating thread's Looper,
     * so every branch runs on that thread.
     */
    constructor(obj: Any?, i: Int) {
        kind = i
        target = obj
    }

    /**
     * Binds kind 25 to a GameWebView on the given Looper, so each message's string reaches
     * evaluateJavascriptMessage on that Looper's thread.
     */
    constructor(gameWebView: GameWebView?, looper: Looper?) : super(looper) {
        kind = 25
        target = gameWebView
    }

    /**
     * Kind 4 only forwards handleMessage to the given response handler, and runs on the supplied
     * Looper instead of the creating thread's.
     */
    constructor(responseHandler: com.loopj.android.http.g_2?, looper: Looper?) : super(looper) {
        kind = 4
        target = responseHandler
    }

    /**
     * Handles kind 22. A what of 10 while the fragment is browsing history only bumps the unread
     * counter. A what of 0 recomputes the video area height and may animate it. Every other what,
     * including 10 when history is not being browsed, does nothing. The resize path reads screen
     * sizes from the fragment's activity and the anchor identity from its live activity, so both
     * must be attached before what 0 arrives.
     */
    private fun handleLiveShowMessage(fragment: YJLiveShowFragment, message: Message) {
        val what = message.what
        if (what != 0) {
            // Returns early, so counting new messages never touches the video layout.
            if (what == 10 && fragment.isBrowsingHistory) {
                fragment.newMessageCount++
                fragment.newMessageTip.setVisibility(View.VISIBLE)
                // The tip shows the running count directly followed by a fixed text suffix, so
                // after three such messages it starts with 3.
                fragment.newMessageText.setText("${fragment.newMessageCount}\u6761\u65b0\u4fe1\u606f")
                return
            }
        } else {
            val activity = fragment.telraFenActivity
            // displayMode 1 on the activity skips both the resize and the seat reload below. It
            // also leaves skipResize untouched, so a one-shot skip stays armed until a later what
            // 0 arrives in another mode.
            if (activity == null || activity.displayMode != 1) {
                // The resize is skipped when the global Utils check blocks it or when skipResize
                // was set. Either way skipResize is cleared below, so setting it suppresses
                // exactly one resize.
                if (!Utils.isResizeBlocked() && !fragment.skipResize) {
                    val currentActivity = fragment.telraFenActivity
                    val fullHeight = currentActivity.screenHeight
                    val fullWidth = currentActivity.screenWidth
                    // Integer division, so a 1920 px screen gives 960 and 1921 also gives 960. The
                    // equality checks below depend on the layout height matching these values
                    // exactly.
                    val halfHeight = fullHeight / 2
                    val host = fragment.liveActivity
                    // Without a host activity and its anchor information the layout is left alone,
                    // but skipResize is still cleared and the seats still reload.
                    if (host != null && host.anchorInfo != null) {
                        val layoutParams = fragment.videoLayout.layoutParams as RelativeLayout.LayoutParams
                        // This is the height before any change. It is the key for telling which
                        // layout state is active and also the starting point of the animation.
                        val height = layoutParams.height
                        // 1 means the new size is applied without the height animation
                        val skipAnimation: Int
                        // In the voice layout (showType 1 on the live activity) the height
                        // toggles. If the video area is already at full or half height, it is
                        // restored to the normal layout. Otherwise the anchor gets a full-screen
                        // enlarged view and every other viewer gets half height.
                        if (fragment.liveActivity.showType == 1) {
                            if (height == fullHeight || height == halfHeight) {
                                // For the anchor, the restore happens without animation. Other
                                // viewers animate from the current height to whatever height the
                                // params hold afterwards.
                                skipAnimation =
                                    if (fragment.loginInfo.userId == fragment.liveActivity.anchorInfo.anchor_uid) 1 else 0
                                fragment.anchorOverlay.setVisibility(View.GONE)
                                fragment.videoView.setScaleX(1.0f)
                                fragment.videoView.setScaleY(1.0f)
                                fragment.videoView.setPadding(0, 0, 0, 0)
                                // Scale and padding from the anchor expansion are reset before
                                // applyLayoutMode re-applies the fragment's current layout mode.
                                fragment.applyLayoutMode(fragment.layoutMode)
                            } else if (fragment.loginInfo.userId == fragment.liveActivity.anchorInfo.anchor_uid) {
                                // Anchor expansion: the container fills the screen and the video
                                // view takes 85 percent of the width (918 px on a 1080 px wide
                                // screen). The view is then scaled by 1.2 with 240 px top and
                                // bottom padding. skipAnimation is 1, so the jump is immediate.
                                layoutParams.height = fullHeight
                                layoutParams.width = fullWidth
                                fragment.anchorOverlay.setVisibility(View.VISIBLE)
                                (fragment.videoView.layoutParams as RelativeLayout.LayoutParams).width =
                                    (fullWidth * 0.85).toInt()
                                // The 110 px side padding goes on the right in right-to-left
                                // layouts and on the left otherwise, keeping it on the start side.
                                if (Utils.isRtl()) {
                                    fragment.videoView.setPadding(0, 240, 110, 240)
                                } else {
                                    fragment.videoView.setPadding(110, 240, 0, 240)
                                }
                                fragment.videoView.setScaleX(1.2f)
                                fragment.videoView.setScaleY(1.2f)
                                skipAnimation = 1
                            } else {
                                // Non-anchor viewers expand to half the screen, for example 960 on
                                // a 1920 px screen, and the change is animated.
                                layoutParams.height = halfHeight
                                skipAnimation = 0
                            }
                        } else {
                            // Every other show type uses a third of the screen height, for example
                            // 640 for 1920. The animation runs even when the height already
                            // matched, in which case its change is 0.
                            val thirdHeight = fragment.telraFenActivity.screenHeight / 3
                            if (height != thirdHeight) {
                                layoutParams.height = thirdHeight
                            }
                            skipAnimation = 0
                        }
                        // endValue holds the difference rather than the final height: moving from
                        // 960 to 640 sets startValue 960 and endValue -320. targetHeight is read
                        // after the branches above, so it reflects whatever they left in the
                        // params. In the restore case, this method assigns no height.
                        if (skipAnimation == 0) {
                            val layout = fragment.videoLayout
                            val animation = ViewTransformAnimation()
                            animation.view = layout
                            animation.setDuration(300L)
                            val targetHeight = layoutParams.height
                            animation.startValue = height
                            animation.endValue = targetHeight - height
                            fragment.videoLayout.startAnimation(animation)
                        }
                    }
                }
                // Cleared on every pass that reaches here, whether or not the resize ran, so one
                // flag suppresses at most one resize.
                fragment.skipResize = false
                val latestActivity = fragment.telraFenActivity
                // Checks telraFenActivity's showType, not the live activity's used above. When it
                // is 1, the voice seats are reloaded after each what 0 message.
                if (latestActivity != null && latestActivity.showType == 1) {
                    fragment.voiceRoomHolder.loadSeats()
                }
            }
        }
    }

    /**
     * Handles kind 25. obj must be a String and is placed as-is between the parentheses of a
     * nativeMsg call, so it must already be a valid JavaScript argument, such as a JSON literal or
     * a quoted string. Any other obj type fails the cast. The null callback means the script's
     * result is discarded.
     */
    private fun evaluateJavascriptMessage(gameWebView: GameWebView, msg: Message) {
        val script = msg.obj as String
        gameWebView.evaluateJavascript("nativeMsg($script)", null)
    }

    /**
     * Handles kind 26 and reacts only to what 111. While renderedCount is below 1, the item is
     * rendered straight away. Otherwise it waits in pendingMessages, which keeps the 12 newest
     * items. Once more than 6 are waiting, itemHeight is set to 3000, and nothing here lowers it
     * again.
     */
    private fun queuePrimaryMessage(renderer: FragmentMessageRenderer, message: Message) {
        if (message.what == 111) {
            val item = message.obj as ChatTextHolder?
            val queue = renderer.pendingMessages
            if (renderer.renderedCount < 1) {
                renderer.renderLinkItem(item)
                return
            }
            // Example: with 12 items already waiting, a 13th briefly makes 13 and removeFirst
            // drops the oldest, back to 12. Only one item is removed per call, so the cap holds as
            // long as items arrive only through this method.
            queue.add(item)
            if (queue.size > 12) {
                queue.removeFirst()
            }
            if (queue.size > 6) {
                renderer.itemHeight = 3000
            }
        }
    }

    /**
     * Handles kind 27 with the same rules as queuePrimaryMessage, applied to banners. A banner is
     * shown at once while count is below 1; otherwise it is queued, the queue is trimmed to the 12
     * newest, and itemHeight becomes 3000 once more than 6 wait.
     */
    private fun queueSecondaryMessage(manager: MessageBannerManager, message: Message) {
        if (message.what == 111) {
            val banner = message.obj as BannerData?
            val queue = manager.queue
            if (manager.count < 1) {
                manager.showBanner(banner)
                return
            }
            queue.add(banner)
            if (queue.size > 12) {
                queue.removeFirst()
            }
            if (queue.size > 6) {
                manager.itemHeight = 3000
            }
        }
    }

    /**
     * Kind 3 replaces normal dispatch entirely. The message, including any posted Runnable, goes
     * to target cast to Handler and is processed on this handler's thread. Any Exception it throws
     * is printed and swallowed, so it does not reach the Looper. All other kinds use the standard
     * Handler dispatch, which runs a posted Runnable or calls handleMessage.
     */
    override fun dispatchMessage(message: Message?) {
        when (kind) {
            3 -> {
                // A null message in wrapper mode throws NullPointerException before target is
                // touched.
                if (message == null) {
                    throw NullPointerException("Argument 'msg' of type Message (#0 out of 1, zero-based) is marked by @android.support.annotation.NonNull but got null for it")
                }
                // The catch also covers a ClassCastException when target is not a Handler.
                try {
                    (target as Handler).dispatchMessage(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> super.dispatchMessage(message)
        }
    }

    /**
     * Branches for network results copy what, obj and arg1 into an array and read them as request
     * code, response HashMap and an extra value. Most branches assert the message with !!, so a
     * null message throws NullPointerException there. Kinds 14, 17, 20 and 21 wrap their whole
     * handling in a catch-all; the rest let exceptions propagate.
     */
    override fun handleMessage(message: Message?) {
        when (kind) {
            // Kind 0 does nothing unless responseCallback is set. For request 20004 with
            // statuscode 0, the selected member's role flips (0 becomes 1, any other value becomes
            // 0) and the list is redrawn. A non-zero statuscode shows the server message as a
            // toast. Other request codes only clear the loading state.
            0 -> {
                val memberListPage = target as MemberListPage

                if (memberListPage.responseCallback != null) {
                    val tuple = arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                    // loading and the progress dialog are cleared before obj is inspected, so even
                    // a response without a map ends the loading state.
                    memberListPage.loading = false
                    Utils.dismissProgress()
                    val requestCode = tuple[0] as Int
                    val data = tuple[1] as HashMap<String, Any?>?
                    if (data != null) {
                        // The cast requires statuscode to be present as an Int; a map without it
                        // throws here.
                        val statuscode = data["statuscode"] as Int
                        val msg = data["message"] as String?
                        if (requestCode == 20004) {
                            if (statuscode == 0) {
                                val memberBean = memberListPage.selectedMember
                                if (memberBean != null) {
                                    if (memberBean.role == 0) {
                                        memberBean.role = 1
                                    } else {
                                        memberBean.role = 0
                                    }
                                }
                                // Redraws whether or not a member was selected.
                                memberListPage.adapter.notifyDataSetChanged()
                            } else {
                                Utils.showToast(msg)
                            }
                        }
                    }
                }
            }
            // In kind 1, a non-zero statuscode shows the server message for every request. On
            // success, request 20004 flips the selected member's role, and a demotion in list type
            // 0 also removes that member. Request 20005 appends a page of users, but only if the
            // response type equals this page's listType.
            1 -> {
                val audioMemberListPage = target as AudioMemberListPage

                if (audioMemberListPage.responseCallback != null) {
                    val tuple = arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                    val listType = audioMemberListPage.listType
                    val members = audioMemberListPage.members
                    val context = audioMemberListPage.context
                    audioMemberListPage.loading = false
                    // The pull-to-refresh header is reset for every response, before the map is
                    // checked.
                    audioMemberListPage.refreshView.resetHeader()
                    val requestCode = tuple[0] as Int
                    val data = tuple[1] as HashMap<String, Any?>?
                    if (data != null) {
                        val statuscode = data["statuscode"] as Int
                        val msg = data["message"] as String?
                        if (statuscode != 0) {
                            Utils.showMessage(msg)
                        } else if (requestCode != 20004) {
                            if (requestCode == 20005) {
                                val responseType = data["type"] as Int
                                // A response for a different list type is dropped, leaving
                                // members, offset and the footer as they were.
                                if (responseType == listType) {
                                    val users = data["user"] as List<Any?>?
                                    if (audioMemberListPage.offset == 0) {
                                        members.clear()
                                    }
                                    // Both counts arrive as strings, and a null or empty value is
                                    // shown as 0. So an online count of 12 with no total passes
                                    // the pieces (, 12, /, 0, ) to concat.
                                    val totalNum = data["total_num"] as String?
                                    val onlineNum = data["online_num"] as String?
                                    val countText = com.bef.effectsdk.IdiomHelper.concat(
                                        "(",
                                        if (TextUtils.isEmpty(onlineNum)) "0" else onlineNum,
                                        "/",
                                        if (TextUtils.isEmpty(totalNum)) "0" else totalNum,
                                        ")"
                                    )

                                    // Only list types 2 and 0 get a title with the count suffix;
                                    // any other type passes null to setText.
                                    val title = if (listType == 2) {
                                        context.getString(R.string.string_00c6) + countText
                                    } else if (listType == 0) {
                                        context.getString(R.string.string_00c7) + countText
                                    } else {
                                        null
                                    }
                                    audioMemberListPage.titleView.setText(title)
                                    if (users != null) {
                                        members.addAll(users)
                                        // A short page ends paging: with pageSize 20, a page of 15
                                        // sets hasMore false and moves offset from 20 to 35. A
                                        // full page keeps hasMore true even if it was the last
                                        // one, so one more request is needed to end paging.
                                        if (users.size < audioMemberListPage.pageSize) {
                                            audioMemberListPage.hasMore = false
                                        } else {
                                            audioMemberListPage.hasMore = true
                                        }
                                        // offset grows by the number of users received, not by
                                        // pageSize, so it counts users fetched rather than pages.
                                        val offset = audioMemberListPage.offset
                                        audioMemberListPage.offset = users.size + offset
                                    } else {
                                        audioMemberListPage.hasMore = false
                                    }
                                    // An empty list shows the icon footer, with its text chosen by
                                    // whether the response type is 0. Otherwise footer state 0 is
                                    // used while more pages remain and state 2 when paging has
                                    // ended, the same pairing the anchor list uses.
                                    if (members.size == 0) {
                                        val emptyText = if (responseType == 0) {
                                            context.resources.getString(R.string.string_030f)
                                        } else {
                                            context.resources.getString(R.string.string_0310)
                                        }
                                        audioMemberListPage.footerHelper.showIcon(
                                            R.drawable.drawable_020a,
                                            50,
                                            emptyText
                                        )
                                    } else if (audioMemberListPage.hasMore) {
                                        audioMemberListPage.footerHelper.setState(0)
                                    } else {
                                        audioMemberListPage.footerHelper.setState(2)
                                    }
                                    audioMemberListPage.adapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            val memberBean = audioMemberListPage.selectedMember
                            if (memberBean != null) {
                                if (memberBean.role == 0) {
                                    memberBean.role = 1
                                } else {
                                    memberBean.role = 0
                                    // Only a demotion in list type 0 removes the member. A
                                    // promotion, or a demotion in other list types, keeps the
                                    // entry and just redraws.
                                    if (listType == 0) {
                                        members.remove(memberBean)
                                    }
                                }
                            }
                            audioMemberListPage.adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            // Kind 2 serves a MessengerUtils ServerService. What 0 registers the replyTo Messenger
            // under the key in arg1, what 1 removes that key, and what 2 forwards the message
            // through the service's own sendMsg2Client. Any other what goes to the base Handler,
            // whose handleMessage does nothing.
            2 -> {
                val serverService = target as MessengerUtils.ServerService
                // The library keeps these members private; they are reached by their real names.
                @Suppress("UNCHECKED_CAST")
                val clientMap = MessengerUtils.ServerService::class.java.getDeclaredField("mClientMap")
                    .apply { isAccessible = true }.get(serverService) as java.util.concurrent.ConcurrentHashMap<Int, android.os.Messenger?>
                when (message!!.what) {
                    0 -> {
                        // ConcurrentHashMap rejects null values, so a register message without
                        // replyTo throws. Registering the same arg1 twice keeps only the later
                        // Messenger.
                        clientMap[message.arg1] = message.replyTo
                    }
                    1 -> {
                        // Removing a key that was never registered changes nothing.
                        clientMap.remove(message.arg1)
                    }
                    2 -> {
                        // An exception thrown inside this reflective call arrives wrapped in
                        // InvocationTargetException.
                        MessengerUtils.ServerService::class.java.getDeclaredMethod("sendMsg2Client", Message::class.java)
                            .apply { isAccessible = true }.invoke(serverService, message)
                        val data = message.data
                        if (data != null) {
                            val key = data.getString("MESSENGER_UTILS")
                            if (key != null && com.blankj.utilcode.util.e_2.a.get(key) != null) {
                                throw ClassCastException()
                            }
                        }
                    }
                    else -> super.handleMessage(message)
                }
            }
            // dispatchMessage for kind 3 never calls the base dispatch, so the Looper never
            // reaches this branch. It runs only when handleMessage is called directly, and then
            // forwards to target's handleMessage without the catch used in dispatchMessage.
            3 -> {
                if (message == null) {
                    throw NullPointerException("Argument 'msg' of type Message (#0 out of 1, zero-based) is marked by @android.support.annotation.NonNull but got null for it")
                }
                (target as Handler).handleMessage(message)
            }
            // Passes the message, even a null one, straight to the wrapped response handler.
            4 -> (target as com.loopj.android.http.g_2).handleMessage(message)
            // Kind 5 handles only request 10021, and only while clickHandler is set. On success,
            // the item at pageNumber gets action id 1 and its praise count goes up by one, for
            // example from 7 to 8. On failure, the server message is shown. pageNumber must index
            // a PhotoInfo in items, or the index or cast fails.
            5 -> {
                val photoGridAdapter = target as PhotoGridAdapter

                if (photoGridAdapter.clickHandler != null) {
                    val tuple = arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                    val context = photoGridAdapter.context
                    // The progress dialog is dismissed for every response, while loadingMore is
                    // reset only for request 10021 with a map.
                    Utils.dismissProgress()
                    val requestCode = tuple[0] as Int
                    val data = tuple[1] as HashMap<String, Any?>?
                    if (data != null && requestCode == 10021) {
                        photoGridAdapter.loadingMore = false
                        if ((data["statuscode"] as Int) == 0) {
                            Utils.showMessage(context.getString(R.string.string_0381))
                            (photoGridAdapter.items[photoGridAdapter.pageNumber] as PhotoInfo)
                                .setActionid(1)
                            (photoGridAdapter.items[photoGridAdapter.pageNumber] as PhotoInfo)
                                .setPraiseNum(
                                    (photoGridAdapter.items[photoGridAdapter.pageNumber] as PhotoInfo)
                                        .getPraiseNum() + 1
                                )
                            photoGridAdapter.notifyDataSetChanged()
                        } else {
                            Utils.showToast(data["message"] as String?)
                        }
                    }
                }
            }
            // In kind 6, each what 0 shows one frame and advances frameIndex, wrapping to 0; with
            // three frames the index runs 0, 1, 2, 0. The index is also wrapped before reading,
            // which keeps it valid if the frame list shrank since the last tick. This branch posts
            // no follow-up, so whatever drives the animation must send each tick.
            6 -> {
                super.handleMessage(message)
                val moveImageView = target as MoveImageView
                if (message!!.what == 0 && moveImageView.frames != null && moveImageView.frames.size > 0) {
                    if (moveImageView.frameIndex >= moveImageView.frames.size) {
                        moveImageView.frameIndex = 0
                    }
                    moveImageView.setImageBitmap(moveImageView.frames[moveImageView.frameIndex] as Bitmap)
                    moveImageView.frameIndex++
                    if (moveImageView.frameIndex >= moveImageView.frames.size) {
                        moveImageView.frameIndex = 0
                    }
                }
            }
            // Kind 7 advances the pager by one item on any message and posts the next tick 3000 ms
            // later. The message comes from autoHandler.obtainMessage, but sending it through this
            // handler makes this handler its target. The loop therefore repeats every 3 s until
            // its messages are removed from this handler.
            7 -> {
                val myViewPager = target as MyViewPager
                val nextItem = myViewPager.currentItem + 1
                // scrollPending is cleared before the scroll starts.
                myViewPager.scrollPending = false
                myViewPager.scrollToItem(nextItem, 0, true, false)
                sendMessageDelayed(myViewPager.autoHandler.obtainMessage(0), 3000L)
            }
            // In kind 8, only request 200050 with statuscode 0 changes the list. offset 0 clears
            // the items first. The entities are then appended, a page size of 20 decides the
            // footer and hasMore, and offset grows by the number received.
            8 -> {
                val anchorListController = target as AnchorListController

                if (anchorListController.callback != null) {
                    val tuple = arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                    anchorListController.loading = false
                    anchorListController.refreshView.resetHeader()
                    val requestCode = tuple[0] as Int
                    val data = tuple[1] as HashMap<String, Any?>?
                    if (data != null) {
                        val statuscode = data["statuscode"] as Int
                        val msg = data["message"] as String?
                        if (requestCode == 200050 && statuscode == 0) {
                            if (anchorListController.offset == 0) {
                                anchorListController.items.clear()
                            }
                            val entities = data["entities"] as List<MyViedoInfo>?
                            if (entities != null) {
                                anchorListController.items.addAll(entities)
                                val size = entities.size
                                // Exactly 20 items keeps hasMore true, so a list of 40 needs a
                                // third request returning fewer than 20 to end paging. A null
                                // entities list leaves hasMore and the footer unchanged.
                                if (size < 20) {
                                    anchorListController.hasMore = false
                                    anchorListController.footer.setState(2)
                                } else {
                                    anchorListController.footer.setState(0)
                                    anchorListController.hasMore = true
                                }
                                val offset = anchorListController.offset
                                anchorListController.offset = entities.size + offset
                            }
                            // The adapter is pointed at the controller's list and redrawn even
                            // when entities was null.
                            anchorListController.adapter.items = anchorListController.items
                            anchorListController.adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            // For kind 9, request 10059 shows a fixed resource toast on statuscode 0 and the
            // server message otherwise. Request 20004 shows the server message for actions 3, 5,
            // 6, 7 and 8 without checking statuscode, and stays silent for other actions. A
            // missing action value makes the Int cast throw.
            9 -> {
                val userMenuClickListener = target as UserMenuClickListener

                if (userMenuClickListener.clickCallback != null) {
                    val tuple = arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                    val requestCode = tuple[0] as Int
                    val data = tuple[1] as HashMap<String, Any?>?
                    if (data != null) {
                        val msg = data["message"] as String?
                        if (requestCode != 10059) {
                            if (requestCode == 20004) {
                                val action = data["action"] as Int
                                if (action != 3) {
                                    if (action != 5) {
                                        if (action != 6) {
                                            if (action != 7) {
                                                if (action == 8) {
                                                    Utils.showMessage(msg)
                                                }
                                            } else {
                                                Utils.showMessage(msg)
                                            }
                                        } else {
                                            Utils.showMessage(msg)
                                        }
                                    } else {
                                        Utils.showMessage(msg)
                                    }
                                } else {
                                    Utils.showMessage(msg)
                                }
                            }
                        } else if ((data["statuscode"] as Int) == 0) {
                            Utils.showToastRes(R.string.string_008a)
                        } else {
                            Utils.showToast(msg)
                        }
                    }
                }
            }
            // Kind 10 follows the same auto-advance pattern as kind 7, with the delay taken from
            // autoScrollInterval in milliseconds. The follow-up message is delivered back to this
            // handler, not to autoScrollHandler.
            10 -> {
                val showPosterViewPager = target as ShowPosterViewPager
                showPosterViewPager.setCurrentItemInternal(showPosterViewPager.currentItem + 1, true, false)
                sendMessageDelayed(
                    showPosterViewPager.autoScrollHandler.obtainMessage(0),
                    showPosterViewPager.autoScrollInterval.toLong()
                )
            }
            // Kind 11 hands the request code and response map to the chat view's message loader,
            // together with a MultiTaskHandler built from this handler and 18, created anew for
            // every message.
            11 -> {
                val what = message!!.what
                val map = message.obj as HashMap<Any?, Any?>?
                (target as ChatView).messageLoader.onUploadResult(MultiTaskHandler(this, 18), what, map)
            }
            // In kind 12, what 0 cancels the notification and stops the service, what 1 launches
            // the APK installer and then does the same, and any other what only stops the service.
            // cancel uses the R.layout.layout_member value as the notification id, so it must
            // match the id used when the notification was posted.
            12 -> {
                val updateService = target as UpdateService

                when (message!!.what) {
                    0 -> {
                        updateService.notificationManager.cancel(R.layout.layout_member)
                        updateService.stopSelf()
                    }
                    1 -> {
                        val downloadUrl = UpdateService.downloadUrl
                        // Open the package installer for the APK file
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Needed because the activity is started from a Service context, which has
                        // no task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            val uri: Uri
                            // From Android 7.0, a file URI handed to another app throws
                            // FileUriExposedException, so a content URI from FileProvider is used
                            // instead. Its authority, the package name plus .fileprovider, must
                            // match the provider declared in the manifest, and the read flag lets
                            // the installer open the file. Older releases use the file URI
                            // directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                uri = FileUriProvider.getUriForFile(
                                    updateService,
                                    updateService.getPackageName() + ".fileprovider",
                                    ImageFileUtils.tempFile
                                )
                            } else {
                                uri = Uri.fromFile(ImageFileUtils.tempFile)
                            }
                            // This MIME type routes the intent to the package installer. The file
                            // opened is ImageFileUtils.tempFile, so the download must already be
                            // written there when what 1 is sent.
                            intent.setDataAndType(uri, "application/vnd.android.package-archive")
                            updateService.startActivity(intent)
                        } catch (e: Exception) {
                            e.message
                        }
                        updateService.notificationManager.cancel(R.layout.layout_member)
                        updateService.stopSelf()
                    }
                    else -> updateService.stopSelf()
                }
            }
            // Kind 13 reacts only to what 111. While count is below 4, the item is shown through
            // addMessage; from 4 on, it is appended to views instead.
            13 -> {
                if (message!!.what == 111) {
                    val messageItem = message.obj as MessageItem?
                    val flyMessageManager = target as FlyMessageManager
                    if (flyMessageManager.count >= 4) {
                        flyMessageManager.views.add(messageItem)
                    } else {
                        flyMessageManager.addMessage(messageItem)
                    }
                }
            }
            // Kind 14 is a one-second countdown. A message whose what equals typePhone lowers
            // countdownSeconds, refreshes the send button, and posts the same what again after
            // 1000 ms while seconds remain. Starting from 60, this gives 60 ticks, the last one
            // reaching 0 with no further post. Other what values and a null countdownHandler are
            // ignored.
            14 -> {
                val bindActivity = target as BindActivity
                val countdownWhat = bindActivity.typePhone
                if (bindActivity.countdownHandler != null) {
                    try {
                        if (message!!.what == countdownWhat) {
                            bindActivity.countdownSeconds--
                            BindActivity.updateSendButton(bindActivity)
                            if (bindActivity.countdownSeconds > 0) {
                                sendEmptyMessageDelayed(countdownWhat, 1000L)
                            }
                        }
                    } catch (e: Exception) {
                        e.message
                        val toast = Utils.toast
                    }
                }
            }
            // For kind 15, request 20014 with statuscode 0 appends a non-empty giftnotice list,
            // with page 0 clearing old rooms first. firstLoad takes the server's hasNext value,
            // and page advances by the number of items. An empty or missing list sets firstLoad
            // false without clearing, so the rooms shown before stay. firstLoad then picks header
            // state 0 or 2.
            15 -> {
                val roomListFragment = target as RoomListFragment

                // Progress, the pull header and loading are reset for every response, before the
                // request code is checked.
                val tuple = arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                val rooms = roomListFragment.rooms
                Utils.dismissProgress()
                roomListFragment.refreshView.resetHeader()
                roomListFragment.loading = false
                val requestCode = tuple[0] as Int
                val data = tuple[1] as HashMap<String, Any?>?
                if (data != null) {
                    val statuscode = data["statuscode"] as Int
                    val msg = data["message"] as String?
                    if (requestCode == 20014) {
                        if (statuscode == 0) {
                            val gifts = data["giftnotice"] as ArrayList<Any?>?
                            if (gifts != null) {
                                if (gifts.isEmpty()) {
                                    roomListFragment.firstLoad = false
                                } else {
                                    if (roomListFragment.page == 0) {
                                        rooms.clear()
                                    }
                                    rooms.addAll(gifts)
                                    // The cast needs hasNext to be present as a Boolean; a
                                    // response without it throws.
                                    roomListFragment.firstLoad = data["hasNext"] as Boolean
                                    val page = roomListFragment.page
                                    // page is an item offset, not a page number: after a first
                                    // response of 15 items it is 15.
                                    roomListFragment.page = gifts.size + page
                                }
                            } else {
                                roomListFragment.firstLoad = false
                            }
                            if (roomListFragment.firstLoad) {
                                roomListFragment.headerAdapter.setState(0)
                            } else {
                                roomListFragment.headerAdapter.setState(2)
                            }
                            roomListFragment.roomAdapter.notifyDataSetChanged()
                        } else {
                            roomListFragment.activity
                            Utils.showMessage(msg)
                        }
                    }
                }
            }
            // Kind 16 works like kind 15 but reads giftpack and fills rooms as a four-column grid.
            // firstLoad is true only for a full page of 20 or more. The last cell is a trailing
            // footer: when page is 1 and the adapter already has one, it is dropped before the new
            // items are appended, padded, and followed by a new one.
            16 -> {
                val gridRoomFragment = target as GridRoomFragment

                val tuple = arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                val rooms = gridRoomFragment.rooms
                Utils.dismissProgress()
                gridRoomFragment.refreshView.resetHeader()
                gridRoomFragment.loading = false
                val requestCode = tuple[0] as Int
                val data = tuple[1] as HashMap<String, Any?>?
                if (data != null) {
                    val statuscode = data["statuscode"] as Int
                    val msg = data["message"] as String?
                    if (requestCode == 20014) {
                        if (statuscode == 0) {
                            val gifts = data["giftpack"] as ArrayList<Any?>?
                            if (gifts != null) {
                                if (gifts.isEmpty()) {
                                    gridRoomFragment.firstLoad = false
                                } else {
                                    if (gridRoomFragment.pageIndex == 0) {
                                        rooms.clear()
                                    }
                                    if (gifts.size < 20) {
                                        gridRoomFragment.firstLoad = false
                                    } else {
                                        gridRoomFragment.firstLoad = true
                                    }
                                    val index = gridRoomFragment.pageIndex
                                    gridRoomFragment.pageIndex = gifts.size + index
                                }
                            } else {
                                gridRoomFragment.firstLoad = false
                            }
                            if (gridRoomFragment.page == 1 && gridRoomFragment.gridAdapter.hasFooter) {
                                rooms.remove(rooms[rooms.size - 1])
                            }
                            if (gifts != null && !gifts.isEmpty()) {
                                rooms.addAll(gifts)
                                // Pad the grid to full rows of four, then add one trailing cell
                                val sizeMod4 = rooms.size % 4
                                // Example: 10 items give 10 % 4 = 2, so two null cells make 12 and
                                // the trailing cell makes 13; 8 items get no padding and end at 9.
                                if (sizeMod4 == 1) {
                                    rooms.add(null)
                                    rooms.add(null)
                                    rooms.add(null)
                                } else if (sizeMod4 == 2) {
                                    rooms.add(null)
                                    rooms.add(null)
                                } else if (sizeMod4 == 3) {
                                    rooms.add(null)
                                }
                                rooms.add(null)
                            }
                            // An empty result still leaves one null cell, so the list is never
                            // empty after a successful response.
                            if (rooms.size == 0) {
                                rooms.add(null)
                            }
                            // hasFooter is set on every successful response, so the next response
                            // with page 1 drops the trailing cell before appending.
                            gridRoomFragment.gridAdapter.hasFooter = true
                            // The status view moves to state 2 when the grid has reached its end
                            // or this response brought nothing, and only if the adapter has a
                            // tipListener.
                            if (!gridRoomFragment.firstLoad || gifts == null || gifts.isEmpty()) {
                                val statusView: StatusViewController? =
                                    gridRoomFragment.gridAdapter.tipListener
                                if (statusView != null) {
                                    statusView.setState(2)
                                }
                            }
                            gridRoomFragment.gridAdapter.notifyDataSetChanged()
                        } else {
                            gridRoomFragment.activity
                            Utils.showMessage(msg)
                        }
                    }
                }
            }
            // Kind 17 passes the request code, obj and arg1 to HallFragment.onHallDataResult while
            // pendingCallback is set. Any Exception from it, including a failed cast, is caught
            // and discarded, so the handler keeps running.
            17 -> {
                val hallFragment = target as HallFragment

                if (hallFragment.pendingCallback != null) {
                    try {
                        HallFragment.onHallDataResult(
                            hallFragment,
                            arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                        )
                    } catch (e: Exception) {
                        e.message
                        val toast = Utils.toast
                    }
                }
            }
            // Kind 18 serves the gift panel, and only while it has a resultHandler. A non-zero
            // what is a network result, handled by request code. A what of 0 is a tick of the send
            // countdown, carrying the remaining steps in arg1.
            18 -> {
                val giftPanel = target as GiftPanel
                val resultHandler = giftPanel.resultHandler
                if (resultHandler != null) {
                    val what = message!!.what
                    if (what != 0) {
                        val tuple = arrayOf<Any?>(what, message.obj, message.arg1)
                        Utils.dismissProgress()
                        // Progress and pending requests for the activity are cleared before the
                        // attachment checks, so they are cleared even when the panel is no longer
                        // added.
                        RequestQueues.removePending(giftPanel.activity)
                        // Results are applied only while the fragment is added and its activity
                        // exists, is not finishing and has baseRoomInfo; otherwise the response is
                        // dropped.
                        if (giftPanel.isAdded) {
                            val activity = giftPanel.activity
                            if (activity != null && !activity.isFinishing && giftPanel.activity.baseRoomInfo != null) {
                                val requestCode = tuple[0] as Int
                                val data = tuple[1] as HashMap<String, Any?>?
                                if (data != null) {
                                    val statuscode = data["statuscode"] as Int
                                    val msg = data["message"] as String?
                                    var resourceDomains: String? = ""
                                    when (requestCode) {
                                        // Request 20004 carries an action. Action 53 follows the
                                        // send-result rules, and action 33 loads the gift list on
                                        // success and shows a toast otherwise. Other actions, or a
                                        // missing action, are ignored.
                                        20004 -> {
                                            val action = data["action"]
                                            if (action != null) {
                                                val actionCode = action as Int
                                                if (actionCode != 33) {
                                                    if (actionCode == 53) {
                                                        // On success, the recipient and input are cleared
                                                        // and the balance is replaced by the returned money.
                                                        // Statuscodes -300 and -310 open the confirm dialog,
                                                        // and any other failure shows a toast.
                                                        if (statuscode == 0) {
                                                            giftPanel.targetUid = 0
                                                            giftPanel.messageInput.setText("")
                                                            val money = data["money"] as Int
                                                            giftPanel.activity.baseRoomInfo.setMoney(money)
                                                            Utils.showToast(msg)
                                                        } else if (statuscode != -300 && statuscode != -310) {
                                                            Utils.showToast(msg)
                                                        } else {
                                                            giftPanel.showConfirmDialog(msg)
                                                        }
                                                    }
                                                } else if (statuscode == 0) {
                                                    val liveShowFragment = giftPanel.activity.liveShowFragment
                                                    if (liveShowFragment != null) {
                                                        liveShowFragment.updateGiftState(true)
                                                    }
                                                    val giftList = data["gift_list"]
                                                    if (giftList != null) {
                                                        // The gift categories are replaced as a whole, and
                                                        // the cast requires the server map to be a
                                                        // LinkedHashMap.
                                                        giftPanel.categoryGifts = giftList as LinkedHashMap<Any?, Any?>
                                                        // The balance changes only when the response
                                                        // includes money.
                                                        if (data.containsKey("money")) {
                                                            val money = data["money"] as Int
                                                            giftPanel.activity.baseRoomInfo.setMoney(money)
                                                        }
                                                        // The special gift key comes from a string resource.
                                                        // It is removed from the game map, and the room's
                                                        // resource JSON is applied to the gifts under that
                                                        // key. All of this runs only when the activity's
                                                        // game map exists; the gift dialog opens either way.
                                                        val specialKey = Utils.getString(R.string.string_0584)
                                                        if (giftPanel.activity.getGameMap() != null) {
                                                            if (giftPanel.activity.getGameMap().containsKey(specialKey)) {
                                                                giftPanel.activity.getGameMap().remove(specialKey)
                                                            }
                                                            val roomInfo = giftPanel.activity.roomInfo
                                                            if (roomInfo != null) {
                                                                resourceDomains = roomInfo.getSpecialGiftForResourceDomains()
                                                            }
                                                            if (!TextUtils.isEmpty(resourceDomains)) {
                                                                // Of the calls below, only the JSONArray constructor
                                                                // throws JSONException, so malformed text leaves
                                                                // every picture unchanged.
                                                                try {
                                                                    // Replace the picture of each special gift with its configured resource
                                                                    val array = JSONArray(resourceDomains)
                                                                    // The JSON text must be an array of objects with
                                                                    // giftId and resource fields. Each special gift
                                                                    // whose id equals an entry's giftId string gets that
                                                                    // entry's resource as its picture URL, so an entry
                                                                    // with giftId 12 rewrites the picture of gift 12.
                                                                    val specialGifts = giftPanel.categoryGifts[specialKey] as ArrayList<*>
                                                                    val size = specialGifts.size
                                                                    var index = 0
                                                                    while (index < size) {
                                                                        val item = specialGifts[index]
                                                                        index++
                                                                        val bean = item as GiftBean
                                                                        // The inner loop does not stop at a match, so when
                                                                        // two entries share a giftId the later one wins.
                                                                        for (j in 0 until array.length()) {
                                                                            if (bean.getId()
                                                                                    .equals(array.optJSONObject(j).optString("giftId"))
                                                                            ) {
                                                                                bean.setPic_url(array.optJSONObject(j).optString("resource"))
                                                                            }
                                                                        }
                                                                    }
                                                                } catch (e: JSONException) {
                                                                    e.message
                                                                    val toast = Utils.toast
                                                                }
                                                            }
                                                        }
                                                        // Whenever a gift list arrived, the dialog opens for
                                                        // the current targetUid in mode 1, whether or not
                                                        // the special-gift step ran.
                                                        giftPanel.showGiftDialog(giftPanel.targetUid, 1)
                                                    }
                                                } else {
                                                    Utils.showToast(msg)
                                                }
                                            }
                                        }

                                        // Request 200042 clears bagGifts on success. The balance
                                        // is updated only for a non-zero money, and the diamond
                                        // view then shows the stored balance, so a returned money
                                        // of 0 leaves the old balance on screen.
                                        200042 -> {
                                            if (statuscode == 0) {
                                                giftPanel.bagGifts = null
                                                val money = data["money"] as Int
                                                if (money != 0) {
                                                    giftPanel.activity.baseRoomInfo.setMoney(money)
                                                }
                                                giftPanel.diamondCountView.setText(
                                                    giftPanel.activity.baseRoomInfo.money.toString()
                                                )
                                                Utils.showToast(msg)
                                            } else if (statuscode != -300 && statuscode != -310) {
                                                Utils.showToast(msg)
                                            } else {
                                                giftPanel.showConfirmDialog(msg)
                                            }
                                        }

                                        // Request 200045 follows the same rules as 200042 but
                                        // clears normalGifts instead.
                                        200045 -> {
                                            if (statuscode == 0) {
                                                giftPanel.normalGifts = null
                                                val money = data["money"] as Int
                                                if (money != 0) {
                                                    giftPanel.activity.baseRoomInfo.setMoney(money)
                                                }
                                                giftPanel.diamondCountView.setText(
                                                    giftPanel.activity.baseRoomInfo.money.toString()
                                                )
                                                Utils.showToast(msg)
                                            } else if (statuscode != -300 && statuscode != -310) {
                                                Utils.showToast(msg)
                                            } else {
                                                giftPanel.showConfirmDialog(msg)
                                            }
                                        }

                                        // Request 20006 is the send result. On success, any
                                        // returned money becomes the balance and is shown in
                                        // whichever of the coin and diamond views exist, and then
                                        // the remaining count is updated.
                                        20006 -> {
                                            if (statuscode == 0) {
                                                if (data.containsKey("money")) {
                                                    val money = data["money"] as Int
                                                    giftPanel.activity.baseRoomInfo.setMoney(money)
                                                    val coinView = giftPanel.coinCountView
                                                    if (coinView != null) {
                                                        coinView.setText("" + money)
                                                    }
                                                    val diamondView = giftPanel.diamondCountView
                                                    if (diamondView != null) {
                                                        diamondView.setText("" + money)
                                                    }
                                                }
                                                // categoryCount counts down by giftCount per
                                                // successful send. For example, 10 with a step of 1
                                                // leaves 9. Reaching exactly 0 clears the gift,
                                                // stops the countdown ticks and resets the display.
                                                val remaining = giftPanel.categoryCount
                                                if (remaining > 0) {
                                                    val left = remaining - giftPanel.giftCount
                                                    giftPanel.categoryCount = left
                                                    if (left == 0) {
                                                        giftPanel.giftId = 0
                                                        resultHandler.removeMessages(0)
                                                        giftPanel.resetDisplay()
                                                    } else if (left != 1 && giftPanel.selectedPosition == 1) {
                                                        giftPanel.showGiftCombo()
                                                    }
                                                } else if (giftPanel.selectedPosition == 1) {
                                                    giftPanel.showGiftCombo()
                                                }
                                            } else if (statuscode != -300 && statuscode != -310) {
                                                // -301 and -303 open two-button dialogs with
                                                // different listeners, -302 opens a one-button
                                                // dialog with no listener, and any other code shows
                                                // a toast. -300 and -310 were already routed to the
                                                // confirm dialog.
                                                if (statuscode == -301) {
                                                    Utils.showDialog(
                                                        giftPanel.activity,
                                                        giftPanel.getString(R.string.string_02ca),
                                                        msg,
                                                        giftPanel.getString(R.string.string_011b),
                                                        giftPanel.resources.getColor(R.color.color_0089),
                                                        giftPanel.getString(R.string.string_011a),
                                                        giftPanel.resources.getColor(R.color.color_008a),
                                                        RemainHintCallback(giftPanel),
                                                        true
                                                    )
                                                } else if (statuscode == -302) {
                                                    Utils.showDialog(
                                                        giftPanel.activity,
                                                        Utils.getString(R.string.string_02ca),
                                                        msg,
                                                        null,
                                                        0,
                                                        Utils.getString(R.string.string_0117),
                                                        giftPanel.resources.getColor(R.color.color_008a),
                                                        null,
                                                        true
                                                    )
                                                } else if (statuscode == -303) {
                                                    Utils.showDialog(
                                                        giftPanel.activity,
                                                        Utils.getString(R.string.string_02ca),
                                                        msg,
                                                        giftPanel.getString(R.string.string_011b),
                                                        giftPanel.resources.getColor(R.color.color_0089),
                                                        giftPanel.getString(R.string.string_011a),
                                                        giftPanel.resources.getColor(R.color.color_008a),
                                                        ChatInputToggleListener(giftPanel),
                                                        true
                                                    )
                                                } else {
                                                    Utils.showToast(msg)
                                                }
                                            } else {
                                                giftPanel.showConfirmDialog(msg)
                                            }
                                        }

                                        // Request 20007 stores the wards list as normalGifts and
                                        // the vehicles list as bagGifts, each only when its key is
                                        // present, then opens the dialog for uid 0 in mode 3.
                                        20007 -> {
                                            if (statuscode == 0) {
                                                if (data.containsKey("wards")) {
                                                    giftPanel.normalGifts = data["wards"] as ArrayList<Any?>?
                                                }
                                                if (data.containsKey("vehicles")) {
                                                    giftPanel.bagGifts = data["vehicles"] as ArrayList<Any?>?
                                                }
                                                giftPanel.showGiftDialog(0, 3)
                                            } else {
                                                Utils.showToast(msg)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Countdown tick: reschedules itself every 30 ms and advances the progress bar
                        val activity = giftPanel.activity
                        // The tick stops silently once the activity, its live show fragment or the
                        // countdown view is gone, because no follow-up is posted then.
                        if (activity != null) {
                            val liveShowFragment = activity.liveShowFragment
                            if (liveShowFragment != null) {
                                val countdownView = liveShowFragment.countdownView
                                if (countdownView != null) {
                                    // arg1 counts the remaining 30 ms steps, and the bar shows 100
                                    // minus it. A tick with 100 sets progress 0 and posts 99; a
                                    // tick with 1 sets 99 and posts 0; the tick with 0 resets the
                                    // display. Starting at 100, the bar fills in about 3 seconds.
                                    val remaining = message.arg1
                                    if (countdownView.isShown) {
                                        if (remaining > 0) {
                                            // The follow-up goes through this handler with what 0,
                                            // so it returns to this tick branch, which still
                                            // requires resultHandler to be set.
                                            val next = Message()
                                            next.what = 0
                                            next.arg1 = remaining - 1
                                            sendMessageDelayed(next, 30L)
                                            giftPanel.activity.liveShowFragment.countdownProgress
                                                .setProgress(100 - remaining)
                                        } else {
                                            giftPanel.resetDisplay()
                                        }
                                    } else {
                                        // While the countdown view is hidden, the remaining count
                                        // is not lowered. The tick keeps polling every 30 ms with
                                        // the same value until the view is shown or removed; for
                                        // example, 40 stays 40 while the bar is set to 61.
                                        val next = Message()
                                        next.what = 0
                                        next.arg1 = remaining
                                        giftPanel.activity.liveShowFragment.countdownProgress
                                            .setProgress(100 - (remaining - 1))
                                        sendMessageDelayed(next, 30L)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // In kind 19, what 0 asks the fragment to pre-enter, and what 1 resets the player's
            // progress to 0 when a player exists. Other what values are ignored.
            19 -> {
                val magicDropFragment = target as MagicDropFragment

                when (message!!.what) {
                    0 -> magicDropFragment.requestPreEnter()
                    1 -> {
                        val magicDropPlayer = magicDropFragment.player
                        if (magicDropPlayer != null) {
                            magicDropPlayer.updateProgress(0)
                        }
                    }
                }
            }
            // Kind 20 passes what, obj and arg1 to onTaskResult while ticketsCallback is set,
            // discarding any Exception it throws.
            20 -> {
                val liveStopFragment = target as LiveStopFragment

                if (liveStopFragment.ticketsCallback != null) {
                    try {
                        liveStopFragment.onTaskResult(message!!.what, message.obj, message.arg1)
                    } catch (e: Exception) {
                        e.message
                        val toast = Utils.toast
                    }
                }
            }
            // Kind 21 passes the same three values to RoomListFragment2.onRoomsLoaded while
            // bannerClickListener is set, discarding any Exception.
            21 -> {
                val roomListFragment2 = target as RoomListFragment2

                if (roomListFragment2.bannerClickListener != null) {
                    try {
                        RoomListFragment2.onRoomsLoaded(
                            roomListFragment2,
                            arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                        )
                    } catch (e: Exception) {
                        e.message
                        val toast = Utils.toast
                    }
                }
            }
            // Kinds 22, 25, 26 and 27 delegate to the private helpers above, and each requires a
            // non-null message.
            22 -> handleLiveShowMessage(target as YJLiveShowFragment, message!!)
            // Kind 23 handles only request 20004. Action 34 with statuscode 0 turns the
            // subscription on (hasSubscribed 1, displayState 1), and action 35 with statuscode 0
            // turns it off (0 and 2); each shows a fixed text and refreshes the adapters. Failures
            // of either action show the server message, and other actions are ignored.
            23 -> {
                val boxActionHandler = target as BoxActionHandler

                if (boxActionHandler.taskScheduler != null) {
                    val tuple = arrayOf<Any?>(message!!.what, message.obj, message.arg1)
                    val showActivity = boxActionHandler.activity
                    Utils.dismissProgress()
                    // Pending requests of the activity are removed before the map is checked.
                    RequestQueues.removePending(showActivity)
                    val requestCode = tuple[0] as Int
                    val data = tuple[1] as HashMap<String, Any?>?
                    if (data != null) {
                        val statuscode = data["statuscode"] as Int
                        val msg = data["message"] as String?
                        if (requestCode == 20004) {
                            val action = data["action"] as Int
                            if (action != 34) {
                                if (action == 35) {
                                    if (statuscode == 0) {
                                        Utils.showMessage("\u5173\u95ed\u4e3b\u64ad\u63d0\u9192\u6210\u529f")
                                        showActivity.hasSubscribed = 0
                                        boxActionHandler.pendingItem.displayState = 2
                                        boxActionHandler.refreshAdapters()
                                    } else {
                                        Utils.showMessage(msg)
                                    }
                                }
                            } else if (statuscode == 0) {
                                Utils.showMessage("\u5f00\u901a\u4e3b\u64ad\u63d0\u9192\u6210\u529f")
                                showActivity.hasSubscribed = 1
                                boxActionHandler.pendingItem.displayState = 1
                                boxActionHandler.refreshAdapters()
                            } else {
                                Utils.showMessage(msg)
                            }
                        }
                    }
                }
            }
            // Kind 24 clears requestSent for every response while hideHandler is set. It reports
            // only failures of request 2000693, through a toast; success is silent.
            24 -> {
                val newUserLikeView = target as NewUserLikeView

                val hideHandler = newUserLikeView.hideHandler
                if (hideHandler != null) {
                    val tuple = arrayOf<Any?>(
                        message!!.what,
                        message.obj,
                        message.arg1
                    )
                    newUserLikeView.requestSent = false
                    newUserLikeView.context
                    Utils.dismissProgress()
                    val likeRequestCode = tuple[0] as Int
                    val likeData = tuple[1] as HashMap<String, Any?>?
                    if (likeData != null) {
                        val likeStatusCode = likeData["statuscode"] as Int
                        val likeMessage = likeData["message"] as String?
                        if (likeRequestCode == 2000693 && likeStatusCode != 0) {
                            Utils.showToast(likeMessage)
                        }
                    }
                }
            }
            25 -> evaluateJavascriptMessage(target as GameWebView, message!!)
            26 -> queuePrimaryMessage(target as FragmentMessageRenderer, message!!)
            27 -> queueSecondaryMessage(target as MessageBannerManager, message!!)
            // In kind 28, any message starts the invite dialog's countdown, after the base
            // handleMessage, which does nothing.
            28 -> {
                super.handleMessage(message)
                (target as InviteDialog).startCountdown()
            }
            else -> {
                // Every kind not matched above lands here and treats target as a
                // MagicPropController, so an unknown kind number fails at this cast rather than
                // being ignored.
                val magicPropController = target as MagicPropController
                val propView = magicPropController.propView
                val images = magicPropController.imagePaths
                super.handleMessage(message)
                // Each what 111 shows one frame and advances currentIndex, wrapping at the end of
                // imagePaths; once animationDone is set, ticks change nothing. This branch posts
                // no follow-up, so the caller must keep sending what 111.
                if (message!!.what == 111) {
                    if (!magicPropController.animationDone) {
                        // With decoration enabled, the last path is skipped. With 4 paths, indexes
                        // 0, 1 and 2 are drawn, index 3 leaves the previous frame in place, and
                        // then the index wraps to 0. Without decoration, every path is drawn.
                        if (magicPropController.decorationEnabled) {
                            if (images.size > 0 && magicPropController.currentIndex < images.size - 1) {
                                propView.setImageBitmap(
                                    BitmapFactory.decodeFile(
                                        images[magicPropController.currentIndex] as String
                                    )
                                )
                            }
                        } else if (images.size > 0) {
                            // decodeFile returns null for a missing or unreadable file, and the
                            // view is then given a null bitmap.
                            propView.setImageBitmap(
                                BitmapFactory.decodeFile(
                                    images[magicPropController.currentIndex] as String
                                )
                            )
                        }
                        // With an empty list, the index becomes 1 and immediately wraps back to 0.
                        magicPropController.currentIndex++
                        if (magicPropController.currentIndex >= images.size) {
                            magicPropController.currentIndex = 0
                        }
                    }
                }
            }
        }
    }
}
