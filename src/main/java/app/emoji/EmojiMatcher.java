package app.emoji;

import java.util.regex.Pattern;

import emoji.EmojiRegistry;

/**
 * Finds the registered emoji codes (EmojiRegistry) in a text. source is the expression built from
 * the codes; init builds it and pattern once, and setting source to null makes init build them
 * again from the registry as it is now.
 */
public final class EmojiMatcher {
    public static String source;
    public static Pattern pattern;

    private EmojiMatcher() {
    }

    public static synchronized void init() {
        if (source != null && pattern != null) {
            return;
        }
        if (EmojiRegistry.table.isEmpty()) {
            // With no codes registered nothing can match: a lookahead that always fails.
            source = "(?!)";
        } else {
            StringBuilder sb = new StringBuilder(EmojiRegistry.table.size() * 3);
            sb.append('(');
            for (String code : EmojiRegistry.table.keySet()) {
                sb.append(Pattern.quote(code));
                sb.append('|');
            }
            sb.replace(sb.length() - 1, sb.length(), ")");
            source = sb.toString();
        }
        pattern = Pattern.compile(source);
    }
}
