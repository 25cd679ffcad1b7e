package app.log2;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import app.log.LogEntry;
import app.log.QueueLogger;
import app.logging.Logger2;

/**
 * A logger that forwards every call to a delegate. While no delegate is set, calls go to
 * a NOP logger or to a logger that queues the events.
 */
public final class DelegatingLogger implements Logger2
{

	/** The name of this logger instance. */
	public final String name;
	/** The delegated logger. */
	public volatile Logger2 delegate;
	/** The queue used to store log events. */
	public final Queue queue;
	/** The log method to use when supported. */
	public Method logMethod;
	/** Whether to drop events instead of queuing them while no delegate is set. */
	public final boolean nopWhenAbsent;
	/** Set to true if log(LogEntry) method is present. */
	public Boolean locationAware;
	/** The logger responsible for queuing. */
	public QueueLogger fallback;

	/**
	 * Create a new delegating logger instance for the given name and queue.
	 * @param name The logger name.
	 * @param queue The queue to log to.
	 * @param nopWhenAbsent True if a <code>NopLogger</code> should be used instead of
	 *   storing entries if the delegate is not available.
	 */
	public DelegatingLogger(String name, LinkedBlockingQueue queue, boolean nopWhenAbsent)
	{
		this.name = name;
		this.queue = queue;
		this.nopWhenAbsent = nopWhenAbsent;
	}

	@Override
	public final String getName()
	{
		return name;
	}

	/**
	 * Returns true if the delegate logger has the log(LogEntry) method. The result is cached.
	 */
	public boolean hasLocationAwareLog()
	{
		// This needs a non-null delegate. The first result is kept even if the delegate changes
		// later.
		if (locationAware != null)
			return locationAware;

		try
		{
			// getMethod finds only public methods, including inherited ones.
			logMethod = delegate.getClass().getMethod("log", LogEntry.class);
			locationAware = Boolean.TRUE;
		}
		catch (NoSuchMethodException e)
		{
			locationAware = Boolean.FALSE;
		}
		return locationAware;
	}

	/** Returns the delegate, or a NOP or queuing logger if there is no delegate. */
	public Logger2 getDelegate()
	{
		if (delegate != null)
			return delegate;

		// In this mode, events logged before a delegate is set are dropped, not queued.
		if (nopWhenAbsent)
			return NopLogger.instance;

		// The queue logger is created once and reused, so all early events go through the same
		// instance and the shared queue.
		if (fallback == null)
		{
			// A QueueLogger stores the log events until a delegate is set.
			QueueLogger queueLogger = new QueueLogger();
			queueLogger.source = this;
			queueLogger.name = name;
			queueLogger.entries = queue;
			fallback = queueLogger;
		}
		return fallback;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || this.getClass() != o.getClass())
			return false;

		DelegatingLogger that = (DelegatingLogger) o;
		// Equality and hashCode use only the name, so loggers with different delegates or queues
		// still compare equal.
		if (!name.equals(that.name))
			return false;
		return true;
	}

	@Override
	public final int hashCode()
	{
		return name.hashCode();
	}

	@Override
	public final void warn(Object message)
	{
		// The delegate is looked up on every call, so once it is set, later calls skip the queue
		// and the NOP logger.
		getDelegate().warn(message);
	}

	@Override
	public final void warnAll(Object... parameters)
	{
		getDelegate().warnAll(parameters);
	}

	@Override
	public final void traceTagged(Object tag, String message)
	{
		getDelegate().traceTagged(tag, message);
	}

	@Override
	public final void trace(String message)
	{
		getDelegate().trace(message);
	}

	@Override
	public final void traceAll(Object ... parameters)
	{
		getDelegate().traceAll(parameters);
	}

	@Override
	public final void debugTagged(Object tag, String message)
	{
		getDelegate().debugTagged(tag, message);
	}

	@Override
	public final void debug(String message)
	{
		getDelegate().debug(message);
	}

	@Override
	public final void infoText(String message)
	{
		getDelegate().infoText(message);
	}

	@Override
	public final void infoPair(Object tag, Object message)
	{
		getDelegate().infoPair(tag, message);
	}

	@Override
	public final void info(Object message)
	{
		getDelegate().info(message);
	}

	@Override
	public final void errorWithCause(String message, Exception cause)
	{
		getDelegate().errorWithCause(message, cause);
	}

	@Override
	public final void errorAll(Object ... parameters)
	{
		getDelegate().errorAll(parameters);
	}
}
