/*
 * Receives progress values and the resulting local file path from a download.
 */
package com.elbetix.utils;

public interface DownloadListener {
    void updataProgress(int progress, int magic);

    void filePath(String path);
}
