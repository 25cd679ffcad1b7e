/*
 * Callback interface exposing a coroutine context and accepting a resume result.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface Continuation {

    CoroutineContext getContext();

    void resumeWith(final Object result);

}
