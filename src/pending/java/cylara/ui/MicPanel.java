package cylara.ui;

/**
 * The voice room's mic panel held by the seat controller.
 */
public interface MicPanel {
}
