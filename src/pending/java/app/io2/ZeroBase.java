/*
 * Both constructors call the BaseConfig constructor with 0, whatever index is given.
 */
package app.io2;

public class ZeroBase extends BaseConfig
{
	public ZeroBase()
	{
		super(0);
	}

	public ZeroBase(int index)
	{
		super(0);
	}
}
