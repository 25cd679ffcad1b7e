/*
 * Computes a value on first access and caches it using double-checked locking. The volatile read
 * skips the lock once a value is set, and the check inside the lock keeps two threads from both
 * running the initializer. Serialization writes the computed value instead of this object.
 */
package runtime

import java.io.Serializable

internal class SafeLazy<out T>(initializer: () -> T, lock: Any? = null) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var valueOrMarker:Any? = UninitializedValue

    private val lock = lock ?: this

    override val value:T
        get() {
            val _v1 = valueOrMarker
            if (_v1 !== UninitializedValue)
                return _v1 as T

            return synchronized(lock) {
                val _v2 = valueOrMarker
                if (_v2 !== UninitializedValue) {
                    _v2 as T
                } else {
                    // If the initializer throws, the marker stays in place, so the next access
                    // runs it again. Once it succeeds, the initializer is released.
                    val typedValue = initializer!!()
                    valueOrMarker = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    private fun writeReplace(): Any = SerializedLazy(value)

    override fun toString(): String =
        if (valueOrMarker !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
