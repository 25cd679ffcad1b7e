package telrafen;

/**
 * Marks a reply handler that also drives a room interaction (ResponseDispatcher).
 */
public interface InteractionHelper {
}
