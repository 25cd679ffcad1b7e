/*
 * Logger that discards all calls, since each overridden logging method has an empty body; the
 * shared static instance is what DelegatingLogger returns when it is set to drop events while no
 * delegate is present.
 */
package app.log2;

/**
 * A logger that does nothing.
 */
public final class NopLogger extends NamedLogger
{
	/** The unique instance of NopLogger. */
	public static final NopLogger instance = new NopLogger();

	/**
	 * Return the name of this <code>NopLogger</code> instance.
	 */
	@Override
	public final String getName()
	{
		// Fixed name, so the toString inherited from NamedLogger gives the class name followed by
		// "(NOP)".
		return "NOP";
	}

	/**
	 * Ignores the varargs without reading them, so a null array is harmless.
	 */
	@Override
	public final void warnAll(Object... parameters)
	{
	}

	@Override
	public final void traceTagged(Object tag, String message)
	{
	}

	@Override
	public final void trace(String arg)
	{
	}

	@Override
	public final void traceAll(Object ... parameters)
	{
	}

	@Override
	public final void debugTagged(Object tag, String message)
	{
	}

	@Override
	public final void debug(String arg)
	{
	}

	@Override
	public final void infoText(String arg)
	{
	}

	@Override
	public final void infoPair(Object tag, Object message)
	{
	}

	@Override
	public final void info(Object arg)
	{
	}

	@Override
	public final void errorWithCause(String message, Exception cause)
	{
	}

	@Override
	public final void errorAll(Object ... parameters)
	{
	}

	@Override
	public final void warn(Object arg)
	{
	}
}
