/*
 * Static helpers for images and files on disk. The photo methods shrink and rotate photos into
 * JPEG copies in the app's files directory. Other helpers copy content Uris into the cache,
 * resolve image paths, register or save images in MediaStore, and clear directories. For
 * downloads, copyStreamToFile appends a stream to a file and posts progress events. unzipFile
 * extracts an archive next to itself by sending each entry through copyStreamToFile. cacheRoot is
 * fixed when the class loads; getCacheDirFor places one folder per zip name under it, and
 * ensureDirs creates it.
 */
package com.elbetix.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.util4.ArgsHolder;
import com.elbetix.R;
import com.elbetix.ui.activity.ShowSelfApp;
import com.netease.LDNetDiagnoService.DeviceUtils;
import com.showself.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 工具类
 */
public abstract class ImageFileUtils {

    /**
     * Absolute path of the coco.gmLayer.cache folder inside the app's files directory, set once by
     * the static block below.
     */
    public static final String cacheRoot;
    public static File cacheFile;
    public static File tempFile;
    public static String currentImagePath;
    public static boolean initialized;


    /**
     * 压缩图片
     */
    public static File compressAndRotate(Context context, Uri selectedUri,String path) {
        // Writes a downsampled JPEG, turned upright by its EXIF orientation, to a new file named
        // by the current milliseconds in the files directory. It returns that File even when a
        // step fails, so it may be missing or incomplete.
        String path2 = context.getFilesDir().getPath() + File.separatorChar;
        File dir = new File(path2);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        path2 = System.currentTimeMillis()
                + ".jpg";
        File f = new File(dir, path2);

        // Two calls in the same millisecond would share a name, and the later call replaces the
        // earlier file.
        if (f.exists()) {
            f.delete();
        }

        // The first decode fills outWidth and outHeight. The same options are then reused with
        // inSampleSize for the real decode.
        BitmapFactory.Options factory = new BitmapFactory.Options();
        try {
            ExifInterface attr;
            // From Android Q, EXIF comes from the Uri's stream and the pixels from a cache copy
            // made by uriToFile, whose path replaces path. Below Q, both come from path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                InputStream inputStream = context.getContentResolver().openInputStream(selectedUri);
                try {
                    attr = new ExifInterface(inputStream);
                } finally {
                    // A failed close must not lose the photo once its EXIF is read.
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                File file = uriToFile(selectedUri);
                if (file != null) {
                    path = file.getAbsolutePath();
                    BitmapFactory.decodeFile(path, factory);
                }
            }else {
                attr = new ExifInterface(path);
                BitmapFactory.decodeFile(path, factory);
            }
            // 获取图片的时候判断图片方向，外部调转过的
            int orientation =
                    attr.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
            factory.inJustDecodeBounds = false;

            // outHeight feeds width and outWidth feeds height, so the 1280 limit applies to the
            // image's height and the 720 limit to its width.
            int width = factory.outHeight;
            int height = factory.outWidth;

            float scale = 1.0f;
            // Example: outWidth 4000 and outHeight 3000 give width 3000 and height 4000, so x =
            // round(2.34) = 2 and y = round(5.56) = 6. The larger value, 6, becomes inSampleSize,
            // and BitmapFactory rounds that down to a power of two, here 4.
            if (width > 1280 || height > 720) {
                int x = Math.round((float) width / 1280f);
                int y = Math.round((float) height / 720f);

                if (x > y) {
                    scale = x;
                } else {
                    scale = y;
                }
            }

            if (scale < 1) {
                scale = 1;
            }

            factory.inSampleSize = (int) scale;

            Bitmap photoBmp = BitmapFactory.decodeFile(path, factory);

            Matrix matrix = new Matrix();
            int degree;
            // Only the three plain rotations are handled; mirrored and other orientation values
            // leave the image unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
            }

            matrix.setRotate(degree);
            // The rotated copy swaps width and height for 90 and 270 degrees, and this copy is
            // what is saved at JPEG quality 70.
            Bitmap bitmap =
                    Bitmap.createBitmap(photoBmp, 0, 0, photoBmp.getWidth(),
                            photoBmp.getHeight(), matrix, true);

            try (FileOutputStream os = new FileOutputStream(f.getPath())) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
            }
            photoBmp.recycle();
            bitmap.recycle();

