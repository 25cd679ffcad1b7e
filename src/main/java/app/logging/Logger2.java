/*
 * Declares a logger whose only abstract method is getName, so a lambda returning a name is a full
 * logger. Every default method writes one line to android.util.Log at a fixed level (verbose,
 * debug, info, warn or error), using getName as the tag. The tagged forms join tag and message
 * with a space, and the varargs forms build their text through join.
 */
package app.logging;

import android.util.Log;

/**
 * The logger type of the app's logging layer. Implementations override the calls they handle;
 * every other call is written to android.util.Log under the logger's name.
 */
public interface Logger2 {

    /**
     * Used as the tag of every line, and called again on each log call.
     */
    String getName();

    default void trace(String message) {
        Log.v(getName(), String.valueOf(message));
    }

    default void trace(Object tag, String message) {
        Log.v(getName(), tag + " " + message);
    }

    /**
     * A call with one String resolves to trace(String), and one with an Object and a String
     * resolves to trace(Object, String), so only other argument shapes reach this varargs form.
     */
    default void trace(Object... args) {
        Log.v(getName(), join(args));
    }

    default void traceTagged(Object tag, String message) {
        Log.v(getName(), tag + " " + message);
    }

    default void traceAll(Object... parameters) {
        Log.v(getName(), join(parameters));
    }

    default void debug(String message) {
        Log.d(getName(), String.valueOf(message));
    }

    default void debug2(String message) {
        Log.d(getName(), String.valueOf(message));
    }

    /**
     * With a String second argument, debug(Object, String) is the more specific overload and wins;
     * both write the same text.
     */
    default void debug(Object tag, Object message) {
        Log.d(getName(), tag + " " + message);
    }

    default void debug(Object tag, String message) {
        Log.d(getName(), tag + " " + message);
    }

    default void debug(Object... args) {
        Log.d(getName(), join(args));
    }

    default void debugTagged(Object tag, String message) {
        Log.d(getName(), tag + " " + message);
    }

    default void info(Object message) {
        Log.i(getName(), String.valueOf(message));
    }

    default void infoText(String message) {
        Log.i(getName(), String.valueOf(message));
    }

    default void infoPair(Object tag, Object message) {
        Log.i(getName(), tag + " " + message);
    }

    default void info2(Object... args) {
        Log.i(getName(), join(args));
    }

    default void warn(Object message) {
        Log.w(getName(), String.valueOf(message));
    }

    default void warnAll(Object... parameters) {
        Log.w(getName(), join(parameters));
    }

    /**
     * The cause is passed to Log.e as its Throwable argument, so its stack trace is written after
     * the message.
     */
    default void error(String message, Exception cause) {
        Log.e(getName(), String.valueOf(message), cause);
    }

    default void errorWithCause(String message, Exception cause) {
        Log.e(getName(), String.valueOf(message), cause);
    }

    default void errorAll(Object... parameters) {
        Log.e(getName(), join(parameters));
    }

    default void logCacheReload(Object cache, Object time) {
        Log.i(getName(), "reload cache " + cache + " " + time);
    }

    default void logDebug(String message) {
        Log.d(getName(), String.valueOf(message));
    }

    default void logInfo(String message) {
        Log.i(getName(), String.valueOf(message));
    }

    default void logWarn(String message) {
        Log.w(getName(), String.valueOf(message));
    }

    default void logError(String message, Exception cause) {
        Log.e(getName(), String.valueOf(message), cause);
    }

    /**
     * The class name comes before the JSON in the text, the reverse of the argument order.
     */
    default void logFromJsonError(Object json, String clazz) {
        Log.e(getName(), "fromJson error " + clazz + " " + json);
    }

    default void logFromJsonFailure(Object json, String clazz) {
        Log.e(getName(), "fromJson failed " + clazz + " " + json);
    }

    default void logGetOneError(Object... args) {
        Log.e(getName(), join(args));
    }

    default void logSha1Sign(Object... args) {
        Log.d(getName(), join(args));
    }

    default void logSignData(Object... args) {
        Log.d(getName(), join(args));
    }

    /** Joins the arguments with single spaces; a trailing Throwable is written with its message. */
    static String join(Object... args) {
        // A null array, as from passing (Object[]) null, gives the text null rather than failing
        // in the loop.
        if (args == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            // A space is added only once text exists: join("a", null, 3) gives "a null 3", while
            // an empty first argument adds no separator, so join("", "b") gives "b".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        return sb.toString();
    }
}
