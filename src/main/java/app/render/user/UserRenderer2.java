package app.render.user;

import com.media.laifeng.user.UserRenderSurfaceView2;

/**
 * Renderer of the second remote-user GL view (UserRenderSurfaceView2), drawn as UserRenderer draws.
 */
public final class UserRenderer2 extends UserRenderer {

    public UserRenderer2(UserRenderSurfaceView2 view) {
        super(view);
    }
}
