/*
 * Manages image frames for super-screen messages kept under a folder in the app cache directory.
 * unzipAndDelete unpacks a downloaded archive into a sibling folder, skipping entries whose path
 * leaves it, and then removes the archive. loadBitmaps reads every non-empty file of the folder
 * named by AppUtils.md5Encode of folderName into a bitmap list, then posts that list, with the
 * values held in callback, to the FlyingMessageManager's handler as an ImageCacheTask. loadBitmaps
 * reads folderName and callback, so both are set before it runs.
 */
package com.elbetix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.elbetix.ui.activity.ShowSelfApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import fonts.FontRequest;
import app.live.tasks.FlyingMessageManager;
import app.live.tasks.ImageCacheTask;

public final class SuperScreenMsgLoader {
    public FontRequest callback;
    public String folderName;
    public ArrayList bitmaps;

    /**
     * Built once at class load from the app's cache path, a separator and superScreenMsg, so the
     * application instance must exist by then.
     */
    public static final String cacheDir = android.support.v4.media.session.AppOutlineHelper.appendAndGet(
            new StringBuilder().append(ShowSelfApp.getInstance().getCacheDir().getAbsolutePath()),
            File.separator, "superScreenMsg");
    public static final ArrayList pendingBitmaps = new ArrayList();

    // Extracts the archive next to itself into a folder named after it, then deletes the archive.
    public static void unzipAndDelete(SuperScreenMsgLoader loader, File zip) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            Enumeration entries = zipFile.entries();
            // Drops the extension, so .../abc.zip unpacks into .../abc; a path with no dot makes
            // substring throw, which the catch logs before the archive is deleted anyway.
            String targetPath = zip.getAbsolutePath().substring(0, zip.getAbsolutePath().lastIndexOf("."));
            File targetDir = new File(targetPath);
            targetDir.mkdirs();
            ZipEntry entry;
            File outFile;
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    String dirPath = targetPath + File.separator + entry.getName();
                    File entryDir = new File(dirPath);
                    // Entries whose canonical path leaves the target folder, such as names
                    // containing ../, are skipped rather than written.
                    if (!isInsideDir(targetDir, entryDir)) {
                        continue;
                    }
                    entryDir.mkdir();
                } else {
                    outFile = new File(targetDir, entry.getName());
                    if (!isInsideDir(targetDir, outFile)) {
                        continue;
                    }
                    InputStream input = zipFile.getInputStream(entry);
                    // Removes an earlier copy so a re-extracted archive replaces old frames.
                    if (outFile.exists()) {
                        outFile.delete();
                    }

                    AppUtils.copyStreamToFile(input, outFile);
                }
            }

            // Closed here and again in finally; the finally close is the one that runs when an
            // entry fails midway.
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs whether or not extraction worked, so the archive is never kept.
        zip.delete();
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Canonical paths resolve .. and links; the appended separator stops /x/abc from matching
        // a base of /x/ab, and the base itself counts as inside.
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    public final void loadBitmaps() {
        String fileName = AppUtils.md5Encode(this.folderName);
        File dir = new File(android.support.v4.media.session.AppOutlineHelper.appendAndGet(
                new StringBuilder().append(cacheDir), File.separator, fileName));
        // When the folder is missing, bitmaps keeps its previous value, possibly null, and the
        // callback below still runs with it.
        if (dir.exists() && dir.isDirectory()) {
            this.bitmaps = new ArrayList();
            // listFiles gives no fixed order, so frame order follows the file system.
            File[] files = dir.listFiles();
            File[] fileList = files;
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File file = fileList[index];
                if (file.length() > 0L) {
                    FileInputStream stream = null;

                    try {
                        try {
                            FileInputStream opened = new FileInputStream(file);
                            stream = opened;
                            // decodeStream returns null for data it cannot decode, and that null
                            // is still added to the list.
                            Bitmap bitmap = BitmapFactory.decodeStream(opened);
                            this.bitmaps.add(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }

        if (this.callback != null) {
            ArrayList loaded = this.bitmaps;
            FontRequest pending = this.callback;
            // The callback carries the manager, the item list, two strings and an extra value, all
            // copied into the task.
            FlyingMessageManager manager = (FlyingMessageManager) pending.quaternary;
            List items = ((List) pending.quinary);
            String primary = ((String) pending.primary);
            String secondary = ((String) pending.secondary);
            Object extra = pending.tertiary;
            Handler handler = manager.handler;
            // Nothing is posted once the manager has no handler or no sender.
            if (handler == null || manager.sender == null) {
                return;
            }

            // The task runs on the manager's handler, not on the thread that decoded the files.
            handler.post(new ImageCacheTask(manager, items, loaded, primary, secondary, extra));
        }

    }

}
