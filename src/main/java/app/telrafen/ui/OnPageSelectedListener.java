/*
 * Single-method callback that receives a selected page position as an int.
 */
package app.telrafen.ui;

public interface OnPageSelectedListener {
    void onPageSelected(final int pos);
}
