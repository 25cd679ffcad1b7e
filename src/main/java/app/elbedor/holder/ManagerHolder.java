/*
 * Holds one shared CallbackDispatcher; FlyFourBgView and FlyImageView get their image loader from
 * it.
 */
package app.elbedor.holder;

import app.dispatch.CallbackDispatcher;

public abstract class ManagerHolder {

	public static final CallbackDispatcher manager = new CallbackDispatcher(22);
}
