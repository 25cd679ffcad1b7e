/*
 * Wraps an exception in a Failure, and rethrows the wrapped exception when a Failure is passed in.
 */
package runtime

fun failureOf(exception: Throwable): Failure {
    return Failure(exception)
}

fun throwOnFailure(value: Any?) {
    if (value is Failure) throw value.exception
}
