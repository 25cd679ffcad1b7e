/*
 * Single-method callback that receives a new index as an int.
 */
package app.telrafen.ui;

public interface OnIndexChangeListener {
    void onIndexChanged(final int newIdx);
}
