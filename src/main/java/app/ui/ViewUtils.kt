/*
 * Holds shared helpers for a text-and-UI layer: appending colored text, links, images and drawn
 * badges to a SpannableStringBuilder, geometry tests for directional focus search, key-event
 * dispatch for Android versions below API 28, header sniffing over a list of image parsers, and
 * hex-encoded cipher round trips. The span builders all work by appending to the end of the
 * builder and then spanning the trailing range. The emoji pattern is built and cached by
 * containsKnownEmoji and only read by appendColoredText. Several top-level vars cache reflective
 * lookups together with a flag, so each lookup is tried only once per process, even when it fails.
 */
@file:JvmName("ViewUtils")
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.util.LongSparseArray
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.dispatch3.MultiModeHandler
import app.range.RoomNavigator
import app.resource2.ImageHeaderParser
import app.span.BadgeBitmaps
import app.span.CallbackGifDrawable
import app.span.LinkSpan
import app.span.PlaceholderSpans
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import cacheclear.CacheClearFlag
import cache.CacheClearTask
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.elbetix.utils.AlignedImageSpan
import com.elbetix.utils.AppUtils
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity
import com.taltatec.R
import app.context.AppContext
import emoji.EmojiRegistry
import http.HttpClientFactory
import androidx.core.view.KeyEventDispatcher.Component as KeyDispatchHost
import androidx.core.view.ViewCompat
import keyevent.UnhandledKeyManager
import keyevent.UnhandledKeyState
import kotlin.random.Random as RandomSource
import okhttp3.Response
import textspan.SpanMarker
import textspan.ViewDrawableCallback
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Executors
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

// Built lazily from the emoji registry by containsKnownEmoji
var EMOJI_REGEX: Pattern? = null

var UNTHEMED_CACHE_FIELD: Field? = null

var UNTHEMED_CACHE_CHECKED = false

/**
 * Resolved once by flushThemedResourceCache; stays null if the class could not be loaded.
 */
var THEMED_CACHE_CLASS: Class<*>? = null

/**
 * Set after the first lookup attempt whether or not it succeeded, so a missing class is not
 * searched for again.
 */
var THEMED_CACHE_CLASS_CHECKED = false

/**
 * Private field read reflectively from the cache object; null when the lookup failed.
 */
var UNTHEMED_ENTRIES_FIELD: Field? = null
var UNTHEMED_ENTRIES_FIELD_CHECKED = false

var REFLECTED_FIELD: Field? = null

/**
 * Despite its name, this guards the one-time lookup of the Dialog key listener field in
 * dispatchKeyEventCompat.
 */
var dispatchKeyEventPreO_sMenuKeyFieldRetrieved = false

/**
 * Guards the one-time lookup of the action bar's onMenuKeyEvent method.
 */
var dispatchKeyEventPreO_sMenuKeyFieldRetrieved2 = false

/**
 * Null when the action bar class has no public onMenuKeyEvent(KeyEvent), in which case the menu
 * key is not offered to it.
 */
var dispatchKeyEventPreO_sOnMenuKeyMethod: Method? = null

var dispatchKeyEventPreO_sOnKeyFieldRetrieved = false

/**
 * Accessible handle to Dialog's private key listener, or null if the field was not found.
 */
var dispatchKeyEventPreO_sOnKeyField: Field? = null

fun randomInRange(random: RandomSource.Default, range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    val start = range.first
    val end = range.last
    // nextInt's upper bound is exclusive, so end + 1 would overflow when end is Int.MAX_VALUE; in
    // that case the window shifts down by one, e.g. 5..MAX draws from nextInt(4, MAX), giving
    // 4..MAX-1, and adding 1 gives 5..MAX; only the full Int range falls through to plain
    // nextInt().
    return if (end < Int.MAX_VALUE) {
        RandomSource.Default.nextInt(start, end + 1)
    } else if (start > Int.MIN_VALUE) {
        RandomSource.Default.nextInt(start - 1, end) + 1
    } else {
        RandomSource.Default.nextInt()
    }
}

/**
 * Sets text so that every image span's drawable reports back to this view, and tags the whole text
 * with a per-view marker span.
 */
