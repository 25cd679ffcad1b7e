package facebeauty.render;

import java.nio.Buffer;

/**
 * The mosaic stage: CameraRenderer builds its program, a vertex buffer (quadBuffer; positions at 0,
 * texture coordinates at offset) and a framebuffer (vertexBuffer) whose texture, outputTexture, is
 * width x height, the push size. Every GL id is -1 until created.
 */
public final class ScreenQuad {
    public int program = -1;
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int textureHandle = -1;
    public int quadBuffer = -1;
    /** The framebuffer id (CameraRenderer stores it here). */
    public int vertexBuffer = -1;
    public int outputTexture = -1;
    /** The push size (720 x 1280), the size of the frames sent to the stream. */
    public int width = 720;
    public int height = 1280;
    public final int byteSize = 32;
    public final int offset = 32;
    /** Texture coordinates of the whole frame, bottom row first. */
    public final Buffer vertexData = android.support.v4.media.session.AppStaticHelper.toFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
}
