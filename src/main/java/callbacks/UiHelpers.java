package callbacks;

import com.elbetix.utils.MediaFileLoader;
import com.elbetix.utils.ResourceDownloadTask;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import app.view.ActionCallback;

/**
 * Receives the body of a download request.
 * Kind 10: the media file download of a task (target) whose own target is the MediaFileLoader; the
 * body is written to the loader's local path, with progress reported to its listener.
 */
public final class UiHelpers {
    public final Object target;
    public final int kind;

    public UiHelpers(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onStreamResult(long contentLength, InputStream stream) {
        switch (kind) {
            case 10:
                // The download callback already writes the stream to the loader's file, reports
                // progress and removes an incomplete file.
                new ActionCallback(target, kind).downloadFile(Long.valueOf(contentLength), stream);
                break;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }

    public void onStringResult(String body) {
        switch (kind) {
            case 10: {
                MediaFileLoader loader = (MediaFileLoader) ((ResourceDownloadTask) target).target;
                Writer writer = null;
                try {
                    writer = new FileWriter(loader.getLocalPath());
                    writer.write(body);
                } catch (IOException e) {
                    new java.io.File(loader.getLocalPath()).delete();
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