fun setTextWithSpans(view: TextView, charSequence: CharSequence) {
    val bufferType = TextView.BufferType.SPANNABLE
    var existing: CharSequence? = ""
    try {
        existing = view.text
    } catch (e: ClassCastException) {
        e.fillInStackTrace()
    }
    // One callback per view is kept in a tag and reused across calls; it holds the view only
    // through a WeakReference.
    var callback: ViewDrawableCallback? = view.getTag(R.id.tag_holala_expand) as? ViewDrawableCallback
    if (callback == null) {
        callback = ViewDrawableCallback().also {
            it.viewRef = WeakReference(view)
            view.setTag(R.id.tag_holala_expand, it)
        }
    } else if (existing is Spannable) {
        for (span in existing.getSpans(0, existing.length, ImageSpan::class.java)) {
            span.drawable
        }
    }
    // SPANNABLE buffer type is what lets view.text be cast to Spannable below so spans can be
    // added to it.
    view.setText(charSequence, bufferType)
    val new = view.text
    if (new is Spannable) {
        for (span in new.getSpans(0, new.length, ImageSpan::class.java)) {
            // Image drawables in the new text get the view's callback, so their redraw requests
            // reach this view.
            span.drawable?.callback = callback
        }
        var marker = view.getTag(R.id.tag_expand_key) as? SpanMarker
        if (marker == null) {
            marker = SpanMarker().also { view.setTag(R.id.tag_expand_key, it) }
        }
        // The marker span covers the full text and is reused from the tag, so repeated calls do
        // not create a new marker each time.
        new.setSpan(marker, 0, new.length, 16711698)
    }
    view.invalidate()
}

/**
 * Runs one request on the calling thread with the same timeout for connect, read and write and no
 * retry on connection failure; the result is whatever execute returns.
 */
fun buildSimpleLabel(timeout: Int, url: String): Response? {
    return HttpClientFactory().apply {
        retryOnConnectionFailure = false
        connectTimeout = timeout
        readTimeout = timeout
        writeTimeout = timeout
        this.url = url
    }.execute()
}

/**
 * Spans the last offset characters already in the builder, so the label text must be appended
 * first; an offset larger than the builder's length gives a negative start and setSpan throws.
 */
fun appendClickableSpan(offset: Int, builder: SpannableStringBuilder, url: String?, label: String) {
    val span = LinkSpan()
    span.label = label
    span.url = url
    builder.setSpan(span, builder.length - offset, builder.length, 33)
}

fun appendImageSpan(builder: SpannableStringBuilder, span: ImageSpan) {
    // A one-character placeholder is appended for the image span to cover; the span draws in place
    // of that character.
    builder.append("1")
    builder.setSpan(span, builder.length - 1, builder.length, 33)
}

/**
 * Appends one space spanned with the shared SPACER span.
 */
fun appendSpace(builder: SpannableStringBuilder) {
    builder.append(" ")
    builder.setSpan(PlaceholderSpans.SPACER, builder.length - 1, builder.length, 33)
}

/**
 * Builds the colored run in its own builder and appends it only on success; empty text, or a color
 * string Color.parseColor rejects, leaves the builder unchanged because the exception is caught.
 */
