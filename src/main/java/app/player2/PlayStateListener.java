/*
 * Receives playback state changes, start, stop and error events keyed by URL.
 */
package app.player2;

public interface PlayStateListener {
  void onStateChanged(int state, int playStage, String pure_url);

  void onStateStart(String url);

  void onStateStop(String url);

  void onStateError(int code, String pure_url);
}
