/*
 * Turns each camera frame into the on-screen preview and into the texture handed to a push or
 * record sink, as a GLSurfaceView renderer fed by a SurfaceTexture over an external OES texture.
 * onFrameAvailable marks a frame pending and requests a render. onDrawFrame latches the frame with
 * updateTexImage, runs it through the beauty model and the filter group, and passes the result to
 * drawFrame. drawFrame can pixelate the frame, feed the sink, composite remote and local frames in
 * previewMode 2 and apply the watermark, then draws through the overlay renderer. onSurfaceCreated
 * must come before onSurfaceChanged: it makes the camera texture and resets GL ids, and
 * onSurfaceChanged then builds the programs, buffers and framebuffers, sized from the surface and
 * the camera preview, that drawFrame checks before each pass.
 */
package app.render.gl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.support.v4.media.session.AppStaticHelper;
import android.util.Log;

import app.context.AppContext;
import com.elbetix.R;
import media.buffers.FrameBuffer;
import media.buffers.StreamSession;
import camera.CameraHolder;
import camera.PreviewSize;
import com.elbetix.utils.MultiTaskHandler;
import com.media.laifeng.ui.RenderSurfaceView;
import com.dorsara.bytedeffect.ByteEffectModel;
import app.state2.AppGlobals;
import render.CustomVideoRenderHandler;
import facebeauty.render.FaceBeautyFilter;
import facebeauty.render.FaceBeautyRenderer;
import facebeauty.MirrorFilter;
import facebeauty.render.ScreenQuad;
import facebeauty.render.SkinSmoothStage;
import facebeauty.render.WatermarkRenderer;
import fonts.FontRequest;
import app.pklayout.PkLayoutItem;
import config.CameraConfig;
import app.pk2.PkStreamController;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements both callbacks, so one object receives camera frames and renders them. The
 * frameAvailable handshake between the two is guarded by synchronizing on this instance.
 */
