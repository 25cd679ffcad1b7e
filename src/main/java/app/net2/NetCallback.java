package app.net2;

/**
 * A factory callback: create() builds the object the caller asked for.
 */
public interface NetCallback {

    Object create();
}
