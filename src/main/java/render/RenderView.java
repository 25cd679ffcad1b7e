package render;

/** A view a video player renders into (the ijk player's SurfaceRenderView is one). */
public interface RenderView {
}
