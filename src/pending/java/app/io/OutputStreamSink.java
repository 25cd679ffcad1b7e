/*
 * Adapts a blocking OutputStream into a Sink that drains bytes from the head of a Buffer2, or
 * wraps another such sink so that writes, flushes and closes run inside an AsyncTimeout. As in
 * InputStreamSource, kind picks the mode and swaps the roles of the fields: with kind 1, owner is
 * the Timeout and wrapped is the stream; with kind 0, wrapped is the AsyncTimeout and owner is the
 * inner sink. Checked IOExceptions are rethrown unchecked through sneakyThrow.
 */
package app.io;

import java.io.IOException;
import java.io.OutputStream;

import app.timeout.AsyncTimeout;

import okio.Timeout;

public final class OutputStreamSink implements Sink {
    public final int kind;
    public final Object wrapped, owner;

    public OutputStreamSink(Timeout timeout, OutputStream out) {
        kind = 1;
        this.owner = timeout;
        this.wrapped = out;
    }

    public OutputStreamSink(AsyncTimeout timeout, OutputStreamSink sink) {
        kind = 0;
        wrapped = (Object) timeout;
        owner = sink;
    }

    @Override
    public void write2(Buffer2 source, long byteCount) {
        try {
            if (kind != 0) {
                // byteCount must lie within the buffer's current size before anything is written.
                Util.checkOffsetAndCount((long) source.size, 0L, byteCount);

                while(byteCount > 0L) {
                    ((Timeout) this.owner).f();
                    Segment head = source.head;
                    // Each pass copies at most the head segment's readable bytes; with 100
                    // readable and byteCount 250, this pass writes 100 and the loop continues.
                    int toCopy = (int)Math.min(byteCount, (long)(head.limit - head.pos));
                    ((OutputStream) this.wrapped).write(head.data, head.pos, toCopy);
                    // pos, byteCount and source.size advance together, so the buffer stays
                    // consistent if a later pass throws.
                    head.pos += toCopy;
                    byteCount -= (long)toCopy;
                    source.size -= (long)toCopy;
                    // A fully drained head is unlinked and handed to SegmentPool, so the next pass
                    // starts at the following segment.
                    if (head.pos == head.limit) {
                        source.head = head.pop();
                        SegmentPool.recycle(head);
                    }
                }
            } else {
                AsyncTimeout asyncTimeout = (AsyncTimeout)this.wrapped;
                Util.checkOffsetAndCount(source.size, 0L, byteCount);

                // Splits the write into chunks of about 64 KiB, each under its own enter and exit,
                // so the timeout bounds each chunk rather than the whole write.
                while(byteCount > 0L) {
                    long toWrite = 0L;
                    Segment s = source.head;

                    // Sums whole segments until the total reaches 65536 or covers byteCount, then
                    // caps it at byteCount; with 8192-byte segments and byteCount 100000, the
                    // chunks are 65536 and then 34464.
                    while(toWrite < 65536L) {
                        toWrite += (long)(s.limit - s.pos);
                        if (toWrite >= byteCount) {
                            toWrite = byteCount;
                            break;
                        }

                        s = s.next;
                    }

                    boolean throwOnTimeout = false;
                    asyncTimeout.enter();
                    try {
                        ((OutputStreamSink)this.owner).write2(source, toWrite);
                        // byteCount drops only after the inner write returns; that write consumes
                        // the chunk from source, so the next chunk starts at the new head.
                        byteCount -= toWrite;
                        throwOnTimeout = true;
                    } catch (Throwable e) {
                        if (e instanceof IOException) {
                            // A fired timeout turns the IOException into the result of
                            // newTimeoutException.
                            throw asyncTimeout.timedOut() ? asyncTimeout.newTimeoutException((IOException) e) : (IOException) e;
                        }
                        throw e;
                    } finally {
                        asyncTimeout.exit(throwOnTimeout);
                    }
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * Flushes the stream directly, or flushes the inner sink inside one enter and exit window.
     */
    @Override public void flush() {
        try {
            if (kind != 0) {
                ((OutputStream) this.wrapped).flush();
            } else {
                AsyncTimeout asyncTimeout = (AsyncTimeout)this.wrapped;
                boolean throwOnTimeout = false;
                asyncTimeout.enter();

                try {
                    ((OutputStreamSink)this.owner).flush();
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
     * Closes the stream directly, or closes the inner sink inside one enter and exit window.
     */
    @Override public void close() {
        try {
            if (kind != 0) {
                ((OutputStream) this.wrapped).close();
            } else {
                AsyncTimeout asyncTimeout = (AsyncTimeout)this.wrapped;
                boolean throwOnTimeout = false;
                asyncTimeout.enter();

                try {
                    ((OutputStreamSink)this.owner).close();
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

    @Override public Timeout timeout() {
                if (kind != 0) {
            return (Timeout) this.owner;
        } else {
            return (AsyncTimeout)this.wrapped;
        }

    }

    @Override public String toString() {
              return kind != 0 ? "sink(" + (OutputStream) this.wrapped + ")" : "AsyncTimeout.sink(" + (OutputStreamSink) this.owner + ")";
    }

    // Lets checked I/O errors pass through methods that do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
