/*
 * Runs one of three background jobs, chosen by the constructor used: starting a PK mix session on
 * a PagedLoader, downloading an SVGA file over HTTP into memory, or saving a bitmap to the device
 * gallery. Each constructor sets kind to 0, 1 or 2 and packs its arguments into owner and value1
 * to value4. run() casts them back by kind, so each field's type depends on kind. The PK job sets
 * the loader's canvas size and layout rectangles, builds hidden player views for the other rooms,
 * then configures the engine mixer and logs into the room. The other two jobs report through the
 * callbacks or handler they were given.
 */
package app.landavia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.api.ErrorCallback
import app.api.StreamCallback
import com.elbetix.R
import com.opensource.svgaplayer.SVGAParser
import app.callback2.ResponseDispatcher
import app.callback4.CallbackDispatcher
import app.callback4.CallbackRouter
import app.dispatch.ResultCallback
import app.dispatch.TaskCallback
import app.stats.Counters as MixerRect
import app.log.LiveLog
import app.task2.PhotoScrollTask
import app.state2.AppGlobals
import app.svga.SvgaLog
import com.example.player.view.SJPlayerView
import com.elbetix.utils.ImageFileUtils
import im.zego.zegoexpress.entity.ZegoMixerAudioConfig
import im.zego.zegoexpress.entity.ZegoMixerTask
import im.zego.zegoexpress.entity.ZegoMixerVideoConfig
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * Keeps its inputs in untyped fields so that one Runnable type can carry any of the three jobs.
 * run() must read them with the same field layout that the matching constructor wrote.
 */
class PkTask : Runnable {
    /**
     * 0 is PK start, 1 is SVGA download and 2 is bitmap save. Any other value also takes the save
     * branch in run().
     */
    @JvmField val kind: Int
    /**
     * Holds the PagedLoader for kind 0, the error callback for kind 1 and the CallbackRouter for
     * kind 2.
     */
    @JvmField val owner: Any?
    @JvmField val value1: Any?
    @JvmField val value2: Any?
    @JvmField val value3: Any?
    @JvmField val value4: Any?

    constructor(pager: PagedLoader, channelId: String?, extra: String?, leftContainer: FrameLayout?, rightContainer: FrameLayout?, rooms: ArrayList<String>?) {
        // Kind 0 layout: value1 is the channel id, value2 the left container, value3 the right
        // container and value4 the room id list. Any of them may be null, and run() then keeps the
        // loader's existing value.
        kind = 0
        owner = pager
        value1 = channelId
        value2 = leftContainer
        value3 = rightContainer
        value4 = rooms
    }

    constructor(svgaParser: SVGAParser, url: URL, cancelled: Ref.BooleanRef, onSuccess: StreamCallback, onError: ErrorCallback) {
        // Kind 1 layout: the error callback goes in owner, and value3 is the shared cancel flag
        // that the caller can set while the download runs.
        kind = 1
        owner = onError
        value1 = svgaParser
        value2 = url
        value3 = cancelled
        value4 = onSuccess
    }

    constructor(router: CallbackRouter, dispatcher: ResponseDispatcher, path: String, context: Context, bitmap: Bitmap) {
        // Kind 2 layout: value1 is the image path, value3 the context and value4 the bitmap to
        // save.
        kind = 2
        owner = router
        value1 = path
        value2 = dispatcher
        value3 = context
        value4 = bitmap
    }