public final class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Stream names looked up through effectResolver.getFrame. Index 0 is always read, and in the
     * 10400 composition index 1 as well. Their order is matched against the first PkLayoutItem in
     * effectParams.
     */
    public ArrayList effectNames;
    /**
     * Receives the texture id produced each frame. In previewMode 2 its taskTarget is cast to
     * PkStreamController without a check, so it must be one.
     */
    public MultiTaskHandler outputSink;
    /**
     * Only the value 10400 is tested. It selects the two-remote composition in both
     * onSurfaceChanged and drawFrame; any other value leads to the single-remote composition.
     */
    public int effectType;
    /**
     * List of PkLayoutItem. The roomId of element 0 decides the order of the two remote frames,
     * and the whole list is handed to the sticker filter as its layout items.
     */
    public ArrayList effectParams;
    public EGLContext eglContext;
    /**
     * Remote frame fetched for effectNames[0] in the single-remote composition; it is set to null
     * on each frame that has no names.
     */
    public FrameBuffer currentFrame;
    /**
     * Created in onSurfaceCreated over textureId. updateTexImage on it has to run on the GL
     * thread, so onFrameAvailable only sets a flag.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Stays null until the first onSurfaceChanged that finds cameraConfig.ready. That null test
     * also marks the one-time setup of the watermark, mirror and FboRenderer shaders.
     */
    public OverlayRenderer overlayRenderer;
    /**
     * Surface size from the last onSurfaceChanged, passed each frame to the filter group and to
     * the watermark.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Maps a stream name to its latest FrameBuffer. When it is null, every remote frame counts as
     * absent.
     */
    public CustomVideoRenderHandler effectResolver;
    /**
     * Starts as the identity matrix and is refreshed from the SurfaceTexture whenever a new frame
     * is latched.
     */
    public final float[] transformMatrix;
    /**
     * Picks the composition height in onSurfaceChanged: 0 gives width*16/9, 2 gives width*8/9, and
     * anything else gives width*3/4. The constructor starts it at 2.
     */
    public int rotationMode;
    /**
     * Name of the external camera texture; it holds -1 until onSurfaceCreated generates it.
     */
    public int textureId;
    /**
     * Set by onFrameAvailable and cleared by onDrawFrame once the frame is latched. Both sides
     * hold the lock on this object while touching it.
     */
    public boolean frameAvailable;
    /**
     * When false, onDrawFrame does nothing at all, not even latching a pending frame.
     */
    public boolean processingEnabled;
    /**
     * Chooses the last flag passed to filterGroup.renderFrame. When true, nothing is drawn unless
     * the camera has a preview size.
     */
    public boolean useProcessedTexture;
    /**
     * Mode read by both callbacks. 1 sends the texture to the sink before compositing and skips
     * the watermark. 2 enables remote compositing, the PK push and full-frame overlay coordinates.
     */
    public int previewMode;
    /**
     * Gates the mosaic pass at the start of drawFrame; while false, the camera texture passes on
     * unpixelated.
     */
    public boolean pipelineReady;
    public final RenderSurfaceView surfaceView;
    public final StreamSession frameSource;
    public final FaceBeautyRenderer beautyFilter;
    public final SkinSmoothStage overlayFilter;
    public final FaceBeautyFilter stickerFilter;
    public final CameraConfig cameraConfig;
    /**
     * Holds filters in slots. primary is the watermark's effect list, secondary the watermark,
     * tertiary the mirror, and quaternary and quinary are FboRenderers. Callers cast each slot
     * without checking.
     */
    public final FontRequest filterGroup;
    public final ScreenQuad mosaicFilter;
    public final ByteEffectModel beautyModel;
    /** The local screen frames; the same session as frameSource, under the name the PK code uses. */
    public final StreamSession streamSession;
    /** Set to 1 once the PK / link-mic push of this renderer's stream succeeds. */
    public int publishState;
    /** Set to 1 once the link-mic mix of this renderer's stream is running. */
    public int mixState;
    /** Set once the beauty model has taken the surface size (SurfaceSizeTask). */
    public boolean isReset;

    /**
     * Builds only CPU-side objects; none of the GLES20 calls run here. GL resources wait for
     * onSurfaceCreated and onSurfaceChanged on the GL thread.
     */
    public CameraRenderer(RenderSurfaceView surfaceView) {
        this.transformMatrix = new float[16];
        Matrix.setIdentityM(transformMatrix, 0);
        this.rotationMode = 2;
        this.textureId = -1;
        this.frameAvailable = false;
        this.processingEnabled = true;
        this.useProcessedTexture = false;
        this.previewMode = 0;
        this.pipelineReady = false;
        this.surfaceView = surfaceView;
        Context context = surfaceView.getContext();
        frameSource = new StreamSession();
        // Both fields name one object, so frames written through either one are read by drawFrame
        // through frameSource.
        streamSession = frameSource;
        beautyFilter = new FaceBeautyRenderer();
        overlayFilter = new SkinSmoothStage();
        stickerFilter = new FaceBeautyFilter();
        cameraConfig = new CameraConfig();
        filterGroup = new FontRequest(4);
        mosaicFilter = new ScreenQuad();
        beautyModel = new ByteEffectModel(context);
    }

    /**
     * Passes the filtered camera texture through mosaic, composition and watermark stages, then
     * draws it through the overlay renderer. A stage runs only when its GL objects exist and, for
     * mosaic and composition, when the camera is in state 3 with a preview size. A skipped stage
     * leaves resultId unchanged, so the next stage reads the earlier texture.
     */
    public final void drawFrame(int texId) {
        // Each stage that runs overwrites this with the texture it rendered into.
        int resultId = texId;
        if (pipelineReady) {
            // Pixelate the frame into the mosaic filter's own texture
            ScreenQuad mosaicFilter = this.mosaicFilter;
            // All three ids are set by onSurfaceChanged. onSurfaceCreated resets program and
            // quadBuffer to -1, so after a new context this pass is skipped until they are
            // rebuilt. The framebuffer used here is the id stored in vertexBuffer.
            if (mosaicFilter.program != -1 && mosaicFilter.outputTexture != -1 && mosaicFilter.quadBuffer != -1
                    && CameraHolder.getInstance().state == 3 && CameraHolder.getInstance().previewSize != null) {
                // Renders at the mosaic filter's own width and height, not at the view size.
                GLES20.glViewport(0, 0, mosaicFilter.width, mosaicFilter.height);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(16640);
                GLES20.glUseProgram(mosaicFilter.program);
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, resultId);
                GLES20.glUniform1i(mosaicFilter.textureHandle, 0);
                GLES20.glBindBuffer(34962, mosaicFilter.quadBuffer);
                GLES20.glEnableVertexAttribArray(mosaicFilter.positionHandle);
                // Positions are two floats per vertex with an 8-byte stride from byte 0. Texture
                // coordinates use the same layout, starting at offset in the same buffer.
                GLES20.glVertexAttribPointer(mosaicFilter.positionHandle, 2, 5126, false, 8, 0);
                GLES20.glEnableVertexAttribArray(mosaicFilter.texCoordHandle);
                GLES20.glVertexAttribPointer(mosaicFilter.texCoordHandle, 2, 5126, false, 8, mosaicFilter.offset);
                GLES20.glBindFramebuffer(36160, mosaicFilter.vertexBuffer);
                // A four-vertex triangle strip covers the whole quad.
                GLES20.glDrawArrays(5, 0, 4);
                // Unbinding the buffer, texture and framebuffer keeps later stages from drawing
                // into the mosaic texture by accident.
                GLES20.glBindBuffer(34962, 0);
                GLES20.glBindTexture(3553, 0);
                GLES20.glBindFramebuffer(36160, 0);
                resultId = mosaicFilter.outputTexture;
            }
        }

        // The sink sees the texture before compositing. In mode 2 the pusher's primary or
        // secondary stream gets it, in mode 1 the sink's recording call does, and in mode 0
        // nothing is sent here.
        if (outputSink != null) {
            if (previewMode == 2) {
                PkStreamController pusher = (PkStreamController) outputSink.taskTarget;
                // pushType 2 routes to the primary stream and any other pushType to the secondary
                // one. If that stream is missing, the update is skipped.
                if (pusher.pushType == 2) {
                    if (pusher.getPrimaryStream() != null) {
                        pusher.getPrimaryStream().updateCaptureSize(resultId);
                    }
                } else if (pusher.getSecondaryStream() != null) {
                    pusher.getSecondaryStream().updateCaptureSize(resultId);
                }
            } else if (previewMode == 1) {
                outputSink.setRecordingProgress(resultId);
            }
        }

        FrameBuffer primaryBuffer = null;
        // Two-remote layout, which needs effectType 10400 and mode 2. Otherwise the branch below
        // handles mode 2 and does nothing in other modes.
        if (effectType == 10400 && stickerFilter != null && previewMode == 2) {
            FaceBeautyFilter stickerFilter = this.stickerFilter;
            FrameBuffer secondaryBuffer = null;
            if (effectNames != null && effectNames.size() > 0) {
                // Without layout items both remote buffers stay null, and the composition draws
                // placeholders in their place.
                if (effectParams != null && effectParams.size() > 0) {
                    // Orders the remote frames by the first layout item. If effectNames[0] matches
                    // its roomId, name 0 is primary and name 1 is secondary; otherwise they swap.
                    // With names [A, B] and roomId B, primary gets B's frame and secondary gets
                    // A's.
                    if (((String) effectNames.get(0)).equals(((PkLayoutItem) effectParams.get(0)).roomId)) {
                        primaryBuffer = effectResolver == null ? null : effectResolver.getFrame((String) effectNames.get(0));
                        if (effectNames.size() > 1 && effectResolver != null) {
                            secondaryBuffer = effectResolver.getFrame((String) effectNames.get(1));
                        }
                    } else {
                        secondaryBuffer = effectResolver == null ? null : effectResolver.getFrame((String) effectNames.get(0));
                        if (effectNames.size() > 1 && effectResolver != null) {
                            primaryBuffer = effectResolver.getFrame((String) effectNames.get(1));
                        }
                    }
                }
            }
            // Local screen frame. It is drawn last, so it sits above both remote frames.
            FrameBuffer sourceFrame = frameSource.getBuffer();
            if (stickerFilter.program != -1 && stickerFilter.outputTexture != -1 && stickerFilter.vertexBufferId != -1
                    && CameraHolder.getInstance().state == 3 && CameraHolder.getInstance().previewSize != null) {
                // The layout is fixed once from the two remote frame sizes, with readIndex and
                // writeIndex as width and height, and only after both frames are present.
                // onSurfaceChanged clears the two flags again.
                if (!(primaryBuffer == null || secondaryBuffer == null) && !(stickerFilter.firstLayoutReady && stickerFilter.secondLayoutReady)) {
                    stickerFilter.firstLayoutReady = true;
                    stickerFilter.secondLayoutReady = true;
                    Log.i("mZegoApi", "draw ");
                    stickerFilter.updateLayout(primaryBuffer.readIndex, primaryBuffer.writeIndex, secondaryBuffer.readIndex, secondaryBuffer.writeIndex);
                }
                // Pass one: the camera texture fills the whole target at the sticker filter's view
                // size.
                GLES20.glViewport(0, 0, stickerFilter.viewWidth, stickerFilter.viewHeight);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(16640);
                GLES20.glUseProgram(stickerFilter.program);
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, resultId);
                GLES20.glUniform1i(stickerFilter.samplerHandle, 0);
                GLES20.glBindBuffer(34962, stickerFilter.vertexBufferId);
                GLES20.glEnableVertexAttribArray(stickerFilter.positionHandle);
                GLES20.glVertexAttribPointer(stickerFilter.positionHandle, 2, 5126, false, 8, 0);
                GLES20.glEnableVertexAttribArray(stickerFilter.texCoordHandle);
                GLES20.glVertexAttribPointer(stickerFilter.texCoordHandle, 2, 5126, false, 8, stickerFilter.texCoordOffset);
                // Every later draw in this branch lands in this framebuffer until it is unbound at
                // the end.
                GLES20.glBindFramebuffer(36160, stickerFilter.framebufferId);
                GLES20.glDrawArrays(5, 0, 4);
                GLES20.glBindBuffer(34962, 0);
                GLES20.glBindBuffer(34962, stickerFilter.vertexBufferId);
                GLES20.glEnableVertexAttribArray(stickerFilter.positionHandle);
                // Pass two reuses the same vertex buffer, with offsets that point at the primary
                // frame's quad.
                GLES20.glVertexAttribPointer(stickerFilter.positionHandle, 2, 5126, false, 8, stickerFilter.firstVertexOffset);
                GLES20.glEnableVertexAttribArray(stickerFilter.texCoordHandle);
                GLES20.glVertexAttribPointer(stickerFilter.texCoordHandle, 2, 5126, false, 8, stickerFilter.firstTexCoordOffset);
                // The texture is generated once and kept; later frames only re-specify its pixels.
                if (stickerFilter.firstTexture == -1) {
                    int[] ids = new int[1];
                    GLES20.glGenTextures(1, ids, 0);
                    GLES20.glBindTexture(3553, ids[0]);
                    // Linear min and mag filtering with clamp-to-edge on both axes. Without
                    // mipmaps, this lets GLES 2.0 sample textures whose sizes are not powers of
                    // two.
                    GLES20.glTexParameteri(3553, 10241, 9729);
                    GLES20.glTexParameteri(3553, 10240, 9729);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    stickerFilter.firstTexture = ids[0];
                }

                GLES20.glBindTexture(3553, stickerFilter.firstTexture);
                if (primaryBuffer != null && primaryBuffer.chunks[0] != null)
                {
                    // Uploads the whole frame from its first chunk as RGBA with one byte per
                    // channel, sized readIndex by writeIndex. Without a frame, the placeholder is
                    // uploaded instead.
                    GLES20.glTexImage2D(3553, 0, 6408, primaryBuffer.readIndex, primaryBuffer.writeIndex, 0, 6408, 5121, primaryBuffer.chunks[0]);
                } else {
                    stickerFilter.uploadPlaceholder();
                }

                // Source-alpha blending lets transparent pixels of the remote frame show the
                // camera layer below. Blending is switched off right after the draw.
                GLES20.glBlendFunc(770, 771);
                GLES20.glEnable(3042);
                GLES20.glDrawArrays(5, 0, 4);
                GLES20.glDisable(3042);
                GLES20.glBindBuffer(34962, 0);
                AppStaticHelper.checkGlError("draw_E");
                // Pass three draws the secondary frame in its own region, with the same lazy
                // texture and placeholder rule.
                GLES20.glBindBuffer(34962, stickerFilter.vertexBufferId);
                GLES20.glEnableVertexAttribArray(stickerFilter.positionHandle);
                GLES20.glVertexAttribPointer(stickerFilter.positionHandle, 2, 5126, false, 8, stickerFilter.secondVertexOffset);
                GLES20.glEnableVertexAttribArray(stickerFilter.texCoordHandle);
                GLES20.glVertexAttribPointer(stickerFilter.texCoordHandle, 2, 5126, false, 8, stickerFilter.secondTexCoordOffset);
                if (stickerFilter.secondTexture == -1) {
                    int[] ids = new int[1];
                    GLES20.glGenTextures(1, ids, 0);
                    GLES20.glBindTexture(3553, ids[0]);
                    GLES20.glTexParameteri(3553, 10241, 9729);
                    GLES20.glTexParameteri(3553, 10240, 9729);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    stickerFilter.secondTexture = ids[0];
                }

                GLES20.glBindTexture(3553, stickerFilter.secondTexture);
                if (secondaryBuffer != null && secondaryBuffer.chunks[0] != null) {
                    GLES20.glTexImage2D(3553, 0, 6408, secondaryBuffer.readIndex, secondaryBuffer.writeIndex, 0, 6408, 5121, secondaryBuffer.chunks[0]);
                } else {
                    stickerFilter.uploadPlaceholder();
                }

                GLES20.glBlendFunc(770, 771);
                GLES20.glEnable(3042);
                GLES20.glDrawArrays(5, 0, 4);
                GLES20.glDisable(3042);
                GLES20.glBindBuffer(34962, 0);
                AppStaticHelper.checkGlError("draw_E");
                // Pass four runs only when a local screen frame with data exists. Unlike the
                // remote passes, it has no placeholder.
                if (sourceFrame != null && sourceFrame.chunks[0] != null) {
                    GLES20.glBindBuffer(34962, stickerFilter.vertexBufferId);
                    GLES20.glEnableVertexAttribArray(stickerFilter.positionHandle);
                    GLES20.glVertexAttribPointer(stickerFilter.positionHandle, 2, 5126, false, 8, stickerFilter.screenVertexOffset);
                    GLES20.glEnableVertexAttribArray(stickerFilter.texCoordHandle);
                    GLES20.glVertexAttribPointer(stickerFilter.texCoordHandle, 2, 5126, false, 8, stickerFilter.screenTexCoordOffset);
                    if (stickerFilter.screenTexture == -1) {
                        int[] ids = new int[1];
                        GLES20.glGenTextures(1, ids, 0);
                        GLES20.glBindTexture(3553, ids[0]);
                        GLES20.glTexParameteri(3553, 10241, 9729);
                        GLES20.glTexParameteri(3553, 10240, 9729);
                        GLES20.glTexParameteri(3553, 10242, 33071);
                        GLES20.glTexParameteri(3553, 10243, 33071);
                        stickerFilter.screenTexture = ids[0];
                    }

                    GLES20.glBindTexture(3553, stickerFilter.screenTexture);
                    GLES20.glTexImage2D(3553, 0, 6408, sourceFrame.readIndex, sourceFrame.writeIndex, 0, 6408, 5121, sourceFrame.chunks[0]);
                    GLES20.glBlendFunc(770, 771);
                    GLES20.glEnable(3042);
                    GLES20.glDrawArrays(5, 0, 4);
                    GLES20.glDisable(3042);
                    GLES20.glBindBuffer(34962, 0);
                    AppStaticHelper.checkGlError("draw_E");
                }

                GLES20.glBindTexture(3553, 0);
                GLES20.glBindFramebuffer(36160, 0);
                // The composed framebuffer's texture replaces the camera texture for the stages
                // that follow.
                resultId = stickerFilter.outputTexture;
            }
        } else {
            // Single-remote layout, used in mode 2 when effectType is not 10400: the camera, then
            // one remote frame, then the local screen frame.
            FaceBeautyRenderer func = this.beautyFilter;
            if (func != null && previewMode == 2) {
                if (effectNames != null && effectNames.size() > 0) {
                    // Only effectNames[0] is used here, and its frame is kept in currentFrame.
                    currentFrame = effectResolver != null ? effectResolver.getFrame((String) effectNames.get(0)) : null;
                } else {
                    currentFrame = null;
                }
                FrameBuffer secondaryBuffer2 = this.currentFrame;
                FrameBuffer screenBuffer = this.frameSource.getBuffer();
                if (func.program != -1 && func.outputTexture != -1 && func.vertexBufferId != -1
                        && CameraHolder.getInstance().state == 3 && CameraHolder.getInstance().previewSize != null) {

                    // The layout is set once from the first available remote frame's size.
                    // onSurfaceChanged clears layoutReady, so a new surface computes it again.
                    if (!func.layoutReady && secondaryBuffer2 != null) {
                        func.layoutReady = true;
                        func.updateLayout(secondaryBuffer2.readIndex, secondaryBuffer2.writeIndex);
                    }
                    GLES20.glViewport(0, 0, func.viewWidth, func.viewHeight);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    GLES20.glClear(16640);
                    GLES20.glUseProgram(func.program);
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, resultId);
                    GLES20.glUniform1i(func.samplerHandle, 0);
                    GLES20.glBindBuffer(34962, func.vertexBufferId);
                    GLES20.glEnableVertexAttribArray(func.positionHandle);
                    GLES20.glVertexAttribPointer(func.positionHandle, 2, 5126, false, 8, 0);
                    GLES20.glEnableVertexAttribArray(func.texCoordHandle);
                    GLES20.glVertexAttribPointer(func.texCoordHandle, 2, 5126, false, 8, func.texCoordOffset);
                    GLES20.glBindFramebuffer(36160, func.framebufferId);
                    GLES20.glDrawArrays(5, 0, 4);
                    GLES20.glBindBuffer(34962, 0);
                    // The remote pass runs only when that frame has pixel data; without it, the
                    // camera layer is left uncovered.
                    if (secondaryBuffer2 != null && secondaryBuffer2.chunks[0] != null) {
                        GLES20.glBindBuffer(34962, func.vertexBufferId);
                        GLES20.glEnableVertexAttribArray(func.positionHandle);
                        GLES20.glVertexAttribPointer(func.positionHandle, 2, 5126, false, 8, func.coverVertexOffset);
                        GLES20.glEnableVertexAttribArray(func.texCoordHandle);
                        GLES20.glVertexAttribPointer(func.texCoordHandle, 2, 5126, false, 8, func.coverTexCoordOffset);
                        if (func.coverTexture == -1) {
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            GLES20.glBindTexture(3553, ids[0]);
                            GLES20.glTexParameteri(3553, 10241, 9729);
                            GLES20.glTexParameteri(3553, 10240, 9729);
                            GLES20.glTexParameteri(3553, 10242, 33071);
                            GLES20.glTexParameteri(3553, 10243, 33071);
                            func.coverTexture = ids[0];
                        }

                        GLES20.glBindTexture(3553, func.coverTexture);
                        if (secondaryBuffer2 != null && secondaryBuffer2.chunks[0] != null) {
                            GLES20.glTexImage2D(3553, 0, 6408, secondaryBuffer2.readIndex, secondaryBuffer2.writeIndex, 0, 6408, 5121, secondaryBuffer2.chunks[0]);
                        } else {
                            // No frame: fall back to a cover image cropped to 9:16
                            if (func.textureRef == null || func.textureRef.get() == null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inScaled = false;
                                Resources res = AppContext.getInstance().context.getResources();
                                AppGlobals.billingClient.getClass();
                                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.drawable_039c, options);
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                float radio = 1.0F * (float) width / (float) height;
                                int xOffset = 0;
                                int yOffset = 0;
                                if ((double) radio > 0.5625D) {
                                    xOffset = width - height * 9 / 16;
                                } else {
                                    yOffset = height - width * 16 / 9;
                                }

                                if (xOffset < 0) {
                                    xOffset = 0;
                                }

                                if (yOffset < 0) {
                                    yOffset = 0;
                                }

                                func.textureRef = new WeakReference<>(Bitmap.createBitmap(bitmap, xOffset / 2, yOffset / 2, width - xOffset, height - yOffset));
                            }

                            GLUtils.texImage2D(3553, 0, func.textureRef.get(), 0);
                        }

                        GLES20.glBlendFunc(770, 771);
                        GLES20.glEnable(3042);
                        GLES20.glDrawArrays(5, 0, 4);
                        GLES20.glDisable(3042);
                        GLES20.glBindBuffer(34962, 0);
                        AppStaticHelper.checkGlError("draw_E");
                    } else {
                        AppGlobals.billingClient.getClass();
                    }
                    // The local screen frame is drawn on top, as in the two-remote branch.
                    if (screenBuffer != null && screenBuffer.chunks[0] != null) {
                        GLES20.glBindBuffer(34962, func.vertexBufferId);
                        GLES20.glEnableVertexAttribArray(func.positionHandle);
                        GLES20.glVertexAttribPointer(func.positionHandle, 2, 5126, false, 8, func.screenVertexOffset);
                        GLES20.glEnableVertexAttribArray(func.texCoordHandle);
                        GLES20.glVertexAttribPointer(func.texCoordHandle, 2, 5126, false, 8, func.screenTexCoordOffset);
                        if (func.screenTexture == -1) {
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            GLES20.glBindTexture(3553, ids[0]);
                            GLES20.glTexParameteri(3553, 10241, 9729);
                            GLES20.glTexParameteri(3553, 10240, 9729);
                            GLES20.glTexParameteri(3553, 10242, 33071);
                            GLES20.glTexParameteri(3553, 10243, 33071);
                            func.screenTexture = ids[0];
                        }

                        GLES20.glBindTexture(3553, func.screenTexture);
                        GLES20.glTexImage2D(3553, 0, 6408, screenBuffer.readIndex, screenBuffer.writeIndex, 0, 6408, 5121, screenBuffer.chunks[0]);
                        GLES20.glBlendFunc(770, 771);
                        GLES20.glEnable(3042);
                        GLES20.glDrawArrays(5, 0, 4);
                        GLES20.glDisable(3042);
                        GLES20.glBindBuffer(34962, 0);
                        AppStaticHelper.checkGlError("draw_E");
                    }

                    GLES20.glBindTexture(3553, 0);
                    GLES20.glBindFramebuffer(36160, 0);
                    // This composition's output texture becomes resultId for the watermark and the
                    // screen.
                    resultId = func.outputTexture;
                }
            }
        }

        // Mode 1 already fed the sink above and gets no watermark. Other modes apply the watermark
        // and then give the sink the final texture, so in mode 2 both the PK stream and the sink
        // receive a texture each frame.
        if (previewMode != 1) {
            WatermarkRenderer watermark = (WatermarkRenderer) filterGroup.secondary;
            if (watermark != null) {
                // The watermark returns the texture id to carry on with; false is passed as its
                // last argument.
                resultId = watermark.render(viewWidth, viewHeight, resultId, false);
            }
            if (outputSink != null) {
                outputSink.setRecordingProgress(resultId);
            }
        }

        // The final pass to the view needs a size and a vertex buffer from onSurfaceChanged.
        // onSurfaceCreated resets the buffer id to -1, so nothing is drawn with an id from an old
        // context.
        OverlayRenderer overlayRenderer = this.overlayRenderer;
        if (overlayRenderer != null) {
            // The input texture is stored even when the draw below is skipped.
            overlayRenderer.inputTexture = resultId;
            if (overlayRenderer.viewWidth > 0 && overlayRenderer.viewHeight > 0 && overlayRenderer.vertexBufferId != -1) {
                AppStaticHelper.checkGlError("draw_S");
                // Draws at the surface size passed to onSurfaceChanged, using the texture
                // coordinates computed there to fit or flip the frame.
                GLES20.glViewport(0, 0, overlayRenderer.viewWidth, overlayRenderer.viewHeight);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(16640);
                GLES20.glUseProgram(overlayRenderer.program);
                GLES20.glBindBuffer(34962, overlayRenderer.vertexBufferId);
                GLES20.glEnableVertexAttribArray(overlayRenderer.positionHandle);
                GLES20.glVertexAttribPointer(overlayRenderer.positionHandle, 2, 5126, false, 8, 0);
                GLES20.glEnableVertexAttribArray(overlayRenderer.texCoordHandle);
                GLES20.glVertexAttribPointer(overlayRenderer.texCoordHandle, 2, 5126, false, 8, overlayRenderer.texCoordOffset);
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, overlayRenderer.inputTexture);
                GLES20.glUniform1i(overlayRenderer.samplerHandle, 0);
                GLES20.glDrawArrays(5, 0, 4);
                GLES20.glBindBuffer(34962, 0);
                AppStaticHelper.checkGlError("draw_E");
            }
        }

    }

    /**
     * Runs on the GL thread for each requested render. It latches any pending camera frame and
     * lets the beauty model process the external texture at the preview size. It can then pass the
     * result through the quinary FboRenderer before the filter group and drawFrame run. Any
     * exception, including one from a null preview size at the beauty step, is printed and the
     * frame is skipped.
     */
    @Override
    public final void onDrawFrame(GL10 gl) {
        try {
            if (processingEnabled) {
                // The flag is read and cleared under the same lock onFrameAvailable uses. A frame
                // that arrives meanwhile waits for the lock, sets the flag again and is latched on
                // the next render.
                synchronized (this) {
                    if (frameAvailable) {
                        // updateTexImage needs the GL context that owns the texture, which is why
                        // it runs here and not in onFrameAvailable.
                        surfaceTexture.updateTexImage();
                        surfaceTexture.getTransformMatrix(transformMatrix);
                        frameAvailable = false;
                    }
                }
                // The preview size's rotation and orientation are passed as the frame dimensions,
                // as in onSurfaceChanged.
                int processedTex = beautyModel.processTexture(textureId, CameraHolder.getInstance().previewSize.rotation, CameraHolder.getInstance().previewSize.orientation, 0);
                FboRenderer wrapper = (FboRenderer) filterGroup.quinary;
                if (wrapper != null) {
                    processedTex = wrapper.renderTexture(processedTex);
                }

                // The filter group gets true when useProcessedTexture is false and false
                // otherwise. In the second case a missing preview size skips drawing entirely.
                if (!useProcessedTexture) {
                    drawFrame(filterGroup.renderFrame(processedTex, viewWidth, viewHeight, previewMode, true));
                } else if (CameraHolder.getInstance().previewSize != null) {
                    drawFrame(filterGroup.renderFrame(processedTex, viewWidth, viewHeight, previewMode, false));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the GL thread after onSurfaceCreated and on every size change. It applies the camera
     * config, queues the beauty model's size task and stores the view size. GL objects are built
     * only when cameraConfig.ready: one-time shaders on the first such call, then composition,
     * skin-smooth, overlay and mosaic objects rebuilt on each call. If the config is not ready,
     * only the size fields change, and drawFrame's checks keep skipping the stages that were never
     * built.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        cameraConfig.applyConfig(surfaceView.getContext(), surfaceTexture);
        if (beautyModel != null) {
            // queueEvent runs the task later on this same GL thread, after this method returns.
            surfaceView.queueEvent(new SurfaceSizeTask(this, width, height));
        }

        viewWidth = width;
        viewHeight = height;
        if (cameraConfig.ready) {
            // overlayRenderer is null only before the first ready call, so this block runs once
            // per renderer. It builds the watermark and mirror programs and framebuffers and loads
            // shaders for both FboRenderers, the quinary one being used by onDrawFrame on each
            // frame.
            boolean firstSetup = this.overlayRenderer == null;
            FontRequest filterGroup = this.filterGroup;
            WatermarkRenderer watermark = (WatermarkRenderer) filterGroup.secondary;
            if (firstSetup) {
                // A pass-through shader pair: the vertex shader copies position and coordinates,
                // and the fragment shader samples uSampler.
                watermark.program = AppStaticHelper.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying   vec2 textureCoordinate;\nvoid main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n",
                        "precision mediump float;\nuniform sampler2D uSampler;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_FragColor = texture2D(uSampler, textureCoordinate);\n}\n");
                watermark.positionHandle = GLES20.glGetAttribLocation(watermark.program, "position");
                watermark.texCoordHandle = GLES20.glGetAttribLocation(watermark.program, "inputTextureCoordinate");
                watermark.samplerHandle = GLES20.glGetUniformLocation(watermark.program, "uSampler");
                AppStaticHelper.checkGlError("FaceBeautyFennenEffect Create GL programme failed");
                if (CameraHolder.getInstance().state != 3) {
                    Log.d("DXD_DEBUG", "initSize() ===> not in Preview state");
                } else {
                    PreviewSize previewSize = CameraHolder.getInstance().previewSize;
                    if (previewSize == null) {
                        Log.d("DXD_DEBUG", "initSize() ===> cameraData is null");
                    } else {
                        int frameWidth = previewSize.rotation;
                        int frameHeight = previewSize.orientation;
                        CameraHolder.getInstance().isSupported();
                        // Width takes the smaller preview dimension and height the larger, so the
                        // frame is treated as portrait: 1920 and 1080 give 1080 wide by 1920 high.
                        watermark.frameWidth = Math.min(frameWidth, frameHeight);
                        watermark.frameHeight = Math.max(frameWidth, frameHeight);
                        // Eight floats of four bytes each take 32 bytes. The buffer uses native
                        // byte order so GL reads the floats correctly.
                        ByteBuffer buffer = ByteBuffer.allocateDirect(32);
                        buffer.order(ByteOrder.nativeOrder());
                        watermark.texCoordBuffer = buffer.asFloatBuffer();
                        // Texture coordinates in triangle-strip order: (0,0), (1,0), (0,1), (1,1).
                        watermark.texCoordBuffer.put(new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F});
                        watermark.texCoordBuffer.position(0);
                    }
                }
                Buffer vertices = watermark.vertexBuffer;
                if (CameraHolder.getInstance().state == 3) {
                    // bufferSize is the vertex data length in bytes, four per float, and the
                    // texture coordinates start right after the vertices. For 8 floats that is 32
                    // bytes, with texture coordinates at offset 32.
                    int size = watermark.bufferSize = vertices.capacity() * 4;
                    watermark.vertexOffset = 0;
                    watermark.texCoordOffset = size;
                    int[] bufferIds = new int[1];
                    GLES20.glGenBuffers(1, bufferIds, 0);
                    watermark.bufferId = bufferIds[0];
                    GLES20.glBindBuffer(34962, watermark.bufferId);
                    // Allocates four times bufferSize with no data. The two sub-data calls then
                    // write vertices at 0 and texture coordinates at bufferSize.
                    GLES20.glBufferData(34962, watermark.bufferSize * 4, (Buffer) null, 35044);
                    GLES20.glBufferSubData(34962, watermark.vertexOffset, watermark.bufferSize, vertices);
                    GLES20.glBufferSubData(34962, watermark.texCoordOffset, watermark.bufferSize, watermark.texCoordBuffer);
                    int[] frameIds = new int[1];
                    GLES20.glGenFramebuffers(1, frameIds, 0);
                    watermark.framebufferId = frameIds[0];
                    GLES20.glBindFramebuffer(36160, watermark.framebufferId);
                    int[] textureIds = new int[1];
                    GLES20.glGenTextures(1, textureIds, 0);
                    watermark.outputTexture = textureIds[0];
                    GLES20.glBindTexture(3553, watermark.outputTexture);
                    GLES20.glTexParameteri(3553, 10241, 9729);
                    GLES20.glTexParameteri(3553, 10240, 9729);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    // The output texture is allocated empty at the portrait frame size and
                    // attached as colour attachment 0, so watermark renders land in it.
                    GLES20.glTexImage2D(3553, 0, 6408, watermark.frameWidth, watermark.frameHeight, 0, 6408, 5121, (Buffer) null);
                    GLES20.glFramebufferTexture2D(36160, 36064, 3553, watermark.outputTexture, 0);
                    GLES20.glBindTexture(3553, 0);
                    // Binding 0 for the framebuffer, texture and buffer leaves nothing from this
                    // stage bound for the setup steps that follow.
                    GLES20.glBindFramebuffer(36160, 0);
                    GLES20.glBindBuffer(34962, 0);
                    AppStaticHelper.checkGlError("[FaceBeauty-Fennen] gl programme created error");
                }

                MirrorFilter mirror = (MirrorFilter) filterGroup.tertiary;
                mirror.program = AppStaticHelper.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying   vec2 textureCoordinate;\nvoid main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n",
                        "precision mediump float;\nuniform sampler2D uSampler;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_FragColor = texture2D(uSampler, textureCoordinate);\n}\n");
                mirror.positionHandle = GLES20.glGetAttribLocation(mirror.program, "position");
                mirror.texCoordHandle = GLES20.glGetAttribLocation(mirror.program, "inputTextureCoordinate");
                mirror.samplerHandle = GLES20.glGetUniformLocation(mirror.program, "uSampler");
                AppStaticHelper.checkGlError("FaceBeautyFennenEffect Create GL programme failed");
                if (CameraHolder.getInstance().state != 3) {
                    Log.d("DXD_DEBUG", "initSize() ===> not in Preview state");
                } else {
                    PreviewSize previewSize = CameraHolder.getInstance().previewSize;
                    if (previewSize == null) {
                        Log.d("DXD_DEBUG", "initSize() ===> cameraData is null");
                    } else {
                        int frameWidth = previewSize.rotation;
                        int frameHeight = previewSize.orientation;
                        CameraHolder.getInstance().isSupported();
                        mirror.frameWidth = Math.min(frameWidth, frameHeight);
                        mirror.frameHeight = Math.max(frameWidth, frameHeight);
                        // The texture coordinates match the watermark's. The third array negates
                        // every coordinate of the second, which turns the quad by 180 degrees.
                        mirror.texCoordBuffer = AppStaticHelper.createFloatBuffer(new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F,
                                1.0F, 1.0F});
                        mirror.vertexBuffer = AppStaticHelper.createFloatBuffer(new float[]{1.0F, -1.0F, 1.0F, 1.0F, -1.0F, -1.0F,
                                -1.0F, 1.0F});
                        mirror.flippedVertexBuffer = AppStaticHelper.createFloatBuffer(new float[]{-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F,
                                1.0F, -1.0F});
                    }
                }
                if (CameraHolder.getInstance().state == 3) {
                    int capacity = mirror.vertexBuffer.capacity();
                    int size = mirror.bufferSize = capacity * 4;
                    mirror.vertexOffset = 0;
                    mirror.texCoordOffset = size;
                    // Three regions of bufferSize bytes each: vertices at 0, texture coordinates
                    // at bufferSize, and the turned vertices at 2*bufferSize. With 8 floats these
                    // offsets are 0, 32 and 64 in a 96-byte buffer.
                    mirror.flippedVertexOffset = capacity * 8;
                    int[] bufferIds = new int[1];
                    GLES20.glGenBuffers(1, bufferIds, 0);
                    mirror.bufferId = bufferIds[0];
                    GLES20.glBindBuffer(34962, mirror.bufferId);
                    GLES20.glBufferData(34962, mirror.bufferSize * 3, (Buffer) null, 35044);
                    GLES20.glBufferSubData(34962, mirror.vertexOffset, mirror.bufferSize, mirror.vertexBuffer);
                    GLES20.glBufferSubData(34962, mirror.texCoordOffset, mirror.bufferSize, mirror.texCoordBuffer);
                    GLES20.glBufferSubData(34962, mirror.flippedVertexOffset, mirror.bufferSize, mirror.flippedVertexBuffer);
                    int[] frameIds = new int[1];
                    GLES20.glGenFramebuffers(1, frameIds, 0);
                    mirror.framebufferId = frameIds[0];
                    GLES20.glBindFramebuffer(36160, mirror.framebufferId);
                    int[] textureIds = new int[1];
                    GLES20.glGenTextures(1, textureIds, 0);
                    mirror.outputTexture = textureIds[0];
                    GLES20.glBindTexture(3553, mirror.outputTexture);
                    GLES20.glTexParameteri(3553, 10241, 9729);
                    GLES20.glTexParameteri(3553, 10240, 9729);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    GLES20.glTexImage2D(3553, 0, 6408, mirror.frameWidth, mirror.frameHeight, 0, 6408, 5121, (Buffer) null);
                    GLES20.glFramebufferTexture2D(36160, 36064, 3553, mirror.outputTexture, 0);
                    GLES20.glBindTexture(3553, 0);
                    GLES20.glBindFramebuffer(36160, 0);
                    GLES20.glBindBuffer(34962, 0);
                    AppStaticHelper.checkGlError("[FaceBeauty-Fennen] gl programme created error");
                }
                ((FboRenderer) filterGroup.quaternary).loadShaders();
                ((FboRenderer) filterGroup.quinary).loadShaders();
            }
            // Set again on every ready call, so the watermark always points at the filter group's
            // primary list.
            watermark.effects = (CopyOnWriteArrayList) filterGroup.primary;
            if (this.overlayRenderer == null) {
                this.overlayRenderer = new OverlayRenderer();
            }

            int h;
            // With width 1080, mode 0 gives 1920, mode 2 gives 960, and other values give 810.
            // Integer division truncates any remainder.
            if (rotationMode != 0) {
                if (rotationMode != 2) {
                    h = width * 3 / 4;
                } else {
                    h = width * 8 / 9;
                }
            } else {
                h = width * 16 / 9;
            }

            // Only one composition is rebuilt: the sticker filter for effectType 10400, otherwise
            // the beauty filter in mode 2. Any existing program is released before the new one is
            // made.
            if (effectType == 10400) {
                ArrayList effectData = effectParams;
                FaceBeautyFilter stickerFilter = this.stickerFilter;
                if (stickerFilter.program != -1) {
                    stickerFilter.release();
                }
                stickerFilter.viewWidth = width;
                stickerFilter.viewHeight = h;
                stickerFilter.layoutItems = effectData;
                // Cleared so that drawFrame takes the layout again from the first pair of remote
                // frames at the new size.
                stickerFilter.firstLayoutReady = false;
                stickerFilter.secondLayoutReady = false;
                stickerFilter.program = AppStaticHelper.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying   vec2 textureCoordinate;\nvoid main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n",
                        "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main() {\n  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n");
                stickerFilter.positionHandle = GLES20.glGetAttribLocation(stickerFilter.program, "position");
                stickerFilter.texCoordHandle = GLES20.glGetAttribLocation(stickerFilter.program, "inputTextureCoordinate");
                stickerFilter.samplerHandle = GLES20.glGetUniformLocation(stickerFilter.program, "inputImageTexture");
                AppStaticHelper.checkGlError("FaceBeautyFennenEffect Create GL programme failed");
                Log.i("mZegoApi", "prepare viewWidth=" + width + ",viewHeight=" + h);
                // The initial layout, before any remote frame arrives, uses 9 by 8 for both slots.
                // drawFrame replaces it with real frame sizes.
                stickerFilter.updateLayout(9, 8, 9, 8);
            } else if (previewMode == 2) {
                FaceBeautyRenderer beautyFilter = this.beautyFilter;
                if (beautyFilter.program != -1) {
                    beautyFilter.release();
                }

                beautyFilter.viewWidth = width;
                beautyFilter.viewHeight = h;
                beautyFilter.layoutReady = false;
                beautyFilter.program = AppStaticHelper.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying   vec2 textureCoordinate;\nvoid main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n", "precision mediump float;\nuniform sampler2D uSampler;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_FragColor = texture2D(uSampler, textureCoordinate);\n}\n");
                beautyFilter.positionHandle = GLES20.glGetAttribLocation(beautyFilter.program, "position");
                beautyFilter.texCoordHandle = GLES20.glGetAttribLocation(beautyFilter.program, "inputTextureCoordinate");
                beautyFilter.samplerHandle = GLES20.glGetUniformLocation(beautyFilter.program, "uSampler");
                AppStaticHelper.checkGlError("FaceBeautyFennenEffect Create GL programme failed");
                // An initial 9:16 layout for the single remote slot, kept until a real frame size
                // is known.
                beautyFilter.updateLayout(9.0F, 16.0F);
            }

            SkinSmoothStage overlayFilter = this.overlayFilter;
            if (overlayFilter.program != -1) {
                overlayFilter.release();
            }

            // Unlike the compositions, this stage uses the full surface height rather than h.
            overlayFilter.viewWidth = width;
            overlayFilter.viewHeight = height;
            overlayFilter.program = AppStaticHelper.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying   vec2 textureCoordinate;\nvoid main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n", "precision mediump float;\nuniform sampler2D uSampler;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_FragColor = texture2D(uSampler, textureCoordinate);\n}\n");
            GLES20.glGetAttribLocation(overlayFilter.program, "position");
            GLES20.glGetAttribLocation(overlayFilter.program, "inputTextureCoordinate");
            GLES20.glGetUniformLocation(overlayFilter.program, "uSampler");
            AppStaticHelper.checkGlError("FaceBeautyFennenEffect Create GL programme failed");
            int byteSize = overlayFilter.byteSize;
            if (CameraHolder.getInstance().state == 3) {
                FloatBuffer posBuf = AppStaticHelper.toFloatBuffer(new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F});
                AppStaticHelper.toFloatBuffer(new float[]{0.0F, -1.0F, 1.03F, -1.0F, 0.0F, 1.0F, 1.03F, 1.0F});
                FloatBuffer faceBuffer2 = AppStaticHelper.toFloatBuffer(new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F});
                int[] bufferIds = new int[1];
                GLES20.glGenBuffers(1, bufferIds, 0);
                overlayFilter.vertexBuffer = bufferIds[0];
                GLES20.glBindBuffer(34962, overlayFilter.vertexBuffer);
                // Makes room for four regions of byteSize bytes: positions at 0, then crop
                // coordinates, second positions and second coordinates at their own offsets.
                GLES20.glBufferData(34962, byteSize * 4, (Buffer) null, 35044);
                GLES20.glBufferSubData(34962, 0, byteSize, posBuf);
                FloatBuffer faceBuffer = AppStaticHelper.cropTextureCoords(0.0F, 0.0F, 1.0F, 1.0F, 9, 16, 9.0F, 16.0F);
                GLES20.glBufferSubData(34962, overlayFilter.cropCoordOffset, byteSize, faceBuffer);
                GLES20.glBufferSubData(34962, overlayFilter.secondVertexOffset, byteSize, faceBuffer2);
                GLES20.glBufferSubData(34962, overlayFilter.secondCoordOffset, byteSize, overlayFilter.texCoordData);
                GLES20.glBindBuffer(34962, 0);
                // The framebuffer and texture are made only once. Later surface changes reuse them
                // at the size they were first given.
                if (overlayFilter.framebufferId == -1) {
                    int[] frameIds = new int[1];
                    GLES20.glGenFramebuffers(1, frameIds, 0);
                    overlayFilter.framebufferId = frameIds[0];
                    GLES20.glBindFramebuffer(36160, overlayFilter.framebufferId);
                    int[] textureIds = new int[1];
                    GLES20.glGenTextures(1, textureIds, 0);
                    overlayFilter.outputTexture = textureIds[0];
                    GLES20.glBindTexture(3553, overlayFilter.outputTexture);
                    GLES20.glTexParameteri(3553, 10241, 9729);
                    GLES20.glTexParameteri(3553, 10240, 9729);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    GLES20.glTexImage2D(3553, 0, 6408, overlayFilter.viewWidth, overlayFilter.viewHeight, 0, 6408, 5121, (Buffer) null);
                    GLES20.glFramebufferTexture2D(36160, 36064, 3553, overlayFilter.outputTexture, 0);
                    GLES20.glBindTexture(3553, 0);
                    GLES20.glBindFramebuffer(36160, 0);
                }

                AppStaticHelper.checkGlError("[FaceBeauty-Fennen] gl programme created error");
            }

            OverlayRenderer overlayRenderer = this.overlayRenderer;
            if (overlayRenderer != null) {
                boolean fullFrame;
                // Mode 2 uses full-frame coordinates; other modes fit the camera frame into the
                // view.
                if (previewMode == 2) {
                    fullFrame = true;
                } else {
                    fullFrame = false;
                }

                // The old buffer is deleted before a new one is generated below, so each call
                // leaves one buffer behind.
                if (overlayRenderer.vertexBufferId != -1) {
                    GLES20.glDeleteBuffers(1, new int[]{overlayRenderer.vertexBufferId}, 0);
                }
                overlayRenderer.viewWidth = width;
                overlayRenderer.viewHeight = height;
                overlayRenderer.fullFrame = fullFrame;
                overlayRenderer.vertexBufferId = -1;
                coords:
                {
                    // Outside full-frame mode, fit the camera frame into the view
                    if (!fullFrame) {
                        PreviewSize initSize = CameraHolder.getInstance().previewSize;
                        if (initSize == null) {
                            // Without a preview size, the coordinate step is skipped and the
                            // buffer is filled from whatever vertexCoords and texCoordBuffer
                            // already hold.
                            break coords;
                        }

                        int frameWidth = initSize.rotation;
                        int frameHeight = initSize.orientation;
                        CameraHolder.getInstance().isSupported();
                        // From here on, width and height hold the portrait camera frame size, not
                        // the surface size. The surface size stays in the overlay's view fields.
                        width = Math.min(frameWidth, frameHeight);
                        height = Math.max(frameWidth, frameHeight);
                    }

                    if (overlayRenderer.fullFrame) {
                        // Full-frame coordinates span the whole texture with v flipped, so the
                        // first vertex samples v=1.
                        overlayRenderer.texCoordBuffer = AppStaticHelper.toFloatBuffer(new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F});
                    } else {
                        // These are the view-to-frame scale factors. When the width factor is at
                        // least the height factor, the frame is scaled by it and cropped top and
                        // bottom; otherwise it is cropped left and right.
                        float h2w = (float) overlayRenderer.viewWidth / (float) width;
                        float h2h = (float) overlayRenderer.viewHeight / (float) height;
                        if (h2w >= h2h) {
                            // Half the visible share of the frame height, centred on 0.5. With a
                            // 1080x1600 view and a 720x1280 frame, h2w is 1.5 and csBottom is
                            // 1600/1920/2 ≈ 0.417, giving top ≈ 0.917 and bottom ≈ 0.083.
                            float csBottom = (float) overlayRenderer.viewHeight / ((float) height * h2w) / 2.0F;
                            float top = csBottom + 0.5F;
                            float bottom = 0.5F - csBottom;
                            overlayRenderer.texCoordBuffer = AppStaticHelper.toFloatBuffer(new float[]{0.0F, top, 1.0F, top, 0.0F, bottom, 1.0F, bottom});
                        } else {
                            // Half the cropped share of the frame width. With a 1080x2400 view and
                            // a 720x1280 frame, h2h is 1.875 and csLeft is (1 - 1080/1350)/2 =
                            // 0.1, so u runs from 0.1 to 0.9.
                            float csLeft = (1.0F - (float) overlayRenderer.viewWidth / ((float) width * h2h)) / 2.0F;
                            float right = 1.0F - csLeft;
                            overlayRenderer.texCoordBuffer = AppStaticHelper.toFloatBuffer(new float[]{csLeft, 1.0F, right, 1.0F, csLeft, 0.0F, right, 0.0F});
                        }
                    }

                    // Vertex positions always come from the renderer's default quad; only the
                    // texture coordinates depend on the mode.
                    overlayRenderer.vertexCoords = overlayRenderer.defaultVertices;
                }

                int[] bufferIds = new int[1];
                GLES20.glGenBuffers(1, bufferIds, 0);
                overlayRenderer.vertexBufferId = bufferIds[0];
                GLES20.glBindBuffer(34962, overlayRenderer.vertexBufferId);
                int size = overlayRenderer.bufferSize;
                // Two regions of bufferSize bytes: vertices at 0 and texture coordinates at
                // texCoordOffset.
                GLES20.glBufferData(34962, size * 2, (Buffer) null, 35044);
                GLES20.glBufferSubData(34962, 0, size, overlayRenderer.vertexCoords);
                GLES20.glBufferSubData(34962, overlayRenderer.texCoordOffset, size, overlayRenderer.texCoordBuffer);
                GLES20.glBindBuffer(34962, 0);
            }

            ScreenQuad mosaicFilter = this.mosaicFilter;
            // The program is deleted and made again on each call. onSurfaceCreated sets it to -1,
            // so a fresh context does not delete an old id.
            if (mosaicFilter.program != -1) {
                GLES20.glDeleteProgram(mosaicFilter.program);
            }

            // The fragment shader snaps coordinates to 16-unit blocks on a 400 by 400 grid, 25
            // blocks per axis. For example, u=0.1 maps to 40, floors to 32, and samples at 0.08.
            mosaicFilter.program = AppStaticHelper.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying   vec2 TextureCoordsVarying;\nvoid main() {\n  gl_Position = position;\n  TextureCoordsVarying = inputTextureCoordinate.xy;\n}\n", "precision highp float;\nuniform sampler2D Texture;\nvarying vec2 TextureCoordsVarying;\nconst vec2 TexSize = vec2(400.0, 400.0);\nconst vec2 MosaicSize = vec2(16.0, 16.0);\nvoid main() {\n  vec2 intXY = vec2(TextureCoordsVarying.x * TexSize.x, TextureCoordsVarying.y * TexSize.y);\n  vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);\n  vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);\n  gl_FragColor = texture2D(Texture, UVMosaic);\n}\n");
            mosaicFilter.positionHandle = GLES20.glGetAttribLocation(mosaicFilter.program, "position");
            mosaicFilter.texCoordHandle = GLES20.glGetAttribLocation(mosaicFilter.program, "inputTextureCoordinate");
            mosaicFilter.textureHandle = GLES20.glGetUniformLocation(mosaicFilter.program, "Texture");
            AppStaticHelper.checkGlError("FaceBeautyFennenEffect Create GL programme failed");

            int quadSize = mosaicFilter.byteSize;
            if (CameraHolder.getInstance().state == 3) {
                FloatBuffer vertices = AppStaticHelper.toFloatBuffer(new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F});
                // The old quad buffer is deleted so only one remains. After onSurfaceCreated its
                // id is -1 and nothing is deleted.
                if (mosaicFilter.quadBuffer != -1) {
                    GLES20.glDeleteBuffers(1, new int[]{mosaicFilter.quadBuffer}, 0);
                }
                int[] bufferIds = new int[1];
                GLES20.glGenBuffers(1, bufferIds, 0);
                mosaicFilter.quadBuffer = bufferIds[0];
                GLES20.glBindBuffer(34962, mosaicFilter.quadBuffer);
                // Allocates six times quadSize, with vertices at 0 and vertexData at offset.
                GLES20.glBufferData(34962, 6 * quadSize, (Buffer) null, 35044);
                GLES20.glBufferSubData(34962, 0, quadSize, vertices);
                GLES20.glBufferSubData(34962, mosaicFilter.offset, quadSize, mosaicFilter.vertexData);
                GLES20.glBindBuffer(34962, 0);

                // The id stored in vertexBuffer is the mosaic framebuffer. It is made once,
                // together with its output texture at the filter's width and height.
                if (mosaicFilter.vertexBuffer == -1) {
                    int[] frameIds = new int[1];
                    GLES20.glGenFramebuffers(1, frameIds, 0);
                    mosaicFilter.vertexBuffer = frameIds[0];

                    GLES20.glBindFramebuffer(36160, mosaicFilter.vertexBuffer);
                    int[] textureIds = new int[1];
                    GLES20.glGenTextures(1, textureIds, 0);
                    mosaicFilter.outputTexture = textureIds[0];
                    GLES20.glBindTexture(3553, mosaicFilter.outputTexture);
                    GLES20.glTexParameteri(3553, 10241, 9729);
                    GLES20.glTexParameteri(3553, 10240, 9729);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    // The texture is allocated without data; drawFrame renders into it.
                    GLES20.glTexImage2D(3553, 0, 6408, mosaicFilter.width, mosaicFilter.height, 0, 6408, 5121, null);
                    GLES20.glFramebufferTexture2D(36160, 36064, 3553, mosaicFilter.outputTexture, 0);
                    GLES20.glBindTexture(3553, 0);
                    GLES20.glBindFramebuffer(36160, 0);
                }

                AppStaticHelper.checkGlError("[FaceBeauty-Fennen] gl programme created error");
            }
        }

    }

    /**
     * Runs on the GL thread when a context is created. It drops any old SurfaceTexture and creates
     * a new external texture with a SurfaceTexture that reports to this renderer. GL ids from a
     * previous context are marked absent, so onSurfaceChanged makes new ones instead of deleting
     * stale ones.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (surfaceTexture != null && surfaceTexture != null) {
            // The previous SurfaceTexture is released before a new one is bound to the new
            // texture.
            surfaceTexture.release();
            surfaceTexture = null;
        }

        int[] texIds = new int[1];
        GLES20.glGenTextures(1, texIds, 0);
        // This id is the camera texture that the beauty model reads in onDrawFrame.
        textureId = texIds[0];
        if (overlayRenderer != null) {
            overlayRenderer.vertexBufferId = -1;
        }
        mosaicFilter.program = -1;
        mosaicFilter.quadBuffer = -1;
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        // Depth test, face culling and blending are switched off; drawFrame enables blending only
        // around each composited layer.
        GLES20.glDisable(2929);
        GLES20.glDisable(2884);
        GLES20.glDisable(3042);
        GLES20.glActiveTexture(33984);
        // 36197 is the external OES target that SurfaceTexture writes into, and it gets linear
        // filtering and clamp-to-edge.
        GLES20.glBindTexture(36197, textureId);
        GLES20.glTexParameterf(36197, 10241, 9729.0F);
        GLES20.glTexParameterf(36197, 10240, 9729.0F);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);

        // Queued rather than run now, so the GL thread runs it after this callback returns.
        ReleaseTask media = new ReleaseTask(this, 0);
        surfaceView.queueEvent(media);
    }

    /**
     * May be called on a thread other than the GL thread. It only sets the flag under the lock and
     * asks the view to render, and onDrawFrame latches the frame.
     */
    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            frameAvailable = true;
        }
        surfaceView.requestRender();
    }

}
