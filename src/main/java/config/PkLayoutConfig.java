package config;

/**
 * Layout figures of the PK strip shared by the PK screens: pkTopOffset is how far, in pixels, the
 * strip is lifted above its usual top margin (a multi-room PK lifts it by 8 dp to fit its bar).
 */
public final class PkLayoutConfig {
    public static int pkTopOffset;

    private PkLayoutConfig() {
    }
}
