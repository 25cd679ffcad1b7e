/*
 * Holds one shared MessageStore whose owner list starts empty at class load.
 */
package app.elbedor.holder;

import app.dialog.MessageStore;

import java.util.ArrayList;

public abstract class CacheHolder {

	public static final MessageStore cache = new MessageStore(24);

	static {
		cache.owner = new ArrayList<>();
	}
}
