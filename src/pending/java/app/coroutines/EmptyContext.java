package app.coroutines;

import kotlin.coroutines.e_2;

/**
 * Has no state, so the one shared instance serves every caller.
 */
public final class EmptyContext implements e_2 {

    public static final EmptyContext instance = new EmptyContext();

}
