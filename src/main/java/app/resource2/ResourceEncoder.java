/*
 * Contract for writing data to a file under the given options, returning a boolean result.
 */
package app.resource2;

import java.io.File;

public interface ResourceEncoder {
    boolean encode(Object data, File file, Options options);
}
