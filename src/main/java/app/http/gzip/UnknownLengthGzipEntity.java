/*
 * Reports unknown length (-1) and no content encoding, since the bytes handed out are already
 * decompressed.
 */
package app.http.gzip;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class UnknownLengthGzipEntity extends GzipDecompressingEntity {
    public UnknownLengthGzipEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public long getContentLength() {
        return -1;
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }
}
