package runtime

import java.io.Serializable

/**
 * Result holder; a failed outcome is stored as a [Failure] wrapping the thrown [Throwable].
 */
abstract class ResultWrapper<T> : Serializable {
    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? {
            return (value as? Failure)?.exception
        }
    }
}
