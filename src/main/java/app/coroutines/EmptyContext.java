/*
 * Key type for a coroutine context, with one shared singleton instance.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public final class EmptyContext implements CoroutineContext.Key {

    public static final EmptyContext instance = new EmptyContext();

}
