package app.dalranex;

/**
 * Listener of the game web view for the state of its game; the handler casts it to the dispatcher that holds the options dialog.
 */
public interface CocosCreatorStateListener {
}
