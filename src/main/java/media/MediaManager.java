package media;

/**
 * The viewer's side of a link-mic session with the anchor (ZegoRoomManager.mediaManager): while
 * linking, the other party's stream (otherStreamId) is played into previewView; mediaView is the
 * view that shows the link-mic media. roomManager is the ZegoRoomManager that owns it.
 */
public final class MediaManager {
    public Object roomManager;
    public boolean linking;
    public Object mediaView;
    public Object previewView;
    public String otherStreamId;
}
