// Stand-in for the Facebook SDK (analytics; not served here): the model file download task, of which
// only the completion callback is used (by app/dialog/DelegatingCallback). Nothing is downloaded here.
package com.facebook.appevents.internal;

import java.io.File;

public class FileDownloadTask {
    public interface Callback {
        void onComplete(File file);
    }
}
