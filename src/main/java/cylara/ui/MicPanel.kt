package cylara.ui

/**
 * The voice room's mic panel held by the seat controller.
 */
interface MicPanel
