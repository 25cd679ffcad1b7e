/*
 * Receives player events: start by song id, readiness with stream id, CDN URL, texture and
 * speaking-event forwarder, errors with play stage, progress, finish, plus a stop request.
 */
package app.player2;

import android.view.TextureView;

import app.misc.helpers.SpeakingEventForwarder;

public interface PlayerCallback {
  void onPlayStart(String songId);

  void onPlayReady(String stream_id, String cdn_url, TextureView texture, SpeakingEventForwarder speakingEventForwarder);

  void onPlayError(int errorCode, int playStage, String pure_url);

  void onPlayProgress(int position, String pure_url);

  void onPlayFinish(String pure_url);

  void stopPlay();
}
