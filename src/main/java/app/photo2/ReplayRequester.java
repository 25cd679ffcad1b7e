package app.photo2;

/**
 * Asked to open the replay of the video at index of a video list; myVideoFlag tells whether the
 * list is the user's own videos.
 */
public interface ReplayRequester {
    void requestReplay(int index, int myVideoFlag);
}
