/*
 * Unpacks downloaded animation archives into the app cache and reports a resource's asset files to
 * the game view of the current room. ResourceDownloadTask saves an archive as
 * animResDir/<md5Encode(resName)>.res and calls unzipResource. That method extracts the archive
 * into the folder of the same name without the extension, then deletes the archive. onPostExecute
 * then calls notifyAnimationReady, which scans that folder and builds a JSON object of asset
 * paths, animationType, extraParams and the room id for the activity.
 */
package com.elbetix.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.telrafen.handler.FollowUserActionListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnimResource {
    /**
     * Cache subfolder named animres; the .res archives and their extracted folders both sit
     * directly inside it.
     */
    public static final String animResDir;
    /**
     * Holds the URLs of type-0 downloads from the start of doInBackground until onPostExecute
     * removes them.
     */
    public static final ArrayList inProgress;
    /**
     * Its md5Encode form names both the archive and the extracted folder, so the same value must
     * be set when downloading and when notifying.
     */
    public String resName;
    /**
     * Supplies the room id (fuid) and the activity that receives the JSON; notifyAnimationReady
     * reads it without a null check, so it must be set first.
     */
    public FollowUserActionListener roomInfo;
    public String animationType;
    /**
     * Its entries are copied into the JSON after the scanned asset keys, so a key such as svga
     * here replaces the scanned path.
     */
    public HashMap extraParams;

    static {
        inProgress = new ArrayList<>();
        animResDir = android.support.v4.media.session.AppOutlineHelper.appendAndGet(new StringBuilder()
                .append(ShowSelfApp.getAppContext().getCacheDir().getAbsolutePath()), File.separator, "animres");
    }

    // Extracts the archive into a folder named after it, then deletes the archive
    public static void unzipResource(AnimResource resource, File file) {
        ZipFile zipFile = null;
        File targetDir = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // Strips the last extension: .../animres/abc.res gives the folder .../animres/abc,
            // which is the folder notifyAnimationReady looks up.
            String targetPath = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("."));
            targetDir = new File(targetPath);
            targetDir.mkdirs();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    File dir = new File(targetPath + File.separator + entry.getName());
                    // A directory entry whose canonical path falls outside targetDir is skipped
                    // without creating anything.
                    if (!isWithinDir(targetDir, dir)) {
                        continue;
                    }
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    continue;
                }
                // A name such as ../x that resolves outside targetDir is skipped rather than
                // written.
                File outFile = new File(targetDir, entry.getName());
                if (!isWithinDir(targetDir, outFile)) {
                    continue;
                }
                InputStream inputStream = zipFile.getInputStream(entry);
                // A file left from an earlier extraction is removed before copying; a failed
                // delete does not stop the copy.
                if (outFile.exists() && !outFile.delete()) {
                    outFile.getAbsolutePath();
                    Toast toast = Utils.toast;
                }
                // Parent folders are made here because a zip can list a file before its directory
                // entry, or without one.
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }
                // A failed copy throws so the catch below discards the folder instead of keeping
                // it with a file missing.
                if (!AppUtils.copyStreamToFile(inputStream, outFile)) {
                    throw new IOException(entry.getName());
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // A partly extracted folder must not be taken for a complete resource.
            ImageFileUtils.deleteFiles(targetDir, true);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                }
            }
        }
        // The archive is deleted after both success and failure; only the extracted folder is
        // meant to remain.
        if (!file.delete()) {
            file.getAbsolutePath();
            Toast toast = Utils.toast;
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links; the trailing separator keeps a sibling such
     * as /cache/abc2 from passing as inside /cache/abc.
     */
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Does nothing when the extracted folder is absent, such as after a failed download, since
     * onPostExecute calls it in every case.
     */
    public final void notifyAnimationReady() {
        HashMap params = this.extraParams;
        String dirName = AppUtils.md5Encode(this.resName);
        File dir = new File(android.support.v4.media.session.AppOutlineHelper.appendAndGet(new StringBuilder().append(animResDir), File.separator, dirName));
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            String animationExportJson = null;
            String animationName = null;
            String uiName = null;
            String uiExportJson = null;
            String musicPath = null;
            String c3bPath = null;
            String spineAtlas = null;
            String spineJson = null;
            String svgaPath = null;
            String vapPath = null;
            // When several files match the same kind, the last one listFiles returns wins, and
            // listFiles gives no set order.
            for (File file : files) {
                if (file.isDirectory()) {
                    // Only two subfolders are read: music, with its name compared ignoring case,
                    // for .mp3 files, and uilabel for non-empty .ExportJson files; other
                    // subfolders are ignored.
                    if (file.getName().equalsIgnoreCase("music")) {
                        for (File child : file.listFiles()) {
                            if (child.getName().endsWith(".mp3")) {
                                musicPath = child.getAbsolutePath();
                            }
                        }
                    } else if (file.getName().equals("uilabel")) {
                        for (File child : file.listFiles()) {
                            long length = child.length();
                            if (length > 0L && child.getName().endsWith(".ExportJson")) {
                                uiName = child.getName();
                                uiExportJson = child.getAbsolutePath();
                            }
                        }
                    }
                } else if (file.length() > 0L) {
                    if (file.getName().endsWith(".ExportJson")) {
                        String name = file.getName();
                        animationExportJson = file.getAbsolutePath();
                        // Drops the extension: hero.ExportJson gives hero.
                        animationName = name.substring(0, name.lastIndexOf("."));
                    } else if (file.getName().endsWith(".c3b")) {
                        c3bPath = file.getAbsolutePath();
                    } else if (file.getName().endsWith(".atlas")) {
                        spineAtlas = file.getAbsolutePath();
                    } else if (file.getName().endsWith(".json")) {
                        spineJson = file.getAbsolutePath();
                    } else if (file.getName().endsWith(".svga")) {
                        svgaPath = file.getAbsolutePath();
                    } else if (file.getName().endsWith(".mp4")) {
                        vapPath = file.getAbsolutePath();
                    }
                }
            }

            JSONObject object = new JSONObject();
            try {
                // An asset that was not found gets no key at all.
                if (!TextUtils.isEmpty(animationExportJson)) {
                    object.put("animation_exportJson", animationExportJson);
                }
                if (!TextUtils.isEmpty(animationName)) {
                    object.put("animation_name", animationName);
                }
                if (!TextUtils.isEmpty(uiName)) {
                    object.put("ui_name", uiName);
                }
                if (!TextUtils.isEmpty(uiExportJson)) {
                    object.put("ui_exportJson", uiExportJson);
                }
                if (!TextUtils.isEmpty(musicPath)) {
                    object.put("music_path", musicPath);
                }
                if (!TextUtils.isEmpty(c3bPath)) {
                    object.put("c3b_path", c3bPath);
                }
                if (!TextUtils.isEmpty(spineAtlas)) {
                    object.put("spine_atlas", spineAtlas);
                }
                if (!TextUtils.isEmpty(spineJson)) {
                    object.put("spine_json", spineJson);
                }
                if (!TextUtils.isEmpty(svgaPath)) {
                    object.put("svga", svgaPath);
                }
                if (!TextUtils.isEmpty(vapPath)) {
                    object.put("vap", vapPath);
                }
                object.put("animationType", this.animationType);
                // Entries of extraParams come after the asset keys and can overwrite them; roomId
                // is written later still, so it replaces any roomId given here.
                if (params != null && params.size() > 0) {
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        object.put((String) entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                e.getMessage();
            }

            // Only dispatch when the resource belongs to the room currently shown
            FollowUserActionListener roomInfo = this.roomInfo;
            // The holder's int field carries the room id here.
            int roomId = roomInfo.fuid;
            TelraFenActivity activity = roomInfo.activity;
            // With fuid 42 and currentRoomId 57 the JSON is built but dropped, and nothing reaches
            // the game.
            if (roomId == activity.currentRoomId) {
                try {
                    object.put("roomId", roomId);
                } catch (JSONException e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                }
                activity.dispatchToGame(object);
            }
        }
    }
}