            return f;
        } catch (Exception e) {
            Utils.log("缩放图片异常---》》" + e.getMessage());
            Utils.showToast(e.getMessage());
            e.getMessage();
            return f;
        }
    }

    /**
     * Same steps as compressAndRotate, except the angle comes from the caller instead of EXIF and
     * the bounds and pixels are always read from path.
     */
    public static File rotateAndCompress(Context context, int degree, String path) {
        String path2 = context.getFilesDir().getPath()
                + File.separatorChar;
        File dir = new File(path2);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        path2 = System.currentTimeMillis()
                + ".jpg";
        File f = new File(dir, path2);

        if (f.exists()) {
            f.delete();
        }

        BitmapFactory.Options factory = new BitmapFactory.Options();

        try {
            BitmapFactory.decodeFile(path, factory);
            factory.inJustDecodeBounds = false;

            float width = factory.outHeight;
            float height = factory.outWidth;

            float scale = 1.0f;
            if (width > 1280 || height > 720) {
                float x = Math.round(width / 1280f);
                float y = Math.round(height / 720f);

                if (x > y) {
                    scale = x;
                } else {
                    scale = y;
                }
            }

            if (scale < 1) {
                scale = 1;
            }

            factory.inSampleSize = (int) scale;

            Bitmap photoBmp = BitmapFactory.decodeFile(path, factory);

            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            Bitmap bitmap =
                    Bitmap.createBitmap(photoBmp, 0, 0, photoBmp.getWidth(),
                            photoBmp.getHeight(), matrix, true);

            try (FileOutputStream os = new FileOutputStream(f.getPath())) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
            }
            photoBmp.recycle();
            bitmap.recycle();

            return f;
        } catch (Exception e) {
            Utils.showToast(e.getMessage());
            e.getMessage();
            Utils.log("缩放图片异常---》》" + e.getMessage());
            return f;
        }
    }


    //Uri to File
    public static File uriToFile(Uri uri) {
        // Returns a File for a file or content Uri, and null for any other scheme, a null Uri or a
        // failed copy. A content Uri is copied into the cache directory. Its name is the current
        // milliseconds plus a number from 1000 to 2000, added as numbers, then a dot and the
        // extension MimeTypeMap gives for the Uri's type. For example, 5000 plus 1234 with
        // image/jpeg gives 6234.jpg.
        File file = null;
        if (uri != null) {
            if (uri.getScheme().equals("file")) {
                file = new File(uri.getPath());
                return file;
            } else if (uri.getScheme().equals("content")) {
                ContentResolver contentResolver = ShowSelfApp.appContext.getContentResolver();
                long now = System.currentTimeMillis();
                long randomNum = Math.round(1000 * (Math.random() + 1));
                String filePath = now + randomNum + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));

                try {
                    File target = new File(ShowSelfApp.appContext.getCacheDir().getAbsolutePath(), filePath);
                    // file is assigned only after copyStream returns, so an exception while
                    // opening or copying makes the method return null.
                    try (InputStream inputStream = contentResolver.openInputStream(uri);
                         FileOutputStream fos = new FileOutputStream(target)) {
                        com.facebook.login.widget.InsetsStreamHelper.copyStream(inputStream, fos);
                        file = target;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return file;
    }

    static {
        // Runs once at class load, so ShowSelfApp.getInstance() must already be available the
        // first time ImageFileUtils is used.
        cacheRoot = ShowSelfApp.getInstance().getFilesDir()
                .getAbsolutePath()
                + File.separator
                + "coco.gmLayer.cache";
    }

    /**
     * Creates AnimResource.animResDir and cacheRoot, with any missing parents, when they do not
     * exist yet.
     */
    public static void ensureDirs() {
        File animDir = new File(AnimResource.animResDir);
        if (!animDir.exists()) {
            animDir.mkdirs();
        }

        File rootFile = new File(cacheRoot);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
    }

    /**
     * Makes sure the directories above file exist, and does nothing when the parent is null or
     * already present.
     */
    public static void ensureParentDirs(File file) {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
            ensureParentDirs(parentFile);
        }
    }

    /**
     * Empties a directory recursively. Subdirectories are always removed, and the directory itself
     * only when deleteSelf is true.
     */
    public static void deleteFiles(File dir, boolean deleteSelf) {
        // A null, missing or non-directory dir is ignored, and entries that are neither files nor
        // directories are skipped.
        if ((dir != null) && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();

            for (int i = 0; i < files.length; i++) {

                if (files[i].isFile()) {
                    files[i].delete();
                } else {
                    if (!files[i].isDirectory())
                        continue;
                    deleteFiles(files[i], true);
                }
            }

            if (deleteSelf)
                dir.delete();
        }
    }

    //清除 DCIM/photo 目录下的照片
    public static void clearDcimPhotos() {
        // Deletes each entry directly inside DCIM/photo on external storage. A subdirectory is
        // removed only if it is already empty, and any exception is ignored.
        try {
            File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/photo");
            if ((!photoDir.exists()))
                return;
            File[] files = photoDir.listFiles();
            if (files == null)
                return;
            int len = files.length;
            if (len <= 0)
                return;
            for (File f : files) {
                f.delete();
            }
        } catch (Exception exception) {

        }
    }

    //清除 myPhoto 目录下的图片
    public static void clearMyPhotos() {
        // Same as clearDcimPhotos, but for the myPhoto directory.
        try {
            File photoDir = new File(Environment.getExternalStorageDirectory() + "/myPhoto");
            if ((!photoDir.exists()))
                return;
            File[] files = photoDir.listFiles();
            if (files == null)
                return;
            int len = files.length;
            if (len <= 0)
                return;
            for (File f : files) {
                f.delete();
            }
        } catch (Exception exception) {

        }
    }

    //获取图片路径
    public static String getImagePath(Activity activity, Uri uri) {
        String imgPath = "";
        if (uri.toString().startsWith("content://")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery leaves the cursor's lifecycle to the Activity, so it is not closed
            // here.
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imgPath = cursor.getString(column_index);
        } else if (uri.toString().startsWith("file://")) {
            imgPath = uri.toString().substring(7);
        } else {
            imgPath = uri.toString();
        }

        if (TextUtils.isEmpty(imgPath)) {
            Utils.showToast(Utils.getString(R.string.myApp_err_img));
            return "";
        }
        String image = imgPath.toLowerCase();
        if (image.endsWith(".jpg") || image.endsWith(".png") || image.endsWith(".jpeg")) {
        } else {
            imgPath = null;
            Utils.showToast(Utils.getString(R.string.myApp_err_img));
        }
        return imgPath;
    }

    /**
     * From Android Q, the Uri is copied into the cache by uriToFile and the copy's path is
     * returned, or "" when the copy fails. Below Q, the result of getImagePath is returned, which
     * can itself be "" or null.
     */
    public static String getFilePathFromUri(Activity activity, Uri selectedUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = uriToFile(selectedUri);
            if (file != null) {
                return file.getAbsolutePath();
            }
        } else {
            return getImagePath(activity, selectedUri);
        }
        return "";
    }

    /**
     * Uses the text between the last slash and the last .zip, so .../anim/hearts.zip maps to
     * cacheRoot/hearts. A null or empty zipUrl maps to cacheRoot followed by a separator. A
     * non-empty zipUrl needs .zip after its last slash, or substring throws.
     */
    public static String getCacheDirFor(String zipUrl) {
        String substringName;
        if (TextUtils.isEmpty(zipUrl)) {
            substringName = "";
        } else {
            int start = zipUrl.lastIndexOf("/");
            int end = zipUrl.lastIndexOf(".zip");
            substringName = zipUrl.substring(start + 1, end);
        }
        return cacheRoot + File.separator + substringName;
    }
    /*
    * 获取版本号
    * */
    public static String buildVersionedName(int version, String r) {
        // When r is "1", the result is version, an underscore, then DeviceUtils.getVersion for the
        // app context. Any other r, null included, gives only the number, such as "3".
        if("1".equals(r)){
            return version + "_" + DeviceUtils.getVersion(ShowSelfApp.appContext);
        }
        return String.valueOf(version);
    }


    /**
     * 获取文件的uri 通过获取内容解析器的insert insert()返回的是插入记录行所对应的Uri。
     */
    public static Uri getMediaUriForFile(Context context, File file) {
        // Looks up the MediaStore image row whose DATA equals the file's absolute path and appends
        // its _ID to the external images media Uri. With no such row, an existing file is inserted
        // with only its DATA column and the insert's Uri is returned. A missing file gives null.
        String path = file.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { path }, null);
        Uri mUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            mUri = Uri.withAppendedPath(baseUri, "" + id);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // 文件存在，则插入到数据库
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                mUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return mUri;
            }
        }
        return mUri;
    }

    /**
     * 保存图片
     * */
    public static Uri saveBitmapToGallery(Context context, String
            displayName, Bitmap bitmap, UriCallback callback) {
        // Inserts a JPEG row into MediaStore and writes the bitmap at quality 100 through the new
        // Uri. callback.onSaved receives that Uri on success, and null when the insert, the stream
        // or any other step fails. The returned Uri can be non-null even when the callback got
        // null.
        Uri uri = null;//有可能打开失败
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,
                    displayName);
            // From Q on, RELATIVE_PATH places the image under DCIM/signImage. Below Q, DATA is set
            // to a file named displayName in the public Pictures directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        "DCIM/signImage");


            } else {
                String account = Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_PICTURES).getPath();
                contentValues.put(MediaStore.MediaColumns.DATA,
                        account + File.separator + displayName);
            }
            contentValues.put(MediaStore.Images.Media.MIME_TYPE,
                    "image/JPEG");

            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG,
                            100,
                            outputStream);
                    outputStream.flush();
                    outputStream.close();
                    callback.onSaved(uri);
                } else {
                    Utils.log("图片保存到本地失败--outputStream为空-》》");
                    callback.onSaved(null);
                }
            } else {
                Utils.log("图片保存到本地失败--uri为空-》》");
                callback.onSaved(null);
            }
        } catch (Exception e) {
            callback.onSaved(null);
            Utils.log("图片保存到本地失败---》》" + e.getMessage());
        }
        return uri;
    }

    public static File saveBitmapToPrivateFile(Bitmap bitmap) {
        // Writes the bitmap as a JPEG of quality 80 into CachePaths.pictureDir, named by the
        // current milliseconds, then recycles it, so callers must not use the bitmap afterwards.
        // On an IOException the bitmap is not recycled, and the File is returned anyway.
        File file = new File(CachePaths.pictureDir, System.currentTimeMillis()+ ".jpg");
        try {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            bitmap.recycle();
        } catch (IOException e) { // 文件操作失败
            e.getMessage();
            Utils.log("缩放图片异常--saveBitmapToPrivateFile-》》"+e.getMessage());
        }
        return file;
    }

    /**
     * Appends to targetFile rather than truncating it, so callers delete stale files first.
     * Errors are returned, not thrown, and the partial file is deleted. The input stream is always
     * closed.
     */
    public static Exception copyStreamToFile(InputStream jis,
                                             File targetFile, boolean updateProgress, String url, long length, int percent) {
        InputStream inputStream = jis;
        BufferedOutputStream bufferedOutput = null;
        try {// FileOutputStream
            bufferedOutput = new BufferedOutputStream(new
                    FileOutputStream(targetFile, true), 512 *
                    1024);

            // Works in 512 KiB chunks and flushes after each write, so every chunk is on disk
            // before its progress is computed.
            byte[] buffer = new byte[512 * 1024];
            int readLen;
            long currentSize = 0;
            // old starts at percent, the offset that the progress formula below adds to every
            // value.
            long old = percent;
            long a = System.currentTimeMillis();
            while ((readLen = inputStream.read(buffer)) != -1) {
                bufferedOutput.write(buffer, 0, readLen);
                bufferedOutput.flush();

                if (updateProgress) {
                    currentSize += readLen;
                    // Maps the bytes read onto the range from percent to 100. Example: percent 20,
                    // length 1000 and 500 bytes read give 0.5 * 80 + 20 = 60. length must be
                    // positive whenever updateProgress is true.
                    int progress = (int) ((currentSize * 1.0f / length *  (100 - percent)) + percent);
                    long b = System.currentTimeMillis();

                    // Posts only when more than 100 ms have passed, or progress has risen by more
                    // than 8 points, since the last post. A chunk that meets neither test posts
                    // nothing.
                    if ((b - a > 100) || (progress - old > 8)) {
                        ArgsHolder event = new ArgsHolder();
                        // Subscribers receive args holding the url, then the int progress, on the
                        // default EventBus.
                        event.args = new Object[]{url, progress};
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        old = progress;
                        a = b;
                    }
                }
            }
        } catch (Exception e) {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            return e;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.getMessage();
            }

            if (null != bufferedOutput) {
                try {
                    bufferedOutput.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }

        return null;
    }
    /**
     * Extracts next to the archive, so /x/anim.zip goes to /x/anim, and the path must contain a
     * dot. clearTarget clears that directory first. The archive is deleted in every case.
     */
    public static Exception unzipFile(File archive, boolean clearTarget, String url)
    {
        ZipFile zipFile = null;
        File file = null;
        Exception error = null;
        try
        {
            zipFile = new ZipFile(archive);
            Enumeration entries = zipFile.entries();
            // Cuts at the last dot in the whole path, so /x.y/anim, with no extension, would give
            // /x.
            String outputPath = archive.getAbsolutePath().substring(0, archive.getAbsolutePath().lastIndexOf("."));

            file = new File(outputPath);
            if (clearTarget)
                deleteFiles(file, true);

            file.mkdirs();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                if (entry.isDirectory())
                {
                    // resolveEntry throws IOException for a name such as ../other that escapes the
                    // output directory, and that aborts the whole extraction.
                    resolveEntry(file, entry.getName()).mkdir();
                    continue;
                }
                File outFile = resolveEntry(file, entry.getName());
                InputStream input = zipFile.getInputStream(entry);
                ensureParentDirs(outFile);
                // copyStreamToFile appends, so a file left from an earlier run must be removed
                // first.
                if (outFile.exists())
                    outFile.delete();
                // A length of 0 is harmless here because progress reporting is off.
                error = copyStreamToFile(input, outFile, false, url, 0, 100);
                // Only a FileNotFoundException stops the loop; any other copy error is ignored and
                // the next entry is processed.
                if ((error == null) || (!(error instanceof FileNotFoundException)))
                    continue;
                throw error;
            }
        }
        catch (Exception e)
        {
            // On failure the whole output directory is removed, including entries already
            // extracted. If the ZipFile constructor failed, file is still null and deleteFiles
            // does nothing.
            deleteFiles(file, true);
            return e;
        }
        finally
        {
            archive.delete();
            if (zipFile != null)
                try
                {
                    zipFile.close();
                }
                catch (IOException e)
                {
                    e.getMessage();
                }
        }
        return null;
    }

    /**
     * Returns baseDir/entryName after comparing canonical paths: the target must be baseDir itself
     * or lie inside it. For example, a/b.png passes while ../b.png throws IOException. Canonical
     * paths also resolve symbolic links.
     */
    private static File resolveEntry(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return target;
    }
}
