package app.dalranex;

/**
 * Marks a reply handler that a page or dialog keeps while its content is loading.
 */
public interface Loadable {
}
