/*
 * Single ActionCallback shared statically and created when the class first initializes.
 */
package app.util2;

import app.view.ActionCallback;

public abstract class Globals
{
    public static final ActionCallback sharedInstance = new ActionCallback();
}
