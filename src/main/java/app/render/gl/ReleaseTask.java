/*
 * Runs one of three camera-renderer jobs, chosen by the type given at construction. Type 0
 * initialises the owner's beauty model. Type 1 deletes the GL programs, textures and buffers held
 * by the owner's overlay, filter-group, mosaic, sticker, overlay-filter and beauty stages. Any
 * other type releases the camera and the surface texture and pauses the beauty model. Type 1 makes
 * GLES20 calls, so it must run where the owner's GL context is current.
 */
package app.render.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import camera.CameraHolder;
import facebeauty.MirrorFilter;
import fonts.FontRequest;
import facebeauty.render.FaceBeautyFilter;
import facebeauty.render.FaceBeautyRenderer;
import facebeauty.render.ScreenQuad;
import facebeauty.render.SkinSmoothStage;
import facebeauty.render.WatermarkRenderer;

public final class ReleaseTask implements Runnable {
    /**
     * Selects the job in run: 0, 1, or any other value for the camera release path.
     */
    public final int type;
    public final CameraRenderer owner;

    public ReleaseTask(CameraRenderer owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                this.owner.beautyModel.init();
                return;
            // Each stage is skipped when null, and each handle is deleted only when it is not -1
            // and is then set to -1, so a second run deletes nothing.
            case 1: {
                CameraRenderer owner = this.owner;
                OverlayRenderer quadRenderer = owner.overlayRenderer;
                if(quadRenderer != null) {
                    int programId = quadRenderer.program;
                    if(-1 != programId) {
                        GLES20.glDeleteProgram(programId);
                        quadRenderer.program = -1;
                    }
                    int vertexBufferId = quadRenderer.vertexBufferId;
                    if(vertexBufferId != -1) {
                        GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
                        quadRenderer.vertexBufferId = -1;
                    }
                }
                FontRequest filterChain = owner.filterGroup;
                // tertiary must hold a MirrorFilter or null, or the cast throws
                // ClassCastException.
                MirrorFilter renderTarget = (MirrorFilter) filterChain.tertiary;
                if(renderTarget != null) {
                    int programId = renderTarget.program;
                    if(-1 != programId) {
                        GLES20.glDeleteProgram(programId);
                        renderTarget.program = -1;
                    }
                    int textureId = renderTarget.outputTexture;
                    if(textureId != -1) {
                        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        renderTarget.outputTexture = -1;
                    }
                    int vertexBufferId = renderTarget.bufferId;
                    if(vertexBufferId != -1) {
                        GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
                        renderTarget.bufferId = -1;
                    }
                }
                ScreenQuad screenQuad = owner.mosaicFilter;
                if(screenQuad != null) {
                    int programId = screenQuad.program;
                    if(-1 != programId) {
                        GLES20.glDeleteProgram(programId);
                        screenQuad.program = -1;
                    }
                    int textureId = screenQuad.outputTexture;
                    if(textureId != -1) {
                        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        screenQuad.outputTexture = -1;
                    }
                    int vertexBufferId = screenQuad.quadBuffer;
                    if(vertexBufferId != -1) {
                        GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
                        screenQuad.quadBuffer = -1;
                    }
                }
                // The two FboRenderers in quaternary and quinary free their own objects through
                // release.
                FboRenderer firstFbo = (FboRenderer) filterChain.quaternary;
                if(firstFbo != null) {
                    firstFbo.release();
                }
                FboRenderer secondFbo = (FboRenderer) filterChain.quinary;
                if(secondFbo != null) {
                    secondFbo.release();
                }
                FaceBeautyFilter beautyFilter = owner.stickerFilter;
                if(beautyFilter != null) {
                    beautyFilter.release();
                }
                SkinSmoothStage skinSmoothStage = owner.overlayFilter;
                if(skinSmoothStage != null) {
                    skinSmoothStage.release();
                }
                // Read through owner.filterGroup again, the same object held in filterChain.
                WatermarkRenderer watermarkRenderer = (WatermarkRenderer) owner.filterGroup.secondary;
                if(watermarkRenderer != null) {
                    watermarkRenderer.release();
                }
                FaceBeautyRenderer faceBeautyRenderer = owner.beautyFilter;
                if(faceBeautyRenderer != null) {
                    int programId = faceBeautyRenderer.program;
                    if(-1 != programId) {
                        GLES20.glDeleteProgram(programId);
                        faceBeautyRenderer.program = -1;
                    }
                    int textureId = faceBeautyRenderer.outputTexture;
                    if(textureId != -1) {
                        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        faceBeautyRenderer.outputTexture = -1;
                    }
                    int vertexBufferId = faceBeautyRenderer.vertexBufferId;
                    if(vertexBufferId != -1) {
                        GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
                        faceBeautyRenderer.vertexBufferId = -1;
                    }
                }
                return;
            }
            default: {
                CameraRenderer owner = this.owner;
                try {
                    // A failure releasing the camera is printed and ignored, so the surface
                    // texture and the beauty model are still handled.
                    CameraHolder.getInstance().release();
                } catch(Exception e) {
                    e.printStackTrace();
                }
                SurfaceTexture surfaceTexture = owner.surfaceTexture;
                if(surfaceTexture != null) {
                    surfaceTexture.release();
                    // Nulled after release so a later run skips it.
                    owner.surfaceTexture = null;
                }
                owner.beautyModel.onPause();
                return;
            }
        }
    }
}
