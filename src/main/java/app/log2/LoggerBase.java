package app.log2;

import java.io.ObjectStreamException;
import java.io.Serializable;

import app.logging.Logger2;
import app.logging.LoggerFactory;

/**
 * Contains common code for the standard logger implementations in this package.
 */
public abstract class LoggerBase implements Logger2, Serializable
{
	/**
	 * The name of this logger.
	 */
	public String name;

	/** Return the name of this <code>Logger</code> instance. */
	@Override
	public String getName()
	{
		return name;
	}

	/** Replaces a deserialized instance with the logger registered under the same name. */
	@SuppressWarnings("unused")
	public Object readResolve() throws ObjectStreamException
	{
		// The lookup uses getName(), so a subclass that overrides it resolves by that name rather
		// than by the field. This keeps one logger per name.
		return LoggerFactory.getLogger(getName());
	}
}
