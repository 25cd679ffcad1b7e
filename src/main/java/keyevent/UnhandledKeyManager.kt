package keyevent

import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference

/**
 * Hands key events nobody handled to the views' unhandled-key listeners, before the window
 * callback sees them (what the view tree does by itself from API 28).
 */
object UnhandledKeyManager {

    /** Views that have unhandled-key listeners. */
    @JvmField
    val trackedViews = ArrayList<WeakReference<View>>()

    /**
     * True when an unhandled-key listener under root consumed event. AndroidX keeps this step
     * package-private in ViewCompat (its KeyEventDispatcher runs it), so it is reached by name.
     */
    @JvmStatic
    fun dispatch(root: View, event: KeyEvent): Boolean {
        val method = ViewCompat::class.java.getDeclaredMethod(
            "dispatchUnhandledKeyEventBeforeCallback", View::class.java, KeyEvent::class.java)
        method.isAccessible = true
        return method.invoke(null, root, event) as Boolean
    }
}

/** Per root view before API 28: the key codes in flight and the views that took their down event. */
class UnhandledKeyState {
    @JvmField
    var pendingView: View? = null

    @JvmField
    var keyTargets: SparseArray<WeakReference<View>>? = null

    @JvmField
    var lastEvent: WeakReference<KeyEvent>? = null

    companion object {
        /** Root views that carry a state. */
        @JvmField
        val registeredViews = ArrayList<WeakReference<View>>()
    }
}
