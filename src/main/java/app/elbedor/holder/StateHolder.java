/*
 * Holds one shared ImageSelector, starting with an empty item list and mode 1.
 */
package app.elbedor.holder;

import java.util.ArrayList;

public abstract class StateHolder {

	public static final ImageSelector state = new ImageSelector();
 	
	static {
		state.items = new ArrayList<>();
		state.mode = 1;
	}
}
