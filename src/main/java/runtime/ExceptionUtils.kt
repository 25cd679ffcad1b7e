/*
 * Throwable helpers: add a suppressed exception while skipping self-suppression, which
 * addSuppressed rejects, and render a stack trace as a string.
 */
@file:JvmName("ExceptionUtils")
package runtime

import java.io.PrintWriter
import java.io.StringWriter


internal fun Throwable.addSuppressedException(exception: Throwable) {
    if (this !== exception) addSuppressed(exception)
}

internal fun Throwable.stackTraceString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}
