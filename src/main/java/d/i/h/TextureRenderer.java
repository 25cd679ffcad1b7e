package d.i.h;

/** GL texture frames of the local renderer. */
public final class TextureRenderer {
    private TextureRenderer() {
    }

    /** Told about every new frame: its texture id and the texture transform. */
    public abstract static class OnFrameAvailableListener {
        public abstract void onFrameAvailable(int textureId, float[] transformMatrix);
    }
}
