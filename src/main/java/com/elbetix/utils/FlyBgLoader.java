/*
 * Resolves a set of four fly background images for one resource id. load looks for a cache folder
 * named by the MD5 of the id; if it exists, loadFromDisk scans it and hands the callback a JSON
 * object of the four image paths, otherwise a ResourceDownloadTask is started for the id. unzip
 * extracts a downloaded archive into a folder beside it, named after the archive, and then deletes
 * the archive. retryCount is per instance and caps redownloads of an incomplete folder.
 */
package com.elbetix.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlyBgLoader {
    /**
     * Has no trailing separator; load and loadFromDisk add one before the MD5 folder name.
     */
    public static final String cacheDir = ShowSelfApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + "flybgres";
    public final JsonCallback callback;
    /**
     * Counts redownloads started by loadFromDisk; once it reaches 3, an incomplete folder leads to
     * no further download and no callback.
     */
    public int retryCount = 0;
    /**
     * load starts no download for an id this list already contains.
     */
    public static final ArrayList pendingUrls = new ArrayList();
    public final String resourceId;

    public FlyBgLoader(String resourceId, JsonCallback callback) {                        /* 外部传入 Callback */
        // Creates cacheDir and any missing parents on every construction; the result is not
        // checked.
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.resourceId = resourceId;
        this.callback = callback;
    }

    public static void unzip(FlyBgLoader flyBgLoader, File file) {                    /* file = 已下载完成的 zip */
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            String absolutePath = file.getAbsolutePath();
            // Strips the extension at the last dot: /cache/flybgres/abc.zip gives the folder
            // /cache/flybgres/abc.
            int n = absolutePath.lastIndexOf(".");
            absolutePath = absolutePath.substring(0, n);            /* 去掉 .zip 后缀 */
            File targetDir = new File(absolutePath);
            targetDir.mkdirs();
            // Canonical form plus a trailing separator makes the prefix check below reject both
            // ../ escapes and sibling folders such as /cache/flybgres/abc2.
            String targetDirPath = targetDir.getCanonicalPath() + File.separator;
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();           /* ze = 一个压缩包条目（文件或文件夹） */
                if (ze.isDirectory()) {
                    String dirPath = absolutePath + File.separator + ze.getName();
                    new File(dirPath).mkdir();
                } else {
                    InputStream input = zipFile.getInputStream(ze);      /* input = 文件数据流 */
                    File outFile = new File(targetDir, ze.getName());
                    /* 跳过会写到解压目录之外的条目 */
                    if (!outFile.getCanonicalPath().startsWith(targetDirPath)) {
                        continue;
                    }
                    // An existing file is deleted first; the copy is attempted even if the delete
                    // fails.
                    boolean exists = outFile.exists();
                    if (exists) {
                        if (!outFile.delete()) {
                            outFile.getAbsolutePath();
                            Toast toast = Utils.toast;
                        }
                    }
                    AppUtils.copyStreamToFile(input, outFile);            /* 把 zip 内的文件流写成磁盘文件 */
                }
            }
        } catch (Exception exception) {
            exception.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException iOException) {
                    iOException.getMessage();
                    Toast toast = Utils.toast;
                }
            }
        }
        // The archive is deleted after extraction, whether extraction succeeded or threw.
        if (!file.delete()) {
            file.getAbsolutePath();
            Toast toast = Utils.toast;
        }
    }

    /**
     * 资源目录已存在则读取，否则下载 zip
     */
    public final void load() {
        String id = resourceId;
        // Same folder path that loadFromDisk computes, so both agree on where a resource lives.
        String dirName = AppUtils.md5Encode(id);
        Object object = cacheDir;
        object = (String) object + File.separator + dirName;
        File file = new File((String) object);
        boolean exists = file.exists();
        /* 检查资源文件夹是否存在，存在 → loadFromDisk()，不存在 → 下载 zip 文件，等待回调 */
        if (exists) {
            this.loadFromDisk();
        } else {
            List list = pendingUrls;
            // Without a folder, an id not already pending goes to the download task; the callback
            // is not called here.
            if (!list.contains(id)) {
                ResourceDownloadTask resourceDownloadTask = new ResourceDownloadTask(this, 2);
                resourceDownloadTask.execute(new String[]{id});
            }
        }
    }

    /**
     * 检查 bg1 ~ bg4 四张图片文件是否存在且大小大于 0
     * 四张都齐 → 回调 json
     * 不齐 → 最多重新下载 3 次
     * 目录不存在 → 回调 null
     */
    public final void loadFromDisk() {                                              /* 定位到 cacheDir 下的资源目录 */
        String src = resourceId;
        File file = new File(cacheDir + File.separator + AppUtils.md5Encode(src));
        boolean exists = file.exists();
        if (!exists) {
            JsonCallback callback = this.callback;
            callback.onResult(null);
            return;
        }
        // A plain file at the folder path is treated like a missing folder.
        boolean isDir = file.isDirectory();
        if (!isDir) {
            JsonCallback callback = this.callback;
            callback.onResult(null);
            return;
        }

        File[] files = file.listFiles();
        String flyBg1Path = null;
        String flyBg2Path = null;
        String flyBg3Path = null;
        String flyBg4Path = null;
        // Only non-empty files count. Names are tested with contains in the order bg1 to bg4, so
        // each file fills at most one slot, and a later match for the same slot replaces an
        // earlier one.
        for (File entry : files) {
            long len = entry.length();
            if (len > 0L) {
                String name = entry.getName();
                if (name.contains("fly_bg1")) {
                    flyBg1Path = entry.getAbsolutePath();
                } else {
                    if (name.contains("fly_bg2")) {
                        flyBg2Path = entry.getAbsolutePath();
                    } else {
                        if (name.contains("fly_bg3")) {
                            flyBg3Path = entry.getAbsolutePath();
                        } else {
                            if (name.contains("fly_bg4")) {
                                flyBg4Path = entry.getAbsolutePath();
                            }
                        }
                    }
                }
            }
        }
        boolean empty1 = TextUtils.isEmpty(flyBg1Path);
        boolean empty2 = TextUtils.isEmpty(flyBg2Path);
        boolean empty3 = TextUtils.isEmpty(flyBg3Path);
        boolean empty4 = TextUtils.isEmpty(flyBg4Path);
        // All four slots must be filled; the paths go under the keys flyBg1 to flyBg4.
        if (!empty1 && !empty2 && !empty3 && !empty4) {
            JSONObject paths = new JSONObject();
            try {
                paths.put("flyBg1", flyBg1Path);
                paths.put("flyBg2", flyBg2Path);
                paths.put("flyBg3", flyBg3Path);
                paths.put("flyBg4", flyBg4Path);
            } catch (JSONException e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
            JsonCallback callback = this.callback;
            callback.onResult(paths);
            return;
        }
        // retryCount goes 0, 1, 2, 3, allowing three redownloads per loader instance.
        boolean canRetry = this.retryCount < 3;
        if (canRetry) {
            this.retryCount = 1 + this.retryCount;
            ResourceDownloadTask resourceDownloadTask = new ResourceDownloadTask(this, 2);
            resourceDownloadTask.execute(new String[]{src});
        }
    }


}
