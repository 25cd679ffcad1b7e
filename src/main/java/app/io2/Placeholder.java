/*
 * Holds no state; both constructors do nothing, whatever int is given.
 */
package app.io2;

public class Placeholder
{
	public Placeholder()
	{
	}

	public Placeholder(int i)
	{
	}
}
