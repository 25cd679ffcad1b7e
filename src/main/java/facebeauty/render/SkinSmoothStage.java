package facebeauty.render;

import android.opengl.GLES20;

import java.nio.Buffer;

/**
 * A full-view stage that CameraRenderer rebuilds on every surface change: its program, a vertex
 * buffer of four byteSize slices (positions at 0, crop coordinates at cropCoordOffset, second
 * vertices at secondVertexOffset, second coordinates at secondCoordOffset) and a framebuffer whose
 * texture, outputTexture, is viewWidth x viewHeight. Every GL id is -1 until created.
 */
public final class SkinSmoothStage {
    public int program = -1;
    public int vertexBuffer = -1;
    public int framebufferId = -1;
    public int outputTexture = -1;
    public int viewWidth;
    public int viewHeight;
    public final int byteSize = 32;
    public final int cropCoordOffset = 32;
    public final int secondVertexOffset = 64;
    public final int secondCoordOffset = 96;
    /** Texture coordinates of the second slice: the whole frame, bottom row first. */
    public final Buffer texCoordData = android.support.v4.media.session.AppStaticHelper.toFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    /**
     * Deletes the program and the vertex buffer, which every surface change rebuilds. The
     * framebuffer and its texture are made once and kept, as CameraRenderer expects; they go
     * with the GL context.
     */
    public final void release() {
        if (program != -1) {
            GLES20.glDeleteProgram(program);
            program = -1;
        }
        if (vertexBuffer != -1) {
            GLES20.glDeleteBuffers(1, new int[]{vertexBuffer}, 0);
            vertexBuffer = -1;
        }
    }
}
