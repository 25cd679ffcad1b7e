package app.io2;

import java.io.File;

public final class OneShotFile extends FileSource
{
	/**
	 * Once set, it stays true, so the file is handed out at most once.
	 */
	public boolean consumed;

	public OneShotFile(File file)
	{
		super(file);
	}

	/** Returns the file the first time only; later calls return null. */
	@Override
	public final File takeFile()
	{
		if (consumed)
			return null;
		// This is set before returning, so every later call gets null.
		consumed = true;
		return file;
	}
}
