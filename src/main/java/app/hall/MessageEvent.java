/*
 * Event carrying a key and, depending on the constructor used, a drawable resource or an array of
 * color values.
 */
package app.hall;

public final class MessageEvent {
    public final String key;
    public Object[] color;
    public Integer drawableRes;
    public MessageEvent(String key) {
        this.key = key;
    }
    public MessageEvent(Integer drawableRes) {
        key = "LIVE_SHOW_FRAGMENT_CHANGE_TOP_IMG_BG";
        this.drawableRes = drawableRes;
    }
    /**
     * An int argument binds to the Integer constructor by boxing before varargs is tried; a call
     * with no arguments lands here with an empty array.
     */
    public MessageEvent(Object ... color) {
        key = "LIVE_SHOW_FRAGMENT_CHANGE_TEXT_COLOR";
        this.color = color;
    }
}
