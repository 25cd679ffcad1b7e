package cylara.ui;

/**
 * Something shown that can be closed. Reply handlers that hold nothing on screen are Dismissible
 * only by type and keep the default, which has nothing to close.
 */
public interface Dismissible {
    default void dismiss() {
    }
}