fun appendColoredText(sizePx: Int, builder: SpannableStringBuilder, text: String, color: String) {
    try {
        if (!TextUtils.isEmpty(text)) {
            val colorInt = Color.parseColor(color)
            val span = SpannableStringBuilder(text)
            // The pattern exists only after containsKnownEmoji has built it; while it is null the
            // emoji scan is skipped.
            val pattern = EMOJI_REGEX
            if (pattern != null) {
                val matcher = pattern.matcher(text)
                while (matcher.find()) {
                    if (matcher.start() > 0) {
                        span.setSpan(ForegroundColorSpan(colorInt), 0, matcher.start(), 33)
                        span.setSpan(AbsoluteSizeSpan(sizePx, true), 0, matcher.start(), 33)
                    }
                    if (EmojiRegistry.table[matcher.group()] != null) {
                        throw ClassCastException()
                    }
                }
            }
            // Color and size are finally applied over the whole text; the true flag makes
            // AbsoluteSizeSpan read sizePx as dip, not pixels.
            if (text.length > 0) {
                span.setSpan(ForegroundColorSpan(colorInt), 0, text.length, 33)
                span.setSpan(AbsoluteSizeSpan(sizePx, true), 0, text.length, 33)
            }
            builder.append(span)
            return
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Appends one image span and returns true, or false if no bitmap could be made; width and height
 * are dp and default when the attrs lack those keys.
 */
fun appendImage(builder: SpannableStringBuilder, name: String, attrs: HashMap<String, Any>, path: String): Boolean {
    val width = if (attrs.containsKey("width")) attrs["width"] as Int else 33
    val height = if (attrs.containsKey("height")) attrs["height"] as Int else 14
    // A name ending in .gif is loaded as an animated drawable sized straight to width×height dp,
    // skipping all bitmap work.
    if (name.endsWith(".gif")) {
        return try {
            val gif = CallbackGifDrawable(name)
            gif.setBounds(0, 0,
                RoomNavigator.dpToPx(AppContext.context, width.toFloat()),
                RoomNavigator.dpToPx(AppContext.context, height.toFloat()))
            appendImageSpan(builder, AlignedImageSpan(gif))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    // The plateStyle branch reads attrs["name"] as a non-null String, so attrs must contain that
    // key or the cast throws before any branch is chosen.
    var bitmap: Bitmap?
    if ((attrs["name"] as String).startsWith("plateStyle")) {
        val fontColor = attrs["fontColor"] as String?
        if (TextUtils.isEmpty(name)) {
            bitmap = null
        } else {
            val text = BadgeBitmaps.NONE
            // The plate background comes from path while name supplies the text drawn on it; an
            // undecodable path returns false at once.
            val original = BitmapFactory.decodeFile(path) ?: return false
            try {
                val padding = RoomNavigator.dpToPx(AppContext.context, 3f)
                val maxHeight = RoomNavigator.dpToPx(AppContext.context, height.toFloat())
                val maxWidth = RoomNavigator.dpToPx(AppContext.context, width.toFloat())
                val paint = Paint().apply { textSize = maxHeight.toFloat() }
                var metrics = paint.fontMetricsInt
                var textHeight = metrics.descent - metrics.ascent
                // Starts at the badge height in px and lowers one size at a time; the loop also
                // stops at 0, so a tiny height cannot make it run forever.
                var fontSize = maxHeight
                // Shrink the font until the text fits the badge height
                while (fontSize > 0 && textHeight >= maxHeight) {
                    fontSize--
                    paint.textSize = fontSize.toFloat()
                    metrics = paint.fontMetricsInt
                    textHeight = metrics.descent - metrics.ascent
                }
                var bgWidth = maxWidth
                var bgHeight = maxHeight
                // Required width is the text plus 3dp padding on each side.
                val textWidth = paint.measureText(name) + (padding * 2).toFloat()
                if (textWidth > bgWidth.toFloat()) {
                    bgWidth = textWidth.toInt() + 1
                    // When the text is too wide, the background widens and its height follows the
                    // source image's aspect ratio, e.g. a 100×40 source widened to 150 gives
                    // 150*40/100 = 60.
                    bgHeight = bgWidth * original.height / original.width
                }
                val bg = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_4444)
                val canvas = Canvas(bg)
                canvas.drawBitmap(Bitmap.createScaledBitmap(original, bgWidth, bgHeight, true), 0f, 0f, paint)
                paint.color = -1
                // Baseline that centres the text box vertically, e.g. height 60, text height 40,
                // descent 8 gives 60 - 10 - 8 = 42.
                val yPos = bgHeight - (bgHeight - textHeight) / 2 - metrics.descent
                paint.color = Color.parseColor(fontColor)
                canvas.drawText(name, padding.toFloat(), yPos.toFloat(), paint)
                bitmap = bg
            } catch (e: Exception) {
                bitmap = null
            }
        }
    } else if (!TextUtils.isEmpty(name) && File(name).exists()) {
        // Otherwise name itself is treated as a file path to decode.
        bitmap = BitmapFactory.decodeFile(name)
    } else {
        bitmap = null
    }
    if (bitmap != null) {
        val dstW = RoomNavigator.dpToPx(AppContext.context, width.toFloat())
        val dstH = RoomNavigator.dpToPx(AppContext.context, height.toFloat())
        val matrix = Matrix()
        // Every bitmap, including a widened plate, is scaled to exactly width×height dp, so a
        // plate widened above is squeezed back to the requested width.
        matrix.postScale(dstW.toFloat() / bitmap.width.toFloat(), dstH.toFloat() / bitmap.height.toFloat())
        val scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width.toFloat().toInt(), bitmap.height.toFloat().toInt(), matrix, true)
        appendImageSpan(builder, AlignedImageSpan(AppContext.context, scaled, 2))
        return true
    }
    return false
}

/**
 * Draws a badge for a positive number and returns true; zero or negative returns false, and a
 * non-numeric string makes toLong throw.
 */
fun appendNumberBadge(size: Int, builder: SpannableStringBuilder, number: String, bgColor: String): Boolean {
    if (number.toLong() > 0L) {
        val text = BadgeBitmaps.NONE
        val height = RoomNavigator.dpToPx(AppContext.context, size.toFloat())
        val paint = Paint().apply { textSize = RoomNavigator.dpToPx(AppContext.context, size.toFloat()).toFloat() }
        var metrics = paint.fontMetricsInt
        var textHeight = metrics.descent - metrics.ascent
        // Same shrink-to-fit loop as in appendImage, starting from size converted to px.
        var fontSize = RoomNavigator.dpToPx(AppContext.context, size.toFloat())
        // Shrink the font until the text fits the badge height
        while (fontSize > 0 && textHeight >= height) {
            fontSize--
            paint.textSize = fontSize.toFloat()
            metrics = paint.fontMetricsInt
            textHeight = metrics.descent - metrics.ascent
        }
        val digitWidth = paint.measureText(number)
        // Width of the fixed leading glyph, which sets where the number area begins.
        val circleDiameter = paint.measureText("\u9753")
        val pad = RoomNavigator.dpToPx(AppContext.context, 3f)
        // Layout along x is pad, glyph, pad, then a pad-inset number box whose contents use two
        // more pads: 4 pads plus both text widths in total.
        val outer = Bitmap.createBitmap((pad * 4 + circleDiameter + digitWidth).toInt(), height, Bitmap.Config.ARGB_8888)
        var color = Color.parseColor("#ff4433")
        if (!TextUtils.isEmpty(bgColor)) {
            color = Color.parseColor(bgColor)
        }
        outer.eraseColor(color)
        val canvas = Canvas(outer)
        val borderWidth = RoomNavigator.dpToPx(AppContext.context, 1f)
        // The inner box spans the digits plus two pads, less one border width; its height loses a
        // border width at top and bottom, leaving the badge color visible as a frame.
        val innerW = (digitWidth + (pad * 2).toFloat()).toInt() - borderWidth
        val innerH = height - borderWidth * 2
        val inner = Bitmap.createBitmap(innerW, innerH, Bitmap.Config.ARGB_8888)
        inner.eraseColor(-1)
        // The box starts at glyph width plus two pads and one border width down from the top.
        canvas.drawBitmap(inner, circleDiameter + (pad * 2).toFloat(), borderWidth.toFloat(), null)
        // Baseline centring the font box, as in appendImage.
        val yPos = height - (height - textHeight) / 2 - metrics.descent
        paint.color = -1
        canvas.drawText("\u9753", pad.toFloat(), yPos.toFloat(), paint)
        paint.color = color
        // Digits are drawn in the badge color on the white box, one pad in from the box's left
        // edge; the glyph was drawn in white on the colored background.
        canvas.drawText(number, circleDiameter + (pad * 3).toFloat(), yPos.toFloat(), paint)
        appendImageSpan(builder, AlignedImageSpan(AppContext.context, outer, 2))
        return true
    }
    return false
}

/**
 * Appends text and spans exactly the appended range, found as builder.length - text.length; the
 * color must parse or Color.parseColor throws.
 */
fun appendStyledText(sizePx: Int, builder: SpannableStringBuilder, text: String, color: String) {
    builder.append(text)
    builder.setSpan(ForegroundColorSpan(Color.parseColor(color)), builder.length - text.length, builder.length, 33)
    builder.setSpan(AbsoluteSizeSpan(sizePx, true), builder.length - text.length, builder.length, 33)
}

/**
 * Compares the geometry of rect2 and rect3 relative to focusedRect for one of the four direction
 * codes, and throws for any other code.
 */
fun isBestFocusCandidate(direction: Int, focusedRect: Rect, rect2: Rect, rect3: Rect): Boolean {
    val rect2InBeam = isInDirection(direction, focusedRect, rect2)
    // Returns false when rect3 overlaps focusedRect's beam or rect2 does not.
    if (isInDirection(direction, focusedRect, rect3) || !rect2InBeam) return false
    // For each direction, checks whether focusedRect's leading edge lies before rect3's far edge.
    val rect2InDirectBeam = when (direction) {
        17 -> focusedRect.left < rect3.right
        33 -> focusedRect.top < rect3.bottom
        66 -> focusedRect.right > rect3.left
        130 -> focusedRect.bottom > rect3.top
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
    // Only for the vertical codes 33 and 130, when that test fails, is rect2's gap compared with
    // rect3's leading-edge distance, floored at 1; all other cases return true.
    if (!rect2InDirectBeam && direction != 17 && direction != 66) {
        val distance = getDistanceInDirection(direction, focusedRect, rect2)
        val length = when (direction) {
            17 -> Math.max(1, focusedRect.left - rect3.left)
            33 -> Math.max(1, focusedRect.top - rect3.top)
            66 -> Math.max(1, rect3.right - focusedRect.right)
            130 -> Math.max(1, rect3.bottom - focusedRect.bottom)
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        if (distance < length) return true
    } else {
        return true
    }
    return false
}

/**
 * Tests overlap on the axis perpendicular to the direction: vertical spans for 17 and 66,
 * horizontal spans for 33 and 130; touching edges count as overlap.
 */
fun isInDirection(direction: Int, otherRect: Rect, candidateRect: Rect): Boolean {
    return when (direction) {
        17, 66 -> candidateRect.bottom >= otherRect.top && candidateRect.top <= otherRect.bottom
        33, 130 -> candidateRect.right >= otherRect.left && candidateRect.left <= otherRect.right
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

fun isWhitelistedHost(host: String): Boolean {
    // a list names whole hosts; a word names a domain (the label before the top-level one)
    val domain = host.substringBeforeLast('.', "").substringAfterLast('.')
    // Exact matching only: each comma-separated entry is compared to the whole host, so
    // wildcard-looking entries match only their literal text.
    return "pics.streamhub.example,e2.streamhub.example,h5.streamhub.example,www.hivecast.example,pics.photostore.example,pic.streamhub.example,wspull.streamhub.example,salpull.streamhub.example,wspush.streamhub.example,e2.eduportal.example,wpg.wavecast.example,www.stagebox.example,e2test.streamhub.example,*.streamhub.example,api.tap.company,checkout.payments.tap.company,,e2.relaynode.example*.alicdn.com,O=Alibaba (China) Technology Co.\\, Ltd.,L=HangZhou,ST=ZheJiang,C=CN,*.cloudfront.net,O=Amazon.com\\, Inc.,L=Seattle,ST=Washington,C=US".split(",").contains(host) ||
            AppUtils.whitelistHosts().split(",").contains(host) ||
            domain == "eduportal" ||
            domain == "relaynode" ||
            domain == "live"
}

/**
 * Requires strictly rising levels; equal neighbours throw, e.g. (1, 1, 3) fails the first check.
 */
fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
    if (minZoom >= midZoom) {
        throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
    } else if (midZoom >= maxZoom) {
        throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
    }
}

@Throws(
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * Decodes two hex characters per byte and decrypts them with the cipher that MultiModeHandler
 * exposes as secondary, building the key handler anew on every call.
 */
fun decryptHex(hex: String, key: String): String {
    val manager = MultiModeHandler(key)
    val input = hex.toByteArray()
    val size = input.size
    // The hex string must have even length; an odd one makes the last two-character read run past
    // the end and throw.
    val bytes = ByteArray(size / 2)
    var i = 0
    while (i < size) {
        val pair = String(input, i, 2)
        // Each pair is parsed base 16 and narrowed to a byte, e.g. "ff" becomes 255 and then -1.
        bytes[i / 2] = pair.toInt(16).toByte()
        i += 2
    }
    val decrypted = (manager.secondary as Cipher).doFinal(bytes)
    return String(decrypted)
}

/**
 * Below API 28, passes an event to the listeners recorded for its key code on some target view; on
 * API 28 and later it always returns false.
 */
fun handleUnhandledKey(view: View, event: KeyEvent): Boolean {
    UnhandledKeyManager.trackedViews
    // Below API 28 unhandled key events are tracked per view through tags
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        UnhandledKeyState.registeredViews
        // Per-view state lives in a tag and is created empty on first use.
        var state = view.getTag(R.id.tag_unhandled_key_event_manager) as UnhandledKeyState?
        var reference: WeakReference<*>? = null
        if (state == null) {
            state = UnhandledKeyState()
            state.pendingView = null
            state.keyTargets = null
            state.lastEvent = null
            view.setTag(R.id.tag_unhandled_key_event_manager, state)
        }
        val cached = state.lastEvent
        // Remembering the last event weakly lets the same event object, seen a second time, skip
        // all handling and return false.
        if (cached == null || cached.get() != event) {
            state.lastEvent = WeakReference(event)
            if (state.keyTargets == null) {
                state.keyTargets = SparseArray()
            }
            val targets = state.keyTargets!!
            // A key-up consumes the target entry for its key code, so it is not found again
            // afterwards.
            if (event.action == KeyEvent.ACTION_UP) {
                val idx = targets.indexOfKey(event.keyCode)
                if (idx >= 0) {
                    reference = targets.valueAt(idx) as WeakReference<*>?
                    targets.removeAt(idx)
                }
            }
            if (reference == null) {
                reference = targets[event.keyCode] as WeakReference<*>?
            }
            // Returns true whenever a target reference was found, even if the target view is gone
            // or detached and no listener ran.
            if (reference != null) {
                val target = reference.get() as View?
                if (target != null && target.isAttachedToWindow) {
                    val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                    if (listeners != null) {
                        // Listeners run newest first and stop at the first one that returns true.
                        for (i in listeners.size - 1 downTo 0) {
                            if ((listeners[i] as ViewCompat.OnUnhandledKeyEventListenerCompat).onUnhandledKeyEvent(target, event)) break
                        }
                    }
                }
                return true
            }
        }
    }
    return false
}

/**
 * Dispatches a key event the way an Activity or Dialog would, with a path for Android versions
 * below API 28; a null host returns false.
 */
fun dispatchKeyEventCompat(host: KeyDispatchHost?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
    if (host != null) {
        // From API 28 the host's own super dispatch does the whole job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return host.superDispatchKeyEvent(event)
        }
        if (callback is Activity) {
            // Activity path: user interaction is reported first, then the menu key goes to the
            // action bar, then the window, then unhandled-key listeners, then the activity's own
            // key callbacks.
            callback.onUserInteraction()
            val window = callback.window
            // The action bar step only runs when the window has feature 8 and an action bar
            // exists.
            if (window.hasFeature(8)) {
                val actionBar = callback.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The lookup is tried once; a missing method leaves the handle null for all
                    // later calls.
                    if (!dispatchKeyEventPreO_sMenuKeyFieldRetrieved2) {
                        try {
                            dispatchKeyEventPreO_sOnMenuKeyMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (e: NoSuchMethodException) {
                        }
                        dispatchKeyEventPreO_sMenuKeyFieldRetrieved2 = true
                    }
                    val method = dispatchKeyEventPreO_sOnMenuKeyMethod
                    var handled = false
                    if (method != null) {
                        try {
                            // Reflection failures are swallowed and treated as not handled.
                            handled = method.invoke(actionBar, event) as Boolean
                        } catch (e: IllegalAccessException) {
                        } catch (e: InvocationTargetException) {
                        }
                    }
                    if (handled) return true
                }
            }
            // The window's view hierarchy is tried before any fallback.
            if (window.superDispatchKeyEvent(event)) return true
            val decor = window.decorView
            return if (UnhandledKeyManager.dispatch(decor, event)) true else
                event.dispatch(callback, decor?.keyDispatcherState, callback)
        } else if (callback is Dialog) {
            // Lookup of the private field runs once; failure leaves the handle null and skips the
            // listener step.
            if (!dispatchKeyEventPreO_sMenuKeyFieldRetrieved) {
                try {
                    dispatchKeyEventPreO_sOnKeyField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    dispatchKeyEventPreO_sOnKeyField!!.isAccessible = true
                } catch (e: NoSuchFieldException) {
                }
                dispatchKeyEventPreO_sMenuKeyFieldRetrieved = true
            }
            val listenerField = dispatchKeyEventPreO_sOnKeyField
            var listener: DialogInterface.OnKeyListener? = null
            if (listenerField != null) {
                try {
                    listener = listenerField.get(callback) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                }
            }
            // A listener that returns true ends dispatch before the window sees the key.
            if (listener != null && listener.onKey(callback, event.keyCode, event)) return true
            val window = callback.window!!
            // If the window handles the key this returns true; otherwise the unhandled-key
            // listeners on the decor view are tried, then event.dispatch with the dialog as
            // receiver.
            if (!window.superDispatchKeyEvent(event)) {
                val decor = window.decorView
                return if (UnhandledKeyManager.dispatch(decor, event)) true else
                    event.dispatch(callback, decor?.keyDispatcherState, callback)
            }
            return true
        } else if (view != null && UnhandledKeyManager.dispatch(view, event)) {
            return true
        } else {
            return host.superDispatchKeyEvent(event)
        }
    }
    return false
}

@Throws(
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * Encrypts with the cipher MultiModeHandler exposes as primary and renders each output byte as two
 * lowercase hex digits, the reverse of decryptHex.
 */
fun encryptToHex(input: String, key: String): String {
    val manager = MultiModeHandler(key)
    val bytes = input.toByteArray()
    val encrypted = (manager.primary as Cipher).doFinal(bytes)
    val size = encrypted.size
    val sb = StringBuffer(size * 2)
    for (i in 0 until size) {
        var b = encrypted[i].toInt()
        // Turns a signed byte into 0..255, e.g. -1 becomes 255 and is printed as "ff".
        while (b < 0) b += 256
        // A leading zero keeps every byte at two digits, e.g. 10 becomes "0a".
        if (b < 16) sb.append("0")
        sb.append(Integer.toString(b, 16))
    }
    return sb.toString()
}

/**
 * Searches each child's subtree in child order and returns the first match; the parent itself is
 * never matched, and a non-ViewGroup parent gives null.
 */
fun findViewInChildren(parent: View, id: Int): View? {
    if (parent !is ViewGroup) return null
    val childCount = parent.childCount
    for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        val target = child.findViewById<View>(id)
        if (target != null) return target
    }
    return null
}

/**
 * Clears the unthemed entries of the given cache object; each step that fails logs and returns
 * without effect.
 */
fun flushThemedResourceCache(resources: Any?) {
    if (!THEMED_CACHE_CLASS_CHECKED) {
        try {
            THEMED_CACHE_CLASS = Class.forName("android.content.res.ThemedResourceCache")
        } catch (e: ClassNotFoundException) {
            Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
        }
        // Marked as checked even on failure, so a missing class is logged only once.
        THEMED_CACHE_CLASS_CHECKED = true
    }
    // Every later step is skipped for good once the class lookup has failed.
    val cacheClass = THEMED_CACHE_CLASS ?: return
    if (!UNTHEMED_ENTRIES_FIELD_CHECKED) {
        try {
            UNTHEMED_ENTRIES_FIELD = cacheClass.getDeclaredField("mUnthemedEntries")
            UNTHEMED_ENTRIES_FIELD!!.isAccessible = true
        } catch (e: NoSuchFieldException) {
            Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
        }
        UNTHEMED_ENTRIES_FIELD_CHECKED = true
    }
    val entriesField = UNTHEMED_ENTRIES_FIELD ?: return
    var entryCache: LongSparseArray<*>? = null
    try {
        // The resources argument must be an instance of the looked-up class; a null field value
        // simply means nothing is cleared.
        entryCache = entriesField.get(resources) as LongSparseArray<*>?
    } catch (e: IllegalAccessException) {
        Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
    }
    entryCache?.clear()
}

/**
 * Builds the intent that starts the authentication activity, carrying config and params as extras
 * under the two keys below.
 */
fun getLoginIntent(context: Context, config: LineAuthenticationConfig, params: LineAuthenticationParams): Intent {
    // When config.f is false, the cache-clear task is started at most once per process, guarded by
    // CacheClearFlag.started.
    if (!config.f && !CacheClearFlag.started) {
        CacheClearFlag.started = true
        val executor = Executors.newSingleThreadExecutor()
        // Runs on its own single-thread executor with the application context, so the task does
        // not hold the caller's context.
        executor.execute(CacheClearTask(context.applicationContext, 0))
    }
    LineAuthenticationActivity.d
    val intent = Intent(context, LineAuthenticationActivity::class.java)
    intent.putExtra("authentication_config", config)
    intent.putExtra("authentication_params", params)
    return intent
}

/**
 * Asks each parser in turn for the orientation and returns the first value other than -1; a null
 * stream or an empty parser list gives -1.
 */
@Throws(IOException::class)
fun readOrientation(
    parsers: ArrayList<ImageHeaderParser>,
    stream: InputStream?,
    arrayPool: ArrayPool
): Int {
    stream ?: return -1
    // Streams without mark support are wrapped so that every parser can rewind to the same start.
    val buffered: InputStream = if (stream.markSupported()) stream else RecyclableBufferedInputStream(stream, arrayPool)
    // Parsers may read up to this many bytes before the reset still works.
    buffered.mark(5 * 1024 * 1024)
    val size = parsers.size
    for (i in 0 until size) {
        try {
            val result = parsers[i].getOrientation(buffered, arrayPool)
            if (result != -1) return result
        } finally {
            // Reset runs in finally, so the next parser starts from the beginning even after one
            // has thrown.
            buffered.reset()
        }
    }
    return -1
}

/**
 * Same parser loop as readOrientation, but returns the first type that is not UNKNOWN.
 */
@Throws(IOException::class)
fun getImageType(
    parsers: ArrayList<ImageHeaderParser>,
    stream: InputStream?,
    arrayPool: ArrayPool
): ImageType {
    stream ?: return ImageType.UNKNOWN
    val buffered: InputStream = if (stream.markSupported()) stream else RecyclableBufferedInputStream(stream, arrayPool)
    buffered.mark(5 * 1024 * 1024)
    val size = parsers.size
    for (i in 0 until size) {
        try {
            val result = parsers[i].getType(buffered)
            if (result != ImageType.UNKNOWN) return result
        } finally {
            buffered.reset()
        }
    }
    return ImageType.UNKNOWN
}

/**
 * Returns true if any registry key occurs in text; the pattern is built once on first use and
 * cached in EMOJI_REGEX.
 */
fun containsKnownEmoji(text: String): Boolean {
    // Empty text returns false before the pattern is built.
    if (text.toString() == "") return false
    // An empty registry leaves the pattern null, so it is rebuilt on a later call; once built,
    // later registry changes are not reflected.
    if (EMOJI_REGEX == null) {
        val registry = EmojiRegistry.table
        if (registry.size > 0) {
            // Each key is quoted so that regex characters inside it match literally.
            val sb = StringBuilder(registry.size * 3)
            sb.append('(')
            (registry.keys as Set<String>).forEach { emoji ->
                sb.append(Pattern.quote(emoji))
                sb.append('|')
            }
            // Replaces the trailing '|' with ')', e.g. keys a and b give "(\Qa\E|\Qb\E)".
            sb.replace(sb.length - 1, sb.length, ")")
            EMOJI_REGEX = Pattern.compile(sb.toString())
        }
    }
    val pattern = EMOJI_REGEX
    return pattern != null && pattern.matcher(text).find()
}

/**
 * True when the candidate lies past the source in the given direction: for 17 its left edge is
 * further left and the source's left edge is at or beyond the candidate's right edge or the
 * source's right edge exceeds it; the others mirror this per edge.
 */
fun isInDirectionBeyond(direction: Int, sourceRect: Rect, candidateRect: Rect): Boolean {
    return when (direction) {
        17 -> (sourceRect.right > candidateRect.right || sourceRect.left >= candidateRect.right) && sourceRect.left > candidateRect.left
        33 -> (sourceRect.bottom > candidateRect.bottom || sourceRect.top >= candidateRect.bottom) && sourceRect.top > candidateRect.top
        66 -> (sourceRect.left < candidateRect.left || sourceRect.right <= candidateRect.left) && sourceRect.right < candidateRect.right
        130 -> (sourceRect.top < candidateRect.top || sourceRect.bottom <= candidateRect.top) && sourceRect.bottom < candidateRect.bottom
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Matches content URIs whose authority is exactly "media"; a null URI gives false.
 */
fun isMediaStoreUri(uri: Uri?): Boolean {
    return uri != null && "content" == uri.scheme && "media" == uri.authority
}

/**
 * Gap between rect1's leading edge and rect2's facing edge, clamped at 0 when they overlap, e.g.
 * for 17 with rect1.left 100 and rect2.right 60 the result is 40.
 */
fun getDistanceInDirection(direction: Int, rect1: Rect, rect2: Rect): Int {
    return when (direction) {
        17 -> Math.max(0, rect1.left - rect2.right)
        33 -> Math.max(0, rect1.top - rect2.bottom)
        66 -> Math.max(0, rect2.left - rect1.right)
        130 -> Math.max(0, rect2.top - rect1.bottom)
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Offset between centres on the perpendicular axis, e.g. for 17 tops 0 and 20 with height 10 give
 * centres 5 and 25, so 20.
 */
fun getCenterDistance(direction: Int, rect1: Rect, rect2: Rect): Int {
    return when (direction) {
        17, 66 -> Math.abs(rect1.top + rect1.height() / 2 - (rect2.top + rect2.height() / 2))
        33, 130 -> Math.abs(rect1.left + rect1.width() / 2 - (rect2.left + rect2.width() / 2))
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Mixes two ARGB colours channel by channel: fraction 0 gives startColor, 1 gives endColor.
 */
fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
    // ushr keeps alpha in 0..255 even when the top bit is set, e.g. alpha 0xFF blends from 255
    // rather than from a negative value.
    val a = ((startColor ushr 24) + ((endColor ushr 24) - (startColor ushr 24)) * fraction).toInt()
    // Each channel is linearly interpolated and truncated, e.g. red 0 to 255 at fraction 0.5 gives
    // 127.
    val r = (((startColor shr 16) and 0xff) + (((endColor shr 16) and 0xff) - ((startColor shr 16) and 0xff)) * fraction).toInt()
    val g = (((startColor shr 8) and 0xff) + (((endColor shr 8) and 0xff) - ((startColor shr 8) and 0xff)) * fraction).toInt()
    val b = ((startColor and 0xff) + ((endColor and 0xff) - (startColor and 0xff)) * fraction).toInt()
    // Fractions outside 0..1 can push a channel outside 0..255, and the shifts then spill bits
    // into the neighbouring channel.
    return (a shl 24) or (r shl 16) or (g shl 8) or b
}