    /**
     * No branch returns a result. Outcomes reach the caller only through callbacks, handler posts
     * and loader or mixer state.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val loader = owner as PagedLoader
                val channelId = value1 as String?
                val leftContainer = value2 as FrameLayout?
                val rightContainer = value3 as FrameLayout?
                @Suppress("UNCHECKED_CAST")
                val rooms = value4 as ArrayList<String>?
                val playerViews = loader.playerViews
                val engine = loader.engine
                // The started flag makes PK start one-shot per loader. A second run does nothing,
                // so it also never appends a second set of rectangles to layoutRects.
                if (!loader.started) {
                    loader.started = true
                    if (!TextUtils.isEmpty(channelId)) {
                        loader.channelId = channelId
                    }
                    if (leftContainer != null) {
                        loader.mainContainer = leftContainer
                    }
                    if (rightContainer != null) {
                        loader.playerContainer = rightContainer
                    }
                    if (rooms != null) {
                        loader.otherRoomIds = rooms
                    }
                    val layoutRects = loader.layoutRects
                    // canvas size depends on whether there are other rooms and on the PK mode
                    if (loader.otherRoomIds.size == 0) {
                        loader.videoConfig.width = 720
                        loader.videoConfig.height = 1280
                    } else {
                        val mode = loader.pkMode
                        if (mode == 1) {
                            loader.videoConfig.width = 720
                            loader.videoConfig.height = 540
                        } else if (mode == 2) {
                            loader.videoConfig.width = 810
                            loader.videoConfig.height = 720
                        } else {
                            loader.videoConfig.width = 720
                            loader.videoConfig.height = 1280
                        }
                    }
                    val config = loader.videoConfig
                    // This is set before the tiles below are built, because they read width and
                    // height from this config.
                    engine.streamPlayer.videoConfig = config
                    engine.mixer.videoConfig = config
                    engine.streamPublisher.videoConfig = config

                    // left half: own stream
                    val firstRect = MixerRect()
                    val firstMode = loader.pkMode
                    if (firstMode != 1 && firstMode != 2) {
                        // At 720x1280 the offset is 138.67, so top is 138 and bottom is 138.67 +
                        // 540 = 678.67, truncated to 678. width*3/4 is integer division done
                        // before the float add. In modes 1 and 2 the left tile spans the full
                        // height.
                        val offset = config.height * 0.108333334f
                        firstRect.top = offset.toInt()
                        firstRect.bottom = (offset + config.width * 3 / 4).toInt()
                    } else {
                        firstRect.top = 0
                        firstRect.bottom = config.height
                    }
                    firstRect.left = 0
                    firstRect.right = config.width / 2
                    layoutRects.add(firstRect)

                    // right half, upper part
                    val secondRect = MixerRect()
                    val secondMode = loader.pkMode
                    if (secondMode != 1 && secondMode != 2) {
                        val current = loader.videoConfig
                        // At 720x1280, top is 138 and bottom is 138.67 + 2160/8 = 408.67,
                        // truncated to 408. In modes 1 and 2 this tile is the top half of the
                        // canvas, for example 0 to 270 at 720x540.
                        val offset = current.height * 0.108333334f
                        secondRect.top = offset.toInt()
                        secondRect.bottom = (offset + current.width * 3 / 8).toInt()
                    } else {
                        secondRect.top = 0
                        secondRect.bottom = loader.videoConfig.height / 2
                    }
                    val secondWidth = loader.videoConfig.width
                    secondRect.left = secondWidth / 2
                    secondRect.right = secondWidth
                    layoutRects.add(secondRect)

                    // right half, lower part
                    val thirdRect = MixerRect()
                    val thirdMode = loader.pkMode
                    if (thirdMode != 1 && thirdMode != 2) {
                        val current = loader.videoConfig
                        val offset = current.height * 0.108333334f
                        // At 720x1280, top is 270 + 138.67, truncated to 408, and bottom is 138.67
                        // + 540, truncated to 678. This tile therefore starts where the upper tile
                        // ends and ends level with the left tile.
                        val scaled = current.width * 3
                        thirdRect.top = (scaled / 8 + offset).toInt()
                        thirdRect.bottom = (offset + scaled / 4).toInt()
                    } else {
                        val height = loader.videoConfig.height
                        thirdRect.top = height / 2
                        thirdRect.bottom = height
                    }
                    val thirdWidth = loader.videoConfig.width
                    thirdRect.left = thirdWidth / 2
                    thirdRect.right = thirdWidth
                    layoutRects.add(thirdRect)

                    // The player container and view map are rebuilt only when a non-empty list is
                    // passed on this call. A null or empty list keeps the existing views.
                    if (rooms != null && rooms.size > 0) {
                        loader.playerContainer.removeAllViews()
                        if (playerViews != null) {
                            playerViews.clear()
                        }
                        for (i in 0 until rooms.size) {
                            val roomId = rooms[i]
                            // Skips the entry equal to AppGlobals.helper.value, the same value
                            // used below as the mixer user id. leftContainer and playerViews must
                            // be non-null here because both are force-unwrapped.
                            if ((AppGlobals.helper.value as String) != roomId) {
                                val context = leftContainer!!.context
                                val playerView = SJPlayerView(context)
                                playerView.initView(context)
                                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                // Each view starts hidden and is keyed by room id in playerViews,
                                // and the same id is added to playingRoomIds.
                                playerView.visibility = View.GONE
                                loader.playerContainer.addView(playerView, params)
                                playerViews!!.put(roomId, playerView)
                                loader.playingRoomIds.add(roomId)
                            }
                        }
                    }
                    val callback = TaskCallback(loader, 29)
                    LiveLog.d("start pk,channelID=" + loader.channelId + ",otherRoomIds.size=" + (rooms?.size ?: 0))
                    val roomName = loader.channelId
                    val otherRoomIds = loader.otherRoomIds
                    val mixer = engine.mixer
                    val mixRoomIds = mixer.roomIds
                    // Mixer setup happens once per mixer. If the mixer is already started, no
                    // listener, task or login is set up, even though this loader has just started.
                    if (!mixer.started) {
                        mixer.userId = AppGlobals.helper.value as String
                        LiveLog.i("\u5f00\u59cb\u4e3b\u64adpk\uff0c\u5f00\u59cb\u8fdb\u623f\u95f4\uff0cloginRoomName=" + roomName)
                        mixer.started = true
                        mixer.status = 100
                        mixer.mixStreams.clear()
                        mixer.listener = callback
                        // For example, user u1 in channel c9 gives the task id mix_u1_c9.
                        mixer.taskId = "mix_" + (AppGlobals.helper.value as String) + "_" + roomName
                        mixRoomIds.clear()
                        mixRoomIds.addAll(otherRoomIds)
                        // Existing mixer rectangles are kept. An empty list is filled either from
                        // AppGlobals.mixLayouts, when customMixLayout is set, or with three
                        // default tiles.
                        if (mixer.layoutRects.size == 0) {
                            if (AppGlobals.customMixLayout) {
                                @Suppress("UNCHECKED_CAST")
                                mixer.layoutRects = AppGlobals.mixLayouts as ArrayList<MixerRect>
                            } else {
                                // The default tiles ignore pkMode and the top offset. At 720x540
                                // they are 0 to 360 by 0 to 540, then 360 to 720 by 0 to 270, then
                                // 360 to 720 by 270 to 540.
                                val leftRect = MixerRect()
                                leftRect.top = 0
                                val leftConfig = mixer.videoConfig
                                leftRect.bottom = leftConfig.height
                                leftRect.left = 0
                                leftRect.right = leftConfig.width / 2
                                mixer.layoutRects.add(leftRect)
                                val upperRect = MixerRect()
                                upperRect.top = 0
                                val upperConfig = mixer.videoConfig
                                upperRect.bottom = upperConfig.height / 2
                                val upperWidth = upperConfig.width
                                upperRect.left = upperWidth / 2
                                upperRect.right = upperWidth
                                mixer.layoutRects.add(upperRect)
                                val lowerRect = MixerRect()
                                val lowerConfig = mixer.videoConfig
                                val lowerHeight = lowerConfig.height
                                lowerRect.top = lowerHeight / 2
                                lowerRect.bottom = lowerHeight
                                val lowerWidth = lowerConfig.width
                                lowerRect.left = lowerWidth / 2
                                lowerRect.right = lowerWidth
                                mixer.layoutRects.add(lowerRect)
                            }
                        }
                        mixer.mixerTask = ZegoMixerTask(mixer.taskId)
                        val videoConfig = ZegoMixerVideoConfig()
                        val mixConfig = mixer.videoConfig
                        videoConfig.width = mixConfig.width
                        videoConfig.height = mixConfig.height
                        // A custom layout uses a fixed bitrate of 1500 and 15 fps. Otherwise
                        // videoBitrate is divided by 1000, so 1200000 becomes 1200, and the
                        // config's fps is reused.
                        if (AppGlobals.customMixLayout) {
                            videoConfig.bitrate = 1500
                            videoConfig.fps = 15
                        } else {
                            videoConfig.bitrate = mixConfig.videoBitrate / 1000
                            videoConfig.fps = mixConfig.fps
                        }
                        mixer.mixerTask.setVideoConfig(videoConfig)
                        val audioConfig = ZegoMixerAudioConfig()
                        audioConfig.bitrate = mixer.videoConfig.audioBitrate / 1000
                        mixer.mixerTask.setAudioConfig(audioConfig)
                        mixer.mixerTask.enableSoundLevel(false)
                        mixer.roomName = roomName
                        // Login is the last step and comes after the mixer task and roomName are
                        // set. Its result goes to ResultCallback(mixer, 4).
                        mixer.roomService.loginRoom(roomName, app.log2.AppUtils.getFullVersion(), ResultCallback(mixer, 4))
                    }
                }
            }
            1 -> {
                // The cancel flag is checked before each 4096-byte read and once after the loop.
                // Cancelling returns without calling either callback.
                val cancelled = value3 as Ref.BooleanRef
                try {
                    SvgaLog.info("================ svga file download start ================")
                    // A missing HttpResponseCache only produces log lines, and the download still
                    // proceeds.
                    if (HttpResponseCache.getInstalled() == null) {
                        SvgaLog.error("SVGAParser can not handle cache before install HttpResponseCache. see https://github.com/yyued/SVGAPlayer-Android#cache")
                        SvgaLog.error("\u5728\u914d\u7f6e HttpResponseCache \u524d SVGAParser \u65e0\u6cd5\u7f13\u5b58. \u67e5\u770b https://github.com/yyued/SVGAPlayer-Android#cache ")
                    }
                    // A connection that is not an HttpURLConnection ends the job with no callback
                    // at all.
                    val connection = (value2 as URL).openConnection() as? HttpURLConnection ?: return
                    connection.connectTimeout = 20000
                    connection.requestMethod = "GET"
                    connection.connect()
                    // The whole body is buffered in memory, then offered as a stream that use
                    // closes as soon as onSuccess returns. onSuccess must therefore read it
                    // synchronously.
                    connection.inputStream.use { inputStream ->
                        ByteArrayOutputStream().use { outputStream ->
                            val buffer = ByteArray(4096)
                            while (true) {
                                if (cancelled.element) {
                                    break
                                }
                                val count = inputStream.read(buffer, 0, 4096)
                                if (count == -1) {
                                    break
                                }
                                outputStream.write(buffer, 0, count)
                            }
                            if (cancelled.element) {
                                return
                            }
                            ByteArrayInputStream(outputStream.toByteArray()).use { stream ->
                                (value4 as StreamCallback).invoke(stream)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, including one thrown from onSuccess, is printed and passed to
                    // onError.
                    e.printStackTrace()
                    (owner as ErrorCallback).invoke(e)
                }
            }
            else -> {
                val bitmap = value4 as Bitmap
                val context = value3 as Context
                val router = owner as CallbackRouter
                // router.target must be a Handler. Each status is posted to it as a
                // PhotoScrollTask with code 0 to 3, and code 0 is posted before any work.
                val handler = router.target as Handler
                handler.post(PhotoScrollTask(this, 0))
                val path = value1 as String
                // Keeps the leading slash and strips the @!test_big suffix, so img/p.jpg@!test_big
                // becomes /p.jpg. A path with no slash makes substring(-1) throw.
                val fileName = path.substring(path.lastIndexOf("/")).replace("@!test_big", "")
                // From Android Q on, saving is handed to ImageFileUtils with
                // CallbackDispatcher(this, 1), and this branch posts nothing more. The watermark
                // is drawn only on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ImageFileUtils.saveBitmapToGallery(context, fileName, bitmap, CallbackDispatcher(this, 1))
                } else {
                    // draw the watermark into the bottom-right corner
                    val watermark = BitmapFactory.decodeResource(context.resources, R.drawable.drawable_0573)
                    val width = bitmap.width
                    val height = bitmap.height
                    // The watermark is drawn onto a new same-size copy, so the input bitmap is
                    // left unchanged.
                    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(output)
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
                    val paint = Paint()
                    if (watermark != null) {
                        // The watermark sits 5 pixels in from the bottom and right edges. A
                        // 1080x1920 image with a 200x60 watermark puts it at x 875, y 1855. If the
                        // resource decodes to null, the image is saved without a watermark.
                        canvas.drawBitmap(watermark, (width - (watermark.width + 5)).toFloat(),
                                (height - (watermark.height + 5)).toFloat(), paint)
                        watermark.recycle()
                    }
                    canvas.save()
                    canvas.restore()
                    if (output == null) {
                        handler.post(PhotoScrollTask(this, 1))
                    } else {
                        // The file goes into the Pictures folder of external storage, which is
                        // created one level deep with mkdir if it is absent.
                        val dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
                        if (!dir.exists()) {
                            dir.mkdir()
                        }
                        val paths = arrayOfNulls<String>(1)
                        val file = File(dir, fileName)
                        try {
                            val stream: OutputStream = FileOutputStream(file)
                            // The image is saved as a JPEG at quality 100, and the path is then
                            // passed to MediaScannerConnection so that gallery apps index the new
                            // file.
                            output.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            paths[0] = file.toString()
                            MediaScannerConnection.scanFile(context, paths, null, null)
                            stream.close()
                            output.recycle()
                        } catch (e: Exception) {
                            // A failed write posts code 2, and code 3 is posted afterwards whether
                            // the write succeeded or failed.
                            handler.post(PhotoScrollTask(this, 2))
                        }
                        handler.post(PhotoScrollTask(this, 3))
                    }
                }
            }
        }
    }
}
