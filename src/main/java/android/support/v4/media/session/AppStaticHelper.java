package android.support.v4.media.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.elbetix.domain.ZoneInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import app.config.RegionDbHelper;
import live.zego.ZegoRoomManager;

/**
 * The app's own merged static helpers that R8 placed in this package: dp conversion, GL program
 * and buffer helpers, argument checks, the zone query and the log-file helpers. Not part of the
 * media-session library.
 */
public final class AppStaticHelper {

    private static final String TAG = "AppStaticHelper";

    /** Global engine state; the login screen resets it to null. */
    public static Object engineState;

    /** Play-state listeners keyed by the message JSON they were registered for. */
    public static final HashMap playStateListeners = new HashMap();

    private AppStaticHelper() {
    }

    /**
     * Sends again the Google Play orders of user uid that were stored unconfirmed
     * ("orderinfo" + uid, entries 0 to index - 1, as AppUtils.saveOrder writes them) to the
     * server's purchase report (task 1000077). Entries whose ids are not numbers are skipped.
     */
    public static void A(int uid, app.base.BaseActivity activity) {
        SharedPreferences orders = activity.getSharedPreferences("orderinfo" + uid, Context.MODE_PRIVATE);
        int count = orders.getInt("index", 0);
        for (int i = 0; i < count; i++) {
            String orderId = orders.getString("orderId" + i, null);
            String purchaseData = orders.getString("purchaseData" + i, null);
            String productId = orders.getString("productId" + i, null);
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(productId) || purchaseData == null) {
                continue;
            }
            HashMap map = new HashMap();
            try {
                map.put("productId", Long.valueOf(Long.parseLong(productId)));
                map.put("orderId", Long.valueOf(Long.parseLong(orderId)));
            } catch (NumberFormatException e) {
                continue;
            }
            map.put("uid", Integer.valueOf(uid));
            map.put("purchaseData", purchaseData);
            activity.addTask(new app.net.MapHolder(map, 1000077), activity);
        }
    }

    /** Whether the last click was too recent to act on (a click guard). */
    public static boolean isFastClick() {
        return Utils.isFastClick();
    }

    /** Zones of the city with the given sort value, read from the region database. */
    public static ArrayList queryZones(int citySort) {
        ArrayList list = new ArrayList();
        app.dispatch.CallbackDispatcher cityDatabase = RegionDbHelper.getInstance().openDatabase();
        if (cityDatabase == null) {
            return list;
        }
        SQLiteDatabase database = (SQLiteDatabase) cityDatabase.target;
        if (database == null || !database.isOpen()) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from T_Zone where CityID = ?", new String[]{String.valueOf(citySort)});
            while (cursor.moveToNext()) {
                list.add(new ZoneInfo(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
            }
        } catch (Exception e) {
            // a failed query leaves the zone list empty
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /** Remembers the path of the fresh log file under its name. */
    public static void saveLogFilePath(String name, String path) {
        SharedPreferences.Editor editor = ShowSelfApp.getInstance().getSharedPreferences("logName", Context.MODE_PRIVATE).edit();
        editor.putString(name, path);
        editor.apply();
    }

    /** Throws IllegalArgumentException with message when condition is false. */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Logs any pending GL error, tagged with op. */
    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /** Throws NullPointerException with message when value is null; returns value. */
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Sets the text of a message view. */
    public static void setMessageText(TextView view, CharSequence text) {
        view.setText(text);
    }

    /** The path of file name in directory root, creating both when missing. */
    public static String createFile(String root, String name) throws IOException {
        File dir = new File(root);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    /**
     * Texture coordinates that crop a source of srcWidth:srcHeight to the dstWidth:dstHeight
     * aspect, centred inside the rectangle left/top/right/bottom. Order: left-top, right-top,
     * left-bottom, right-bottom.
     */
    public static FloatBuffer cropTextureCoords(float left, float top, float right, float bottom, int srcWidth, int srcHeight, float dstWidth, float dstHeight) {
        float srcAspect = srcWidth / (float) srcHeight;
        float dstAspect = dstWidth / dstHeight;
        float l = left, t = top, r = right, bt = bottom;
        if (srcAspect > dstAspect) {
            float keep = (right - left) * (dstAspect / srcAspect);
            float margin = ((right - left) - keep) / 2.0f;
            l = left + margin;
            r = right - margin;
        } else if (srcAspect < dstAspect) {
            float keep = (bottom - top) * (srcAspect / dstAspect);
            float margin = ((bottom - top) - keep) / 2.0f;
            t = top + margin;
            bt = bottom - margin;
        }
        return toFloatBuffer(new float[]{l, t, r, t, l, bt, r, bt});
    }

    /** A direct native-order float buffer holding values, positioned at 0. */
    public static FloatBuffer toFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    /** Compiles and links a program from the two shader sources; 0 when that fails. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            checkGlError("glCreateProgram");
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            checkGlError("glCreateShader type=" + type);
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** The full-screen quad positions (left-bottom, right-bottom, left-top, right-top). */
    public static FloatBuffer fullScreenQuad() {
        return toFloatBuffer(new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
    }

    /** Same as l: a direct float buffer of values. */
    public static FloatBuffer createFloatBuffer(float[] values) {
        return toFloatBuffer(values);
    }

    /** dp to whole pixels with the app's display metrics. */
    public static int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ShowSelfApp.getInstance().getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Deletes the uploaded log files (the cache logFile directory). */
    public static void deleteLogFiles() {
        new fonts.FontRequest(5).deleteLogFiles();
    }

    /** The room manager of the live engine. */
    public static ZegoRoomManager getRoomManager() {
        return ZegoRoomManager.getInstance();
    }
}
