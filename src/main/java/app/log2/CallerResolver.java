package app.log2;

/**
 * Gives access to the classes on the current call stack.
 */
public final class CallerResolver extends SecurityManager
{
	/** Returns the classes of the methods on the current call stack. */
	@Override
	public final Class<?>[] getClassContext()
	{
		return super.getClassContext();
	}
}
