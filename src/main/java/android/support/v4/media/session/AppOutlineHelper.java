package android.support.v4.media.session;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.showself.utils.Utils;

import java.util.List;

/**
 * The app's own outline helpers (string building, list and fragment idioms) that R8 placed in
 * this package. Not part of the media-session library.
 */
public final class AppOutlineHelper {

    private AppOutlineHelper() {
    }

    /** A builder holding the five parts, open for more appends. */
    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /** Appends the four parts to builder. */
    public static void appendParts(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /** Whether the network can be reached from context; a reply screen is opened only then. */
    public static boolean isNetworkAvailable(Context context) {
        return Utils.isNetworkAvailable(context);
    }

    /** The two parts joined. */
    public static String join(String a, String b) {
        return a + b;
    }

    /** Starts a transaction on the fragment manager (the first argument is checked non-null). */
    public static FragmentTransaction beginTransaction(FragmentManager checked, FragmentManager manager) {
        checked.getClass();
        return manager.beginTransaction();
    }

    /** The element offset places from the end of list (1 = the last one). */
    public static Object getFromEnd(int offset, List list) {
        return list.get(list.size() - offset);
    }

    /** The message followed by the object. */
    public static String appendValue(Object value, String message) {
        return message + value;
    }

    /** The text followed by the number. */
    public static String appendNumber(String text, int value) {
        return text + value;
    }

    /** The prefix followed by the id. */
    public static String prefixId(String prefix, String id) {
        return prefix + id;
    }

    /** The three parts joined. */
    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    /** Appends the number and the suffix to builder. */
    public static String appendNumberAndGet(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends the two parts to builder. */
    public static String appendAndGet(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /** A builder holding prefix, the number and suffix, open for more appends. */
    public static StringBuilder newNumberBuilder(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
