package facebeauty.render;

import android.opengl.GLES20;
import android.support.v4.media.session.AppStaticHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * The two-slot PK compositor (effect type 10400): the local frame on the left half, two remote
 * frames stacked on the right half, and the local screen frame blended over the whole view.
 * CameraRenderer builds the program; updateLayout builds the vertex buffer and the output
 * framebuffer of viewWidth x viewHeight, and rewrites the slot texture coordinates so each remote
 * frame is centre-cropped to its slot. Every GL id is -1 until created.
 */
public final class FaceBeautyFilter {
    /** Bytes of one slice: four vertices of two floats. */
    private static final int SLICE = 32;

    public int program = -1;
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int samplerHandle = -1;
    public int vertexBufferId = -1;
    public int framebufferId = -1;
    public int outputTexture = -1;
    public int firstTexture = -1;
    public int secondTexture = -1;
    public int screenTexture = -1;
    public int viewWidth;
    public int viewHeight;
    public boolean firstLayoutReady;
    public boolean secondLayoutReady;
    public ArrayList layoutItems;
    public final int texCoordOffset = SLICE;
    public final int firstVertexOffset = SLICE * 2;
    public final int firstTexCoordOffset = SLICE * 3;
    public final int secondVertexOffset = SLICE * 4;
    public final int secondTexCoordOffset = SLICE * 5;
    public final int screenVertexOffset = SLICE * 6;
    public final int screenTexCoordOffset = SLICE * 7;

    /**
     * Lays out the slots for remote frames of firstWidth x firstHeight and secondWidth x
     * secondHeight, creating the vertex buffer and the output framebuffer on first use.
     */
    public final void updateLayout(int firstWidth, int firstHeight, int secondWidth, int secondHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float halfWidth = viewWidth / 2.0f;
        float halfHeight = viewHeight / 2.0f;
        if (vertexBufferId == -1) {
            int[] ids = new int[1];
            GLES20.glGenBuffers(1, ids, 0);
            vertexBufferId = ids[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, SLICE * 8, null, GLES20.GL_STATIC_DRAW);
            // The local frame: the left half, cropped from the portrait camera frame.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, SLICE, AppStaticHelper.toFloatBuffer(new float[]{-1f, -1f, 0f, -1f, -1f, 1f, 0f, 1f}));
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, texCoordOffset, SLICE, AppStaticHelper.cropTextureCoords(0f, 0f, 1f, 1f, 9, 16, halfWidth, viewHeight));
            // Remote slots: right-top and right-bottom.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, firstVertexOffset, SLICE, AppStaticHelper.toFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f}));
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, secondVertexOffset, SLICE, AppStaticHelper.toFloatBuffer(new float[]{0f, -1f, 1f, -1f, 0f, 0f, 1f, 0f}));
            // The screen frame covers the whole view; uploaded images run top-down.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, screenVertexOffset, SLICE, AppStaticHelper.toFloatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f}));
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, screenTexCoordOffset, SLICE, AppStaticHelper.toFloatBuffer(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}));
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // Remote frames are uploaded top row first, so v runs from 1 at the bottom to 0 at the top.
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, firstTexCoordOffset, SLICE,
                AppStaticHelper.cropTextureCoords(0f, 1f, 1f, 0f, Math.max(firstWidth, 1), Math.max(firstHeight, 1), halfWidth, halfHeight));
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, secondTexCoordOffset, SLICE,
                AppStaticHelper.cropTextureCoords(0f, 1f, 1f, 0f, Math.max(secondWidth, 1), Math.max(secondHeight, 1), halfWidth, halfHeight));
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
        AppStaticHelper.checkGlError("FaceBeautyFilter updateLayout");
    }

    /** Fills the bound texture with one opaque black pixel, for a slot without a frame. */
    public final void uploadPlaceholder() {
        ByteBuffer pixel = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
        pixel.put(new byte[]{0, 0, 0, (byte) 255});
        pixel.position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixel);
    }

    /** Deletes every GL object of the stage; the ids go back to -1 so updateLayout rebuilds them. */
    public final void release() {
        if (program != -1) {
            GLES20.glDeleteProgram(program);
            program = -1;
        }
        int[] textures = {outputTexture, firstTexture, secondTexture, screenTexture};
        for (int texture : textures) {
            if (texture != -1) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }
        }
        outputTexture = -1;
        firstTexture = -1;
        secondTexture = -1;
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
