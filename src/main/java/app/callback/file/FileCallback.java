/*
 * Single-method callback through which code hands over a File.
 */
package app.callback.file;

import java.io.File;

public interface FileCallback {
    void onFile(File file);
}
