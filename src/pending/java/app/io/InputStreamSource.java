/*
 * Adapts a blocking InputStream into a Source that reads directly into the sink's tail segment, or
 * wraps another such source so that each call runs inside an AsyncTimeout. The kind field picks
 * the mode and also swaps the roles of the fields: with kind 1, owner is the Timeout and wrapped
 * is the stream; with kind 0, wrapped is the AsyncTimeout and owner is the inner source. Checked
 * IOExceptions leave through sneakyThrow because these methods declare none.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

import app.timeout.AsyncTimeout;

import okio.Timeout;

public final class InputStreamSource implements Source {
    /**
     * 1 for a direct stream adapter, 0 for an AsyncTimeout wrapper; every method branches on kind
     * != 0.
     */
    public final int kind;
    public final Object owner, wrapped;

    public InputStreamSource(Timeout timeout, InputStream input) {
        kind = 1;
        this.owner = timeout;
        this.wrapped = input;
    }

    public InputStreamSource(AsyncTimeout timeout, InputStreamSource source) {
        kind = 0;
        wrapped = (Object) timeout;
        owner = source;
    }

    @Override public long read(final Buffer2 sink, final long byteCount) {
        try {
            if (kind != 0) {
                if (byteCount < 0L) {
                    throw new IllegalArgumentException("byteCount < 0: " + byteCount);
                } else if (byteCount == 0L) {
                    return 0L;
                } else {
                    try {
                        ((Timeout) this.owner).f();
                        // Asks for a tail segment with at least one free byte and fills it in
                        // place, requesting only what fits: with tail.limit 8000 and byteCount
                        // 1000, only 192 bytes are requested.
                        Segment tail = sink.writableSegment(1);
                        int maxToCopy = (int) Math.min(byteCount, (long) (8192 - tail.limit));
                        int bytesRead = ((InputStream) this.wrapped).read(tail.data, tail.limit, maxToCopy);
                        // At end of stream the sink's segment and size are left untouched.
                        if (bytesRead == -1) {
                            return -1L;
                        } else {
                            // Segment limit and buffer size must grow together, or the buffer's
                            // size would disagree with its segments.
                            tail.limit += bytesRead;
                            sink.size += (long) bytesRead;
                            return (long) bytesRead;
                        }
                    } catch (AssertionError e) {
                        // An AssertionError that carries a cause and a getsockname failed message
                        // becomes an IOException; any other AssertionError propagates unchanged.
                        if (e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed")) {
                            throw new IOException(e);
                        } else {
                            throw e;
                        }
                    }
                }
            } else {
                AsyncTimeout asyncTimeout = (AsyncTimeout) this.wrapped;
                boolean throwOnTimeout = false;
                // enter runs before delegating and exit runs in finally, so the timeout window
                // covers exactly the inner read, even when it throws.
                asyncTimeout.enter();

                long result;
                try {
                    result = ((InputStreamSource) this.owner).read(sink, byteCount);
                    // Set only after the inner read returns, so exit receives true on success and
                    // false when an exception is already propagating.
                    throwOnTimeout = true;
                } catch (Throwable e) {
                    if (e instanceof IOException) {
                        // If the timeout has fired, the IOException is replaced by the one
                        // newTimeoutException builds from it; otherwise it is rethrown unchanged.
                        throw asyncTimeout.timedOut() ? asyncTimeout.newTimeoutException((IOException) e) : (IOException) e;
                    }
                    throw e;
                } finally {
                    asyncTimeout.exit(throwOnTimeout);
                }

                return result;
            }
        } catch (IOException e) {
            // Rethrown unchecked so read needs no throws clause.
            throw sneakyThrow(e);
        }

    }

    @Override public void close() {
        try {
            if (kind != 0) {
                ((InputStream) this.wrapped).close();
            } else {
                AsyncTimeout asyncTimeout = (AsyncTimeout) this.wrapped;
                boolean throwOnTimeout = false;
                asyncTimeout.enter();

                try {
                    ((InputStreamSource) this.owner).close();
                    throwOnTimeout = true;
                } catch (Throwable e) {
                    if (e instanceof IOException) {
                        throw asyncTimeout.timedOut() ? asyncTimeout.newTimeoutException((IOException) e) : (IOException) e;
                    }
                    throw e;
                } finally {
                    asyncTimeout.exit(throwOnTimeout);
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * The AsyncTimeout is returned as a Timeout, so each mode exposes the timeout that governs it.
     */
    @Override public Timeout timeout() {
        if (kind != 0) {
            return (Timeout) this.owner;
        } else {
            return (AsyncTimeout) this.wrapped;
        }

    }

    @Override public String toString() {
        return kind != 0 ? "source(" + (InputStream) this.wrapped + ")" : "AsyncTimeout.source(" + (InputStreamSource)this.owner + ")";
    }

    // Lets checked I/O errors pass through methods that do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
