package app.api

import java.io.InputStream

/** Receives the downloaded SVGA bytes as a stream. */
typealias StreamCallback = (InputStream) -> Unit

/** Receives the failure of an SVGA download. */
typealias ErrorCallback = (Exception) -> Unit
