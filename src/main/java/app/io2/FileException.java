/*
 * Abstract checked IOException subtype whose constructor only forwards the message.
 */
package app.io2;

import java.io.IOException;

public abstract class FileException extends IOException
{
	public FileException(String message)
	{
		super(message);
	}
}
