package app.range;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.util.Log;

import app.dialog.MessageStore;
import app.loader.CompletionCallback;

import camera.PreviewSize;

import com.elbetix.ui.activity.ShowSelfApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stats.Triple;

/**
 * Localised message text, the camera setup of the live pusher, the compression of pictures sent
 * in chats, and the live pusher's state flags.
 */
public final class MessageFormatter {

    private static final String TAG = "MessageFormatter";
    /** Longest side of a picture sent in a chat. */
    private static final int MAX_PICTURE_SIDE = 1280;

    /** Set when pushing starts; the first successful push clears it. */
    public static boolean awaitingFirstPush;
    /** True while this device pushes a live stream. */
    public static boolean isLiving;
    /** Set when the live stream stopped because the app went to the background. */
    public static boolean pausedByBackground;

    private MessageFormatter() {
    }

    public static String getString(int resId) {
        return ShowSelfApp.getInstance().getString(resId);
    }

    /** The string resource with its one argument filled in. */
    public static String format(int resId, Object arg) {
        return String.format(getString(resId), arg);
    }

    public static String formatString(int resId, Object arg) {
        return format(resId, arg);
    }

    // ------------------------------------------------------------------ camera

    /**
     * The device's cameras, those facing the wanted way first. Each entry holds the camera id as
     * width and its facing (1 front) as height.
     */
    public static ArrayList listCameras(boolean frontFacing) {
        ArrayList<PreviewSize> wanted = new ArrayList<PreviewSize>();
        ArrayList<PreviewSize> others = new ArrayList<PreviewSize>();
        int count = Camera.getNumberOfCameras();
        int wantedFacing = frontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int id = 0; id < count; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            PreviewSize entry = new PreviewSize(id, info.facing);
            entry.flipped = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (info.facing == wantedFacing) {
                wanted.add(entry);
            } else {
                others.add(entry);
            }
        }
        wanted.addAll(others);
        return wanted;
    }

    /**
     * Picks the supported preview size nearest to the requested video size (firstValue and
     * secondValue, either order) and the fps range holding the requested rate (thirdValue), and
     * records the chosen frame size in the entry (rotation = width, orientation = height).
     */
    public static void applyConfig(Camera camera, PreviewSize info, Triple config) {
        Camera.Parameters params = camera.getParameters();
        int wantWidth = Math.max(config.firstValue, config.secondValue);
        int wantHeight = Math.min(config.firstValue, config.secondValue);
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                long diff = Math.abs((long) size.width * size.height - (long) wantWidth * wantHeight)
                        + Math.abs(size.width - wantWidth);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
            info.rotation = best.width;
            info.orientation = best.height;
        } else {
            Camera.Size size = params.getPreviewSize();
            info.rotation = size.width;
            info.orientation = size.height;
        }
        int fps = config.thirdValue * 1000;
        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        if (fps > 0 && ranges != null) {
            int[] chosen = null;
            for (int[] range : ranges) {
                if (range[0] <= fps && fps <= range[1]
                        && (chosen == null || range[1] - range[0] < chosen[1] - chosen[0])) {
                    chosen = range;
                }
            }
            if (chosen != null) {
                params.setPreviewFpsRange(chosen[0], chosen[1]);
            }
        }
        camera.setParameters(params);
    }

    /** Turns on continuous focus where the camera has it. */
    public static void finishSetup(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        if (modes != null) {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
        camera.setParameters(params);
    }

    // ------------------------------------------------------------------ chat pictures

    /**
     * Scales the picture at path down to at most MAX_PICTURE_SIDE and writes it as JPEG to the
     * cache folder under name (the file's own name when empty). Gives null when it can't be read.
     */
    private static File compressPicture(String path, String name) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_PICTURE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_PICTURE_SIDE) {
            float scale = MAX_PICTURE_SIDE / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        String fileName = name == null || name.length() == 0 ? new File(path).getName() : name;
        if (!fileName.toLowerCase().endsWith(".jpg")) {
            fileName = fileName + ".jpg";
        }
        File dir = new File(ShowSelfApp.getInstance().getCacheDir(), "chat");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, fileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (Exception e) {
            Log.e(TAG, "compress " + path + ": " + e.getMessage());
            return null;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    Log.e(TAG, "close " + out + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * Compresses a picture about to be sent in the service-center chat, then has the chat screen
     * reload its messages (the callback is the screen's VariantHolder kind 22).
     */
    public static void processImage(String path, String name, CompletionCallback callback) {
        compressPicture(path, name);
        callback.refreshUi();
    }

    /**
     * Compresses a picture about to be sent in a private chat, then has the chat view reload its
     * messages and scroll to the newest (the callback is the view's MessageStore kind 19).
     */
    public static void compressVideo(String path, String name, MessageStore callback) {
        compressPicture(path, name);
        callback.onScrollToBottom();
    }
}
