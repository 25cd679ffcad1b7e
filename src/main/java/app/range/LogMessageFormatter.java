package app.range;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

import app.dialog.TaggedHolder;

/**
 * The log message formatter of the log4j adapter: fills the "{}" anchors of pattern with args the
 * SLF4J way and hands back the text in primary and the trailing throwable (if any) in secondary.
 */
public final class LogMessageFormatter {

    private LogMessageFormatter() {
    }

    public static TaggedHolder format(String pattern, Object[] args) {
        FormattingTuple tuple = MessageFormatter.arrayFormat(pattern, args);
        TaggedHolder holder = new TaggedHolder(0, true);
        holder.primary = tuple.getMessage();
        holder.secondary = tuple.getThrowable();
        return holder;
    }
}
