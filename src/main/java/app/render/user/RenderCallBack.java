package app.render.user;

/** Listener a remote-user GL view takes (UserLivingView.setRenderCallBack); it declares no callbacks. */
public interface RenderCallBack {
}
