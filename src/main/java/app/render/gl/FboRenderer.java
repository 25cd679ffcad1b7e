/*
 * Renders a camera texture into an offscreen framebuffer through a pass-through shader and hands
 * back the framebuffer's texture. The image is either mirrored left to right or sampled only over
 * the 0 to 0.75 range of both axes. loadShaders builds the program; when the camera is in state 3
 * with a preview size, it also sizes the target from that preview and creates the vertex buffer,
 * framebuffer and texture. renderTexture draws only in the cases its checks allow and otherwise
 * returns its input. release deletes each GL object and resets its handle to -1, and all three
 * methods must run with the GL context current.
 */
package app.render.gl;

import android.opengl.GLES20;
import android.util.Log;

import camera.CameraHolder;
import camera.PreviewSize;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class FboRenderer {
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final float[] vertexCoords;
    public final float[] texCoords;
    public final boolean flipped;
    /**
     * Target size in pixels, set in loadShaders from the preview's smaller and larger dimension;
     * -1 until then.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * -1 marks a GL handle as not created; loadShaders and release both test for it.
     */
    public int textureId;
    public int vertexBufferId;
    public int framebufferId;
    public int programId;
    public int positionAttrib;
    public int texCoordAttrib;
    public int textureUniform;

    /**
     * Copies the full-screen quad and the chosen texture coordinates into direct native-order
     * buffers, which loadShaders uploads with glBufferSubData.
     */
    public FboRenderer(boolean flipped) {
        this.viewWidth = -1;
        this.viewHeight = -1;
        this.textureId = -1;
        this.vertexBufferId = -1;
        this.framebufferId = -1;
        this.programId = -1;
        this.positionAttrib = -1;
        this.texCoordAttrib = -1;
        this.textureUniform = -1;
        // Quad corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
        this.vertexCoords = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
        this.texCoords = new float[8];
        this.flipped = flipped;
        this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(this.vertexCoords);
        ((Buffer) this.vertexBuffer).position(0);
        if(flipped) {
            // Flipped: the s coordinates are swapped, so the corner at x=-1 samples s=1 and the
            // image is mirrored horizontally.
            System.arraycopy(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F}, 0, this.texCoords, 0, 8);
        } else {
            // Unflipped: both axes sample 0 to 0.75, stretching that region over the whole target;
            // from a source 960 texels wide, column 720 lands at the right edge.
            float[] croppedCoords = new float[]{0.0F, 0.0F, 0.75F, 0.0F, 0.0F, 0.75F, 0.75F, 0.75F};
            System.arraycopy(croppedCoords, 0, this.texCoords, 0, 8);
        }

        this.texCoordBuffer = ByteBuffer.allocateDirect(this.texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(this.texCoords);
        ((Buffer) this.texCoordBuffer).position(0);
    }

    /**
     * Returns textureId after drawing inputTexture into the framebuffer; returns inputTexture
     * unchanged when the camera is not in state 3, has no preview size, or the checks below
     * decline.
     */
    public final int renderTexture(int inputTexture) {
        if(CameraHolder.getInstance().state == 3) {
            PreviewSize previewSize;
            if((previewSize = CameraHolder.getInstance().previewSize) != null) {
                // A flipped renderer draws only when the preview's height field is 1; an unflipped
                // one goes on to the ratio test.
                if(!this.flipped || previewSize.height != 1) {
                    boolean isFlipped = this.flipped;
                    if(!isFlipped) {
                        CameraHolder.getInstance().isSupported();
                        int minSide = Math.min(previewSize.rotation, previewSize.orientation);
                        int maxSide = Math.max(previewSize.rotation, previewSize.orientation);
                        // Both ratios must be exactly 0.75 and height must be 2; a 720x960 preview
                        // on a 960x1280 target gives 0.75 twice and draws, while 720x1280 on the
                        // same target gives 0.75 and 1.0 and returns the input.
                        float widthRatio = (float)minSide / (float)this.viewWidth;
                        float heightRatio = (float)maxSide / (float)this.viewHeight;
                        if(widthRatio != 0.75F || heightRatio != 0.75F || previewSize.height != 2) {
                            return inputTexture;
                        }
                    }

                    // Reached only by a flipped renderer whose height field is not 1.
                    if(isFlipped) {
                        return inputTexture;
                    }
                }

                // Binds the framebuffer and clears color and depth to opaque black, so nothing
                // from the previous frame remains.
                GLES20.glBindFramebuffer(36160, this.framebufferId);
                GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                GLES20.glClear(16384 | 256);
                GLES20.glUseProgram(this.programId);
                GLES20.glActiveTexture(33984);
                // The input goes on texture unit 0, the unit the sampler uniform is set to.
                GLES20.glBindTexture(3553, inputTexture);
                GLES20.glUniform1i(this.textureUniform, 0);
                GLES20.glBindBuffer(34962, this.vertexBufferId);
                GLES20.glEnableVertexAttribArray(this.positionAttrib);
                // Positions and texture coordinates share one vertex buffer: positions start at
                // byte 0 and texture coordinates at 8 floats x 4 = byte 32, each as 2 floats with
                // an 8-byte stride.
                GLES20.glVertexAttribPointer(this.positionAttrib, 2, 5126, false, 8, 0);
                GLES20.glEnableVertexAttribArray(this.texCoordAttrib);
                GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, 5126, false, 8, this.vertexCoords.length * 4);
                GLES20.glDrawArrays(5, 0, 4);
                // Unbinds buffer, texture and framebuffer so later drawing targets the default
                // framebuffer again.
                GLES20.glBindBuffer(34962, 0);
                GLES20.glBindTexture(3553, 0);
                GLES20.glBindFramebuffer(36160, 0);
                inputTexture = this.textureId;
            }
        }

        return inputTexture;
    }

    public final void loadShaders() {
        // Runs only while the program or the texture is missing, and deletes any earlier program
        // first; if the camera is not in state 3 no texture is made, so the next call rebuilds the
        // program.
        if(-1 == this.programId || this.textureId == -1) {
            if(-1 != this.programId) {
                GLES20.glDeleteProgram(this.programId);
            }
            this.programId = android.support.v4.media.session.AppStaticHelper.createProgram("attribute vec4 v_Position;\nattribute vec2 f_Position;\nvarying vec2 ft_Position;\nvoid main() {\n  ft_Position = f_Position;\n  gl_Position = v_Position;\n}\n", "precision mediump float;\nvarying vec2 ft_Position;\nuniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor=texture2D(sTexture, ft_Position);\n}\n");
            this.positionAttrib = GLES20.glGetAttribLocation(this.programId, "v_Position");
            this.texCoordAttrib = GLES20.glGetAttribLocation(this.programId, "f_Position");
            this.textureUniform = GLES20.glGetUniformLocation(this.programId, "sTexture");
            android.support.v4.media.session.AppStaticHelper.checkGlError("loadShaders");
            if(CameraHolder.getInstance().state == 3) {
                PreviewSize previewSize;
                if((previewSize = CameraHolder.getInstance().previewSize) != null) {
                    int first = previewSize.rotation;
                    int second = previewSize.orientation;
                    CameraHolder.getInstance().isSupported();
                    // The smaller preview dimension becomes the width, so 1280 and 720 give a
                    // 720x1280 target; without a preview, the size keeps its last value, -1 at
                    // first.
                    this.viewWidth = Math.min(first, second);
                    this.viewHeight = Math.max(first, second);
                }
            }

            if(CameraHolder.getInstance().state == 3) {
                int[] bufferIds = new int[1];
                GLES20.glGenBuffers(1, bufferIds, 0);
                this.vertexBufferId = bufferIds[0];
                GLES20.glBindBuffer(34962, bufferIds[0]);
                // Allocates 8+8 floats = 64 bytes, then fills positions at byte 0 and texture
                // coordinates at byte 32, the offsets renderTexture points to.
                GLES20.glBufferData(34962, this.vertexCoords.length * 4 + this.texCoords.length * 4, null, 35044);
                GLES20.glBufferSubData(34962, 0, this.vertexCoords.length * 4, this.vertexBuffer);
                GLES20.glBufferSubData(34962, this.vertexCoords.length * 4, this.texCoords.length * 4, this.texCoordBuffer);
                int[] ids = new int[1];
                GLES20.glGenFramebuffers(1, ids, 0);
                this.framebufferId = ids[0];
                GLES20.glBindFramebuffer(36160, ids[0]);

                ids = new int[1];
                // The color target is an RGBA texture of the view size with no initial data,
                // linear filtering and clamped edges, attached to the framebuffer.
                GLES20.glGenTextures(1, ids, 0);
                this.textureId = ids[0];
                GLES20.glBindTexture(3553, ids[0]);
                GLES20.glTexParameteri(3553, 10241, 9729);
                GLES20.glTexParameteri(3553, 10240, 9729);
                GLES20.glTexParameteri(3553, 10242, 33071);
                GLES20.glTexParameteri(3553, 10243, 33071);
                GLES20.glTexImage2D(3553, 0, 6408, this.viewWidth, this.viewHeight, 0, 6408, 5121, null);
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureId, 0);
                // An incomplete framebuffer is only logged; the handles are kept.
                if(GLES20.glCheckFramebufferStatus(36160) != 36053) {
                    Log.d("GL_DEBUG", "FBO render Error!!!!");
                }

                GLES20.glBindTexture(3553, 0);
                GLES20.glBindFramebuffer(36160, 0);
                GLES20.glBindBuffer(34962, 0);
                android.support.v4.media.session.AppStaticHelper.checkGlError("FBO render created error");
            }
        }

    }

    /**
     * Deletes each created object and sets its handle back to -1, so a second call deletes nothing
     * and a later loadShaders builds everything again.
     */
    public final void release() {
        if(-1 != this.programId) {
            GLES20.glDeleteProgram(this.programId);
            this.programId = -1;
        }

        if(this.textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = -1;
        }

        if(this.framebufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{this.framebufferId}, 0);
            this.framebufferId = -1;
        }

        if(this.vertexBufferId != -1) {
            GLES20.glDeleteBuffers(1, new int[]{this.vertexBufferId}, 0);
            this.vertexBufferId = -1;
        }

    }
}
