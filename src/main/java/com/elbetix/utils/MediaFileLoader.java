/*
 * Fetches a remote file into a local directory unless it is already there. The first constructor
 * uses the pic cache folder, naming the file by AppUtils.md5Encode(url) plus the given extension.
 * The second stores a .zip named by the caller in any directory. start() passes an existing file's
 * path to the listener at once; otherwise it starts a ResourceDownloadTask unless pendingUrls
 * already holds the url.
 */
package com.elbetix.utils;

import com.elbetix.ui.activity.ShowSelfApp;

import java.io.File;
import java.util.ArrayList;

public final class MediaFileLoader {
    public int progress;

    public final String url;

    public final DownloadListener listener;

    public int attempts;

    public final String fileName;

    public final String fileExtension;

    public final String dirPath;

    public static final String PIC_DIR;

    public static final String VIDEO_DIR;

    /**
     * Shared by every loader; start only checks it and never adds to it.
     */
    public static final ArrayList pendingUrls;

    static {
        PIC_DIR = ShowSelfApp.getInstance().getCacheDir().getAbsolutePath()
                + File.separator + "pic";
        VIDEO_DIR = ShowSelfApp.getInstance().getCacheDir().getAbsolutePath()
                + File.separator
                + "videos";
        pendingUrls = new ArrayList();
    }

    public MediaFileLoader(String url, String type, DownloadListener l) {
        File file = new File(PIC_DIR);
        if(!file.exists()){
            file.mkdirs();
        }
        this.url = url;
        listener = l;
        fileExtension = type;
        fileName = AppUtils.md5Encode(url);
        dirPath = PIC_DIR;
    }

    public void start() {
        // Each call resets progress and attempts to 0, even when the file is already present.
        progress = 0;
        attempts = 0;
        if (!new File(getLocalPath()).exists()) {
            if (!pendingUrls.contains(url)) {
                new ResourceDownloadTask(this, 1).execute(url);
            }
        } else {
            listener.filePath(getLocalPath());
        }
    }

    /**
     * Example: dirPath /c/pic, fileName abc and fileExtension .jpg give /c/pic/abc.jpg, so the
     * extension must include its dot.
     */
    public String getLocalPath() {
        return dirPath
                + File.separator
                + fileName
                + fileExtension;
    }

    public MediaFileLoader(String url, String folderName, String dirPath, DownloadListener listener) {
        File destDir = new File(dirPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        this.url = url;
        this.listener = listener;

        // ---- ZIP 支持 ----
        this.dirPath = dirPath;
        this.fileName = folderName;
        fileExtension = ".zip";
    }

}
