package runtime

import java.io.Serializable

/** A value computed at most once, on first read of [value]. */
interface LazyValue<out T> {
    val value: T
}

/** Marks a lazy value that has not been computed yet. */
internal object UninitializedValue

/** A lazy value that is already known; what a computed lazy value is serialized as. */
internal class SerializedLazy<out T>(override val value: T) : LazyValue<T>, Serializable {
    override fun toString(): String = value.toString()
}
