package cacheclear;

/**
 * Set once the sign-in encryption preparation has been started, so it runs once per process.
 */
public final class CacheClearFlag {
    public static boolean started;

    private CacheClearFlag() {
    }
}
