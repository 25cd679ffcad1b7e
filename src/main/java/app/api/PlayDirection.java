/*
 * Two playback directions, backward or forward, as plain enum constants.
 */
package app.api;

public enum PlayDirection {
   Backward,
   Forward;
}
