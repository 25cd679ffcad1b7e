/*
 * Event keyed by a string; only the String constructor sets show, to true, so otherwise it stays
 * null.
 */
package app.hall;

public final class ShowEvent {
    public final String key;
    public Boolean show;
    public ShowEvent() {
        key = "CATEGORY_SHOW_RECOMMOND_ANCHORS";
    }
    public ShowEvent(String key) {
        this.key = key;
        this.show = true;
    }
}
