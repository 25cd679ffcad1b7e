package lifecycle;

/**
 * The process-wide tracker that screens touch as they start and pause, so it exists before the
 * live engine is reached.
 */
public final class LifecycleTracker {

    private static LifecycleTracker instance;

    private LifecycleTracker() {
    }

    public static synchronized LifecycleTracker getInstance() {
        if (instance == null) {
            instance = new LifecycleTracker();
        }
        return instance;
    }
}
