package game;

/**
 * Whether the room's two box games (codes 60 and 70) are running now.
 */
public final class GameState {
    public static volatile boolean firstGameActive;
    public static volatile boolean secondGameActive;

    private GameState() {
    }
}
