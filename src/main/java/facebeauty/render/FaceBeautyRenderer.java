package facebeauty.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.support.v4.media.session.AppStaticHelper;

import java.lang.ref.WeakReference;

/**
 * The one-slot PK / link-mic compositor: the local frame on the left half, the remote frame
 * (or a cover image while none arrives) on the right half, and the local screen frame blended over
 * the whole view. CameraRenderer builds the program; updateLayout builds the vertex buffer and the
 * output framebuffer of viewWidth x viewHeight and centre-crops the remote frame of the given size
 * into its slot. Every GL id is -1 until created.
 */
public final class FaceBeautyRenderer {
    private static final int SLICE = 32;

    public int program = -1;
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int samplerHandle = -1;
    public int vertexBufferId = -1;
    public int framebufferId = -1;
    public int outputTexture = -1;
    public int coverTexture = -1;
    public int screenTexture = -1;
    public int viewWidth;
    public int viewHeight;
    public boolean layoutReady;
    /** The cropped cover bitmap, kept weakly so it can be dropped under memory pressure. */
    public WeakReference<Bitmap> textureRef;
    public final int texCoordOffset = SLICE;
    public final int coverVertexOffset = SLICE * 2;
    public final int coverTexCoordOffset = SLICE * 3;
    public final int screenVertexOffset = SLICE * 4;
    public final int screenTexCoordOffset = SLICE * 5;

    public final void updateLayout(float remoteWidth, float remoteHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float halfWidth = viewWidth / 2.0f;
        if (vertexBufferId == -1) {
            int[] ids = new int[1];
            GLES20.glGenBuffers(1, ids, 0);
            vertexBufferId = ids[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, SLICE * 6, null, GLES20.GL_STATIC_DRAW);
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, SLICE, AppStaticHelper.toFloatBuffer(new float[]{-1f, -1f, 0f, -1f, -1f, 1f, 0f, 1f}));
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, texCoordOffset, SLICE, AppStaticHelper.cropTextureCoords(0f, 0f, 1f, 1f, 9, 16, halfWidth, viewHeight));
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, coverVertexOffset, SLICE, AppStaticHelper.toFloatBuffer(new float[]{0f, -1f, 1f, -1f, 0f, 1f, 1f, 1f}));
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, screenVertexOffset, SLICE, AppStaticHelper.toFloatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f}));
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, screenTexCoordOffset, SLICE, AppStaticHelper.toFloatBuffer(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}));
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // The remote frame is uploaded top row first: v is 1 at the bottom of the slot.
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, coverTexCoordOffset, SLICE,
                AppStaticHelper.cropTextureCoords(0f, 1f, 1f, 0f, Math.max((int) remoteWidth, 1), Math.max((int) remoteHeight, 1), halfWidth, viewHeight));
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        if (framebufferId == -1) {
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            framebufferId = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
            GLES20.glGenTextures(1, ids, 0);
            outputTexture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, viewWidth, viewHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        AppStaticHelper.checkGlError("FaceBeautyRenderer updateLayout");
    }

    /** Deletes every GL object of the stage; the ids go back to -1 so updateLayout rebuilds them. */
    public final void release() {
        if (program != -1) {
            GLES20.glDeleteProgram(program);
            program = -1;
        }
        int[] textures = {outputTexture, coverTexture, screenTexture};
        for (int texture : textures) {
            if (texture != -1) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }
        }
        outputTexture = -1;
        coverTexture = -1;
        screenTexture = -1;
        if (framebufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            framebufferId = -1;
        }
        if (vertexBufferId != -1) {
            GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
            vertexBufferId = -1;
        }
    }
}
