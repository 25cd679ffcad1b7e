/*
 * Watches a content URI; on each change it records the time and asks for storage write permission
 * through a TaggedHolder, with MultiTaskHandler type 11 as the result handler.
 * findRecentScreenshot walks a media cursor for a file modified within timeTolerance of that
 * change. sendScreenshotBroadcast sends the first match in a com.showself.receive_screenshot
 * broadcast.
 */
package com.elbetix.utils;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;

import com.elbetix.R;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.ui.show.TelraFenActivity;

import app.dialog.TaggedHolder;

import java.io.File;

public final class ScreenshotObserver extends ContentObserver {
    public long lastChangeTime;
    public long timeTolerance;
    public TelraFenActivity activity;
    public boolean changed;
    public TaggedHolder permissionRequester;

    public ScreenshotObserver(Handler handler) {
        super(handler);
    }

    public static boolean isScreenshotPath(String path) {
        String lowerPath = path.toLowerCase();
        // The path is lowercased first, so SCREENSHOT or Pictures also match.
        return lowerPath.contains("screenshot") || lowerPath.contains(ShowSelfApp.getAppContext().getString(R.string.string_0616)) || lowerPath.contains("pictures");
    }

    public final void sendScreenshotBroadcast(String path) {
        Context context = this.activity;
        // On Android 10 and later the path is mapped through its MediaStore URI before it is
        // broadcast.
        String filePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ImageFileUtils.uriToFile(ImageFileUtils.getMediaUriForFile(context, new File(path))).getPath()
                : path;

        Intent intent = new Intent("com.showself.receive_screenshot");
        intent.putExtra("filePath", filePath);
        context.sendBroadcast(intent);
    }

    public final boolean isRecentFile(String path) {
        File file = new File(path);
        // Example: a change at 10000 ms, a file modified at 8000 and a tolerance of 3000 give a
        // gap of 2000, so the file counts.
        return file.exists() && Math.abs(file.lastModified() - this.lastChangeTime) < this.timeTolerance;
    }

    // Checks at most 10 rows of the cursor for a file modified close to the last change
    public final void findRecentScreenshot(Cursor cursor, int checked) {
        // Called with 0, the tenth row has count 10 and is checked; the next call has 11 and
        // stops, though moveToNext has already moved the cursor.
        int count = checked + 1;
        if (cursor.moveToNext() && count <= 10) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            if (this.isRecentFile(path)) {
                this.sendScreenshotBroadcast(path);
                return;
            }
            this.findRecentScreenshot(cursor, count);
        }
    }

    public final void requestStoragePermission() {
        // Created on the first change and reused on later ones.
        if (this.permissionRequester == null) {
            this.permissionRequester = new TaggedHolder(this.activity);
        }
        this.permissionRequester.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MultiTaskHandler(this, 11));
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.lastChangeTime = System.currentTimeMillis();
        this.changed = true;
        this.requestStoragePermission();
    }
}
