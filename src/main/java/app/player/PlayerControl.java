/*
 * Playback operations a presenter offers: play video or audio-only streams, pause, resume, seek,
 * set volume, refresh progress, stop and destroy.
 */
package app.player;

public interface PlayerControl {
    void resume();

    void hide();

    void pause();

    void destroy();

    void playWithAudio(String streamId);

    void updateProgress(int currentPosition);

    void playStream(String streamId);

    void setVolume(float volume);

    void seekTo(int msec);

    void stopPlay();
}
