package app.util;

/**
 * Helpers for enums that are kept as ints: a value is the constant's ordinal plus one, and 0 stands
 * for no constant. For example the task states pending, running and finished are 1, 2 and 3.
 */
public final class FlagUtils {
    /** Names of the player media events, by ordinal. */
    private static final String[] MEDIA_EVENT_NAMES = {
            "AUDIO_BREAK_OCCUR", "AUDIO_BREAK_RESUME", "VIDEO_BREAK_OCCUR", "VIDEO_BREAK_RESUME"};

    private FlagUtils() {
    }

    /** The ordinal of a value: 1 gives 0. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    /** The publish channel index of a channel type value: main (1) is 0, aux (2) is 1. */
    public static int toChannelIndex(int value) {
        return ordinal(value);
    }

    public static boolean isSame(int value, int other) {
        return value == other;
    }

    public static boolean matches(int value, int other) {
        return value == other;
    }

    /** All values of an enum with count constants, 1 to count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The name of a player media event value; 0 gives "null". */
    public static String eventName(int value) {
        if (value == 0) {
            return "null";
        }
        int index = ordinal(value);
        return index < MEDIA_EVENT_NAMES.length ? MEDIA_EVENT_NAMES[index] : String.valueOf(value);
    }
}
