// Stand-in for ijkplayer (tv.danmaku.ijk; native, not served): the player interface, with the one
// member the app's render view calls. No implementation plays anything.
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

public interface IMediaPlayer {
    void setDisplay(SurfaceHolder holder);
}
