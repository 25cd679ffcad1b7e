package app.telrafen.ui;

/**
 * Receives a loaded image (implemented by AvatarResult).
 */
public interface ImageCallback {
}
