package render;

/** Something that hands out the view a video player renders into. */
public interface RenderSurface {
    RenderView getRenderView();
}
