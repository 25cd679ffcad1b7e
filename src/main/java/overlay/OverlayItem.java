package overlay;

/**
 * One watermark laid over the live picture, known by its key.
 */
public final class OverlayItem {
    public String key;
}
