/*
 * Callback for a load that either delivers a MovieLoader on success or reports failure.
 */
package app.api;

public abstract interface ParseCallback {
   void onComplete(MovieLoader listener);

   void onError();
}
