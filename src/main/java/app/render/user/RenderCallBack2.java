package app.render.user;

/** Listener a remote-user GL view takes (UserLivingView2.setRenderCallBack); it declares no callbacks. */
public interface RenderCallBack2 {
}
