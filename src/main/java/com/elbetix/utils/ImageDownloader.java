package com.elbetix.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image into the cache directory, named after its url's md5 plus the given suffix,
 * off the main thread. The callback hears the progress while bytes arrive and the file's path
 * once it is complete; a file already downloaded is reported at once. A failed download reports
 * no path.
 */
public final class ImageDownloader extends AsyncTask<Object, Integer, String> {

    public final String url;
    public final String suffix;
    public final ImageDownloadCallback callback;

    public ImageDownloader(String url, String suffix, ImageDownloadCallback callback) {
        this.url = url;
        this.suffix = suffix;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Object... params) {
        File dir = new File(CachePaths.cacheRoot + "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, AppUtils.md5Encode(url) + suffix);
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        // Written under a temporary name first, so a broken download never stands as the image.
        File temp = new File(dir, file.getName() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int loaded = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    publishProgress(loaded, total);
                }
            }
            if (temp.length() == 0 || !temp.renameTo(file)) {
                temp.delete();
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            temp.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.updataProgress(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            callback.filePath(path);
        }
    }

    /** Hears a download's progress (bytes so far of total, -1 when unknown) and its file. */
    public abstract static class ImageDownloadCallback {

        public abstract void filePath(String path);

        public abstract void updataProgress(int progress, int total);
    }
}
