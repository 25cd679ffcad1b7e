/*
 * Adapts a log4j Logger to NamedLogger, mapping each logging call to a fixed log4j level. The
 * templated methods first check that their level is enabled. They then fill a "{}" pattern through
 * LogMessageFormatter and pass the holder's primary value as the message and its secondary value
 * as the throwable. Every call hands loggerClassName to log4j as the caller class, so location
 * info points past this wrapper. The logger name is copied from the wrapped logger at
 * construction.
 */
package app.log.log4j;

import app.dialog.TaggedHolder;
import app.log2.NamedLogger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import app.range.LogMessageFormatter;

@SuppressWarnings("serial")
public final class Log4jLogger extends NamedLogger {

	// Caller class name handed to log4j for location info
	private static final String loggerClassName = Log4jLogger.class.getName();

	/**
	 * transient, so the wrapped logger is left out when this object is serialized.
	 */
	public final transient Logger logger;

	public Log4jLogger(Logger logger) {
		this.logger = logger;
		this.name = logger.getName();
		// Probe whether the log4j version supports trace
		try {
			// The result is ignored. The call only probes for the method, and an older log4j
			// lacking it is tolerated silently.
			logger.isTraceEnabled();
		} catch (NoSuchMethodError e) {
		}
	}

	@Override
	public final void info(Object url) {
		if (logger.isInfoEnabled()) {
			// The secondary value is cast to Throwable, so the formatter must leave it null or a
			// Throwable, or the cast throws.
			TaggedHolder f = LogMessageFormatter.format("url after sign: {}", new Object[] { url });
			this.logger.log(Log4jLogger.loggerClassName, Level.INFO, (String) f.primary, (Throwable) f.secondary);
		}
	}

	@Override
	public final void logDebug(String msg) {
		// The plain-message methods skip the enabled check and leave level filtering to log4j's
		// own log call.
		this.logger.log(Log4jLogger.loggerClassName, Level.DEBUG, msg, null);
	}

	@Override
	public final void logError(String msg, Exception e) {
		this.logger.log(loggerClassName, Level.ERROR, msg, e);
	}

	@Override
	public final void logFromJsonError(Object json, String clazz) {
		Level level = Level.ERROR;
		if (logger.isEnabledFor(level)) {
			TaggedHolder f = LogMessageFormatter.format("fromJson error json={} clazz={}", new Object[] { json, clazz });
			this.logger.log(Log4jLogger.loggerClassName, level, (String) f.primary, (Throwable) f.secondary);
		}
	}

	@Override
	public final void logFromJsonFailure(Object json, String clazz) {
		Level level = Level.WARN;
		if (logger.isEnabledFor(level)) {
			TaggedHolder f = LogMessageFormatter.format("fromJson failed json={} clazz={}", new Object[] { json, clazz });
			this.logger.log(Log4jLogger.loggerClassName, level, (String) f.primary, (Throwable) f.secondary);
		}
	}

	@Override
	public final void logGetOneError(Object... args) {
		Level level = Level.ERROR;
		if (logger.isEnabledFor(level)) {
			// The caller's varargs are used directly as the format arguments, filling the three
			// placeholders k, code and message in order.
			TaggedHolder f = LogMessageFormatter.format("getOne error with k={}, code={}, message={}", args);
			this.logger.log(Log4jLogger.loggerClassName, level, (String) f.primary, (Throwable) f.secondary);
		}
	}

	@Override
	public final void logInfo(String msg) {
		this.logger.log(Log4jLogger.loggerClassName, Level.INFO, msg, null);
	}

	@Override
	public final void logWarn(String msg) {
		this.logger.log(Log4jLogger.loggerClassName, Level.WARN, msg, null);
	}

	@Override
	public final void warn(Object reason) {
		Level level = Level.WARN;
		if (logger.isEnabledFor(level)) {
			TaggedHolder f = LogMessageFormatter.format("sign failed {}", new Object[] { reason });
			this.logger.log(Log4jLogger.loggerClassName, level, (String) f.primary, (Throwable) f.secondary);
		}
	}

	@Override
	public final void logCacheReload(Object cache, Object time) {
		if (logger.isDebugEnabled()) {
			TaggedHolder f = LogMessageFormatter.format("reload cache {} at {}", new Object[] { cache, time });
			this.logger.log(Log4jLogger.loggerClassName, Level.DEBUG, (String) f.primary, (Throwable) f.secondary);
		}
	}

	@Override
	public final void logSha1Sign(Object... args) {
		if (logger.isInfoEnabled()) {
			// Expects three arguments for the three placeholders; the level check avoids
			// formatting when INFO is off.
			TaggedHolder f = LogMessageFormatter.format("sign with SHA1 {} {} {}", args);
			this.logger.log(loggerClassName, Level.INFO, (String) f.primary, (Throwable) f.secondary);
		}
	}

	@Override
	public final void logSignData(Object... args) {
		if (logger.isDebugEnabled()) {
			// DEBUG-only, so the data, security and sign values are formatted only when debug
			// logging is enabled.
			TaggedHolder f = LogMessageFormatter.format("data={},security={},sign={}", args);
			this.logger.log(Log4jLogger.loggerClassName, Level.DEBUG, (String) f.primary, (Throwable) f.secondary);
		}
	}

}
