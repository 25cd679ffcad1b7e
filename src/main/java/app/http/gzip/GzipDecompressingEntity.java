/*
 * Wraps an HTTP entity with a gzip-compressed body and hands out the decompressed stream. For
 * streaming entities one GZIPInputStream is made on the first getContent call and kept in
 * gzipStream, so later calls and writeTo share that partly read stream; non-streaming entities get
 * a fresh decompressor on each call.
 */
package app.http.gzip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 解压HTTP响应体
 */

public abstract class GzipDecompressingEntity extends HttpEntityWrapper {

    public GZIPInputStream gzipStream;

    public GzipDecompressingEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public final InputStream getContent() throws IOException {
        if (wrappedEntity.isStreaming()) {
            if (gzipStream == null) {
                InputStream content = wrappedEntity.getContent();
                GZIPInputStream gzipStream;
                try {
                    // The GZIPInputStream constructor reads the gzip header, so a body that is not
                    // gzip fails here, and the raw stream is closed before rethrowing.
                    gzipStream = new GZIPInputStream(content);
                } catch (IOException e) {
                    content.close();
                    throw e;
                }
                this.gzipStream = gzipStream;
            }
            return gzipStream;
        } else {
            InputStream content = wrappedEntity.getContent();
            try {
                return new GZIPInputStream(content);
            } catch (IOException e) {
                content.close();
                throw e;
            }
        }
    }
    @Override
    public final void writeTo(OutputStream output) throws IOException {
        if (output == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // Copies in 2048-byte chunks until end of stream and closes only the input; the output
        // stays open for the caller.
        InputStream inputStream = getContent();
        try {
            byte[] tmp = new byte[2048];
            int l;
            while ((l = inputStream.read(tmp)) != -1) {
                output.write(tmp, 0, l);
            }
        } finally {
            inputStream.close();
        }
    }

}
