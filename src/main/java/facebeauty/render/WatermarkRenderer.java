package facebeauty.render;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * The watermark stage of the filter group. CameraRenderer builds its program, a vertex buffer
 * (positions at vertexOffset, texture coordinates at texCoordOffset, bufferSize bytes each) and a
 * framebuffer with outputTexture of frameWidth x frameHeight. render draws the incoming texture into
 * that framebuffer and returns outputTexture; before the stage is built it returns the input.
 * overlays and effects hold the user's watermark items (CameraLivingView.setWaterMarkView).
 */
public final class WatermarkRenderer {
    public int program = -1;
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int samplerHandle = -1;
    public int frameWidth = -1;
    public int frameHeight = -1;
    public int bufferId = -1;
    public int bufferSize = -1;
    public int vertexOffset = -1;
    public int texCoordOffset = -1;
    public int framebufferId = -1;
    public int outputTexture = -1;
    /** Full-screen quad positions (set by the filter group). */
    public Buffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public List overlays;
    public List effects;

    /**
     * Draws textureId into the stage's framebuffer at the frame size. flip selects the flipped
     * texture coordinates (v runs top-down), as for a texture that skipped the pre-pass.
     */
    public final int render(int width, int height, int textureId, boolean flip) {
        if (program <= 0 || bufferId == -1 || framebufferId == -1 || outputTexture == -1
                || frameWidth <= 0 || frameHeight <= 0) {
            return textureId;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glViewport(0, 0, frameWidth, frameHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(samplerHandle, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        if (flip) {
            // Flipped coordinates are written once, after the two slices CameraRenderer fills.
            uploadFlippedCoords();
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexOffset);
            GLES20.glEnableVertexAttribArray(texCoordHandle);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, bufferSize * 2);
        } else {
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexOffset);
            GLES20.glEnableVertexAttribArray(texCoordHandle);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordOffset);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture;
    }

    private boolean flippedUploaded;

    private void uploadFlippedCoords() {
        if (!flippedUploaded) {
            // The buffer holds bufferSize * 4 bytes; the third slice takes the flipped coordinates.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, bufferSize * 2, bufferSize,
                    android.support.v4.media.session.AppStaticHelper.toFloatBuffer(new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            flippedUploaded = true;
        }
    }

    /** Deletes the program, texture, framebuffer and vertex buffer; each id goes back to -1. */
    public final void release() {
        if (program != -1) {
            GLES20.glDeleteProgram(program);
            program = -1;
        }
        if (outputTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
            outputTexture = -1;
        }
        if (framebufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            framebufferId = -1;
        }
        if (bufferId != -1) {
            GLES20.glDeleteBuffers(1, new int[]{bufferId}, 0);
            bufferId = -1;
        }
        flippedUploaded = false;
    }
}
