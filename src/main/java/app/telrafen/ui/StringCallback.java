/*
 * Callback that delivers one String result.
 */
package app.telrafen.ui;

public interface StringCallback {
    void onResult2(String result);
}
