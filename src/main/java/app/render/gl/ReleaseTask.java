package app.render.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import camera.CameraHolder;
import chain.FilterChain;
import facebeauty.render.FaceBeautyFilter;
import facebeauty.render.FaceBeautyRenderer;
import facebeauty.render.RenderTarget;
import facebeauty.render.ScreenQuad;
import facebeauty.render.SkinSmoothStage;
import facebeauty.render.WatermarkRenderer;

/**
 * The type selects the work: 0 initialises the renderer, 1 deletes GL objects, and any other value
 * releases the camera and surface texture.
 */
public final class ReleaseTask implements Runnable {
    public final int type;
    public final CameraRenderer owner;

    public ReleaseTask(CameraRenderer owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * GLES20 calls act on the context that is current on the calling thread, so this must run on
     * the renderer's GL thread.
     */
    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                this.owner.renderer.init();
                return;
            // Every handle is reset to -1 after deletion and skipped when already -1, so running
            // this again deletes nothing twice.
            case 1: {
                CameraRenderer owner = this.owner;
                QuadRenderer quadRenderer = owner.quadRenderer;
                if(quadRenderer != null) {
                    int programId = quadRenderer.programId;
                    if(-1 != programId) {
                        GLES20.glDeleteProgram(programId);
                        quadRenderer.programId = -1;
                    }
                    int vertexBufferId = quadRenderer.vertexBufferId;
                    if(vertexBufferId != -1) {
                        GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
                        quadRenderer.vertexBufferId = -1;
                    }
                }
                FilterChain filterChain = owner.filterChain;
                RenderTarget renderTarget = (RenderTarget) filterChain.renderTarget;
                if(renderTarget != null) {
                    int programId = renderTarget.programId;
                    if(-1 != programId) {
                        GLES20.glDeleteProgram(programId);
                        renderTarget.programId = -1;
                    }
                    int textureId = renderTarget.textureId;
                    if(textureId != -1) {
                        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        renderTarget.textureId = -1;
                    }
                    int vertexBufferId = renderTarget.vertexBufferId;
                    if(vertexBufferId != -1) {
                        GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
                        renderTarget.vertexBufferId = -1;
                    }
                }
                ScreenQuad screenQuad = (ScreenQuad) filterChain.screenQuad;
                if(screenQuad != null) {
                    int programId = screenQuad.programId;
                    if(-1 != programId) {
                        GLES20.glDeleteProgram(programId);
                        screenQuad.programId = -1;
                    }
                    int textureId = screenQuad.textureId;
                    if(textureId != -1) {
                        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        screenQuad.textureId = -1;
                    }
                    int vertexBufferId = screenQuad.vertexBufferId;
                    if(vertexBufferId != -1) {
                        GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
                        screenQuad.vertexBufferId = -1;
                    }
                }
                // Both FBOs are released through FboRenderer.release, which also deletes their
                // framebuffers.
                FboRenderer firstFbo = (FboRenderer) filterChain.firstFbo;
                if(firstFbo != null) {
                    firstFbo.release();
                }
                FboRenderer secondFbo = (FboRenderer) filterChain.secondFbo;
                if(secondFbo != null) {
                    secondFbo.release();
                }
                FaceBeautyFilter beautyFilter = owner.beautyFilter;
                if(beautyFilter != null) {
                    beautyFilter.release();
                }
                SkinSmoothStage skinSmoothStage = owner.skinSmoothStage;
                if(skinSmoothStage != null) {
                    skinSmoothStage.release();
                }
                WatermarkRenderer watermarkRenderer = owner.watermarkRenderer;
                if(watermarkRenderer != null) {
                    watermarkRenderer.release();
                }
                FaceBeautyRenderer faceBeautyRenderer = owner.faceBeautyRenderer;
                if(faceBeautyRenderer != null) {
                    int programId = faceBeautyRenderer.programId;
                    if(-1 != programId) {
                        GLES20.glDeleteProgram(programId);
                        faceBeautyRenderer.programId = -1;
                    }
                    int textureId = faceBeautyRenderer.textureId;
                    if(textureId != -1) {
                        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        faceBeautyRenderer.textureId = -1;
                    }
                    int vertexBufferId = faceBeautyRenderer.vertexBufferId;
                    if(vertexBufferId != -1) {
                        GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
                        faceBeautyRenderer.vertexBufferId = -1;
                    }
                }
                return;
            }
            // A camera release failure is only logged, so the surface texture and renderer pause
            // still happen.
            default: {
                CameraRenderer owner = this.owner;
                try {
                    CameraHolder.getInstance().releaseCamera();
                } catch(Exception e) {
                    e.printStackTrace();
                }
                SurfaceTexture surfaceTexture = owner.surfaceTexture;
                if(surfaceTexture != null) {
                    surfaceTexture.release();
                    // Clearing the field makes a second run skip the release.
                    owner.surfaceTexture = null;
                }
                owner.renderer.onPause();
                return;
            }
        }
    }
}
