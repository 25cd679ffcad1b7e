package app.core;

/**
 * Role interface of the shared callback objects; no member is called through it.
 */
public interface InteractionHelper {
}
