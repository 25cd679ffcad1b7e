package app.logging;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one logger per name. The loggers write to android.util.Log with the name as tag.
 */
public final class LoggerFactory {

    private static final ConcurrentHashMap<String, Logger2> loggers = new ConcurrentHashMap<>();

    private LoggerFactory() {
    }

    public static Logger2 getLogger(String name) {
        String key = name == null ? "null" : name;
        Logger2 logger = loggers.get(key);
        if (logger == null) {
            Logger2 created = () -> key;
            logger = loggers.putIfAbsent(key, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }
}
