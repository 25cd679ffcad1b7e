// Stand-in for ijkplayer (tv.danmaku.ijk; native, not served): a player that can render into a
// SurfaceTexture.
package tv.danmaku.ijk.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHolder {
    void setSurfaceTexture(SurfaceTexture surfaceTexture);
}
