package emoji;

import java.util.HashMap;

/**
 * The emoji the app draws itself, each code mapped to its picture. Text is scanned for these codes
 * (see ViewUtils.containsKnownEmoji and EmojiMatcher).
 */
public final class EmojiRegistry {
    public static final HashMap<String, Object> table = new HashMap<>();

    private EmojiRegistry() {
    }
}
