package runtime

import java.io.PrintWriter
import java.io.StringWriter
import platform.PlatformSupport

internal fun Throwable.addSuppressedException(exception: Throwable) {
    if (this !== exception) PlatformSupport.implementation.addSuppressed(this, exception)
}

internal fun Throwable.stackTraceString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}
