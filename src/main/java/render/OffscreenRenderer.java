/*
 * Builds a 720 by 1280 offscreen framebuffer with a depth renderbuffer and a color texture, using
 * the one-element id arrays inherited from QuadRenderer. ensureFramebuffer deletes whatever those
 * arrays name, generates and attaches new objects, then rebinds the framebuffer that was bound
 * before. The caller's binding is therefore unchanged afterwards. As with any GLES20 call, it
 * needs a current GL context on the calling thread.
 */
package render;

import android.opengl.GLES20;

public final class OffscreenRenderer extends QuadRenderer {
    public int framebufferWidth;
    public int framebufferHeight;
    public int renderbufferName = -1;
    public int textureName = -1;

    public final void ensureFramebuffer() {
        // The size is fixed, so once both fields hold 720 and 1280 this block is skipped and later
        // calls do nothing.
        if (this.framebufferWidth != 720 && this.framebufferHeight != 1280) {
            this.framebufferWidth = 720;
            this.framebufferHeight = 1280;
            // Recreate the framebuffer with a depth renderbuffer and an RGBA color texture
            GLES20.glDeleteRenderbuffers(1, renderbuffers, 0);
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            GLES20.glDeleteTextures(1, textureIds, 0);
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            // The current framebuffer binding is saved so it can be restored at the end of this
            // block.
            int[] previousFramebuffer = new int[1];
            GLES20.glGetIntegerv(36006, previousFramebuffer, 0);
            GLES20.glBindFramebuffer(36160, framebuffers[0]);
            GLES20.glGenRenderbuffers(1, renderbuffers, 0);
            GLES20.glBindRenderbuffer(36161, renderbuffers[0]);
            // Depth storage uses the same width and height as the color texture, as required for
            // both to attach to one framebuffer.
            GLES20.glRenderbufferStorage(36161, 33189, this.framebufferWidth, this.framebufferHeight);
            GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, renderbuffers[0]);
            GLES20.glBindRenderbuffer(36161, 0);
            GLES20.glGenTextures(1, textureIds, 0);
            GLES20.glBindTexture(3553, textureIds[0]);
            // Passing null allocates the texture without data, so its pixels are undefined until
            // something renders into the framebuffer.
            GLES20.glTexImage2D(3553, 0, 6408, this.framebufferWidth, this.framebufferHeight, 0, 6408, 5121, null);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glBindTexture(3553, 0);
            // The texture is unbound before being attached as the color target, so no texture
            // stays bound once the block finishes.
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[0], 0);
            GLES20.glBindFramebuffer(36160, previousFramebuffer[0]);
        }
    }
}
