package app.log2;

/**
 * A logger that has an associated name and provides a sensible {@code toString()} implementation.
 */
public abstract class NamedLogger extends LoggerBase
{

	/**
	 * This toString implementation will return the name of the class followed by the
	 * name of the logger in parentheses.
	 * @return A string identifying the logger.
	 */
	@Override
	public final String toString()
	{
		// For example, a NopLogger gives "app.log2.NopLogger(NOP)". The method is final, so
		// subclasses cannot change this format.
		return getClass().getName() + "(" + getName() + ")";
	}
}
