package zoomview;

/**
 * Listens to the pinching of a ZoomableView; the pinch step (CallbackHandler.onZoomChanged) reaches
 * the preview screen through it.
 */
public interface PreviewController {
}
