/*
 * Holds one eagerly created factory whose registry is a PkRefreshTask given a fresh concurrent map
 * for loggers. The constructor calls the log4j root logger so log4j initializes first. It then
 * checks for the TRACE level field and prints a notice through AppUtils when the running log4j
 * lacks it.
 */
package app.log.log4j;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;

import app.log2.AppUtils;

public final class Log4jLoggerFactory {

	public static final Log4jLoggerFactory instance;
	public static final String loggerClassName = PkRefreshTask.class.getName();
	public static final String version = "1.6.99";
	public final PkRefreshTask registry;

	static {
		instance = new Log4jLoggerFactory();
	}

	public Log4jLoggerFactory() {
		PkRefreshTask task = new PkRefreshTask();
		task.loggerMap = new ConcurrentHashMap<>();
		LogManager.getRootLogger();
		this.registry = task;
		// Level.TRACE_INT only exists in log4j 1.2.12 and later
		try {
			// The local is unused; reading the field exists only to trigger NoSuchFieldError on an
			// older log4j.
			int traceLevel = Level.TRACE_INT;
		} catch (NoSuchFieldError nsfe) {
			AppUtils.printSlf4jInfo("This version of SLF4J requires log4j version 1.2.12 or later. See also http://www.slf4j.org/codes.html#log4j_version");
		}
	}

}
