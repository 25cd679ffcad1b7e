package logging;

import app.logging.Logger2;

/**
 * A source of named loggers (RequestHandler kind 4 is one).
 */
public interface LoggerFactory {

    Logger2 getLogger(String name);
}
