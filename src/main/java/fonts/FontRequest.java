/*
 * Serves as a multi-role holder whose kind decides what the five generic slots hold: kind 0 is a
 * font provider query with a joined cache key, kind 1 holds font-asset state for an animation
 * drawable, kind 2 holds a withdraw request and its fields, kind 3 holds a flying-message job, and
 * kind 5 points at the log directory. Any other kind given to the int constructor builds an OpenGL
 * render chain. renderFrame then passes a camera texture through an optional FBO pass, a mirror
 * pass and a watermark pass. Methods cast the slots to the types of one role, so they must only be
 * called on an instance of that role.
 */
package fonts;

import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import app.live.tasks.FlyingMessageManager;
import app.render.gl.FboRenderer;
import camera.CameraHolder;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;
import withdrawform.WithdrawField;
import withdrawform.WithdrawRequest;
import facebeauty.MirrorFilter;
import facebeauty.render.WatermarkRenderer;
import com.airbnb.lottie.utils.Logger;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class FontRequest {
    // Selects which role this instance plays; the generic slots below are used differently per role
    public final int kind;
    /**
     * Holds the provider authority (kind 0), the ".ttf" extension (kind 1), the withdraw request
     * (kind 2), the order string (kind 3), an empty string (kind 5), or a CopyOnWriteArrayList for
     * render kinds.
     */
    public Object primary;
    /**
     * Holds the package name (kind 0), the log directory path read by deleteLogFiles (kind 5), or
     * the WatermarkRenderer that renderFrame runs last for render kinds.
     */
    public final Object secondary;
    /**
     * Holds the query (kind 0), a HashMap (kind 1), the address field (kind 2), the payload (kind
     * 3), or the MirrorFilter that renderFrame draws through for render kinds.
     */
    public Object tertiary;
    /**
     * Holds the joined cache key (kind 0), the flying message manager (kind 3), or the true-flag
     * FboRenderer used for the preprocess pass for render kinds.
     */
    public Object quaternary;
    /**
     * Holds the certificate lists printed by toString (kind 0), the view's AssetManager or null
     * (kind 1), the phone field (kind 2), the list (kind 3), or a false-flag FboRenderer that
     * renderFrame does not read.
     */
    public Object quinary;


    /**
     * Kind 5 only records the log directory. Every other kind builds both GL passes, with all
     * program handles, frame sizes, buffer ids, offsets and framebuffer ids starting at -1.
     */
    public FontRequest(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.primary = "";
                // The log directory is the app cache dir, a separator, then "logFile".
                this.secondary = android.support.v4.media.session.AppOutlineHelper.appendAndGet(new StringBuilder().append(ShowSelfApp.getInstance().getCacheDir().getAbsolutePath()), File.separator, "logFile");
                break;
            default:
                CopyOnWriteArrayList lst = new CopyOnWriteArrayList();
                this.primary = lst;
                WatermarkRenderer renderInstance = new WatermarkRenderer();
                this.secondary = renderInstance;
                // The watermark pass draws over the shared full-screen quad vertex data.
                renderInstance.vertexBuffer = android.support.v4.media.session.AppStaticHelper.fullScreenQuad();
                CopyOnWriteArrayList overlaysList = new CopyOnWriteArrayList();
                renderInstance.overlays = overlaysList;
                renderInstance.program = -1;
                renderInstance.positionHandle = -1;
                renderInstance.texCoordHandle = -1;
                renderInstance.samplerHandle = -1;
                renderInstance.frameWidth = -1;
                renderInstance.frameHeight = -1;
                renderInstance.bufferId = -1;
                renderInstance.bufferSize = -1;
                renderInstance.vertexOffset = -1;
                renderInstance.texCoordOffset = -1;
                renderInstance.framebufferId = -1;

                MirrorFilter bootstrapRenderer = new MirrorFilter();
                this.tertiary = bootstrapRenderer;
                bootstrapRenderer.program = -1;
                bootstrapRenderer.positionHandle = -1;
                bootstrapRenderer.texCoordHandle = -1;
                bootstrapRenderer.samplerHandle = -1;
                bootstrapRenderer.frameWidth = -1;
                bootstrapRenderer.frameHeight = -1;
                bootstrapRenderer.bufferId = -1;
                bootstrapRenderer.bufferSize = -1;
                bootstrapRenderer.vertexOffset = -1;
                bootstrapRenderer.texCoordOffset = -1;
                bootstrapRenderer.flippedVertexOffset = -1;
                bootstrapRenderer.framebufferId = -1;


                FboRenderer glbRenderer = new FboRenderer(true);
                this.quaternary = glbRenderer;


                FboRenderer renderer1 = new FboRenderer(false);
                this.quinary = renderer1;
                break;
        }
    }

    /**
     * Builds a kind 2 instance; the withdraw request and the four fields go into the slots in
     * parameter order.
     */
    public FontRequest(WithdrawRequest withdrawRequest, WithdrawField recordNo, WithdrawField address, WithdrawField acun, WithdrawField phone) {
        this.kind =2;
        this.primary = withdrawRequest;
        this.secondary = recordNo;
        this.tertiary = address;
        this.quaternary = acun;
        this.quinary = phone;
    }

    /**
     * Builds a kind 1 instance. Its AssetManager comes from the callback's View context, and when
     * the callback is not a View a warning is logged and quinary stays null.
     */
    public FontRequest(Drawable.Callback callback) {
        this.kind = 1;
        this.secondary = new com.blankj.utilcode.util.TwoValueHolder(2);
        this.tertiary = new HashMap<>();
        this.quaternary = new HashMap<>();
        this.primary = ".ttf";
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.quinary = null;
        } else {
            this.quinary = ((View) callback).getContext().getAssets();
        }
    }

    /**
     * Builds a kind 3 instance that stores the manager, list, order, id and payload in their
     * slots.
     */
    public FontRequest(FlyingMessageManager flyingMessageManager, List list, String order, String id,Object payload,JSONObject jsonObject) {
        this.kind = 3;
        this.quaternary = flyingMessageManager;
        this.quinary = list;
        this.primary = order;
        this.secondary = id;
        this.tertiary = payload;
    }

    /**
     * Appends the cache dir path, then separator, "logFile", separator and the day via
     * appendParts, and finally "errorAnalysisLog.txt" with no separator before it, giving the
     * shape cache/logFile/dayerrorAnalysisLog.txt.
     */
    public static String getErrorLogPath() {
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // A fixed GMT+08:00 zone makes the day in the path follow that offset on every device,
        // whatever the device's own zone is.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String day = format.format(date);
        StringBuilder builder = new StringBuilder();
        builder.append(ShowSelfApp.getInstance().getCacheDir().getAbsolutePath());
        String separator = File.separator;
        android.support.v4.media.session.AppOutlineHelper.appendParts(builder, separator, "logFile", separator, day);
        return builder.append("errorAnalysisLog.txt").toString();
    }

    /**
     * Deletes each entry directly inside the kind 5 log directory, and does nothing when the path
     * is missing or is not a directory. A failed delete does not stop the loop, so the remaining
     * files are still tried.
     */
    public void deleteLogFiles() {
        // secondary must hold a String path; the render kinds keep a WatermarkRenderer there,
        // which fails this cast.
        File file = new File((String)this.secondary);
        if (file.exists() && file.isDirectory()) {
            for (File logFile : file.listFiles()) {
                logFile.getAbsolutePath();
                if (logFile.exists() && !logFile.delete()) {
                    logFile.getAbsolutePath();
                    Toast toast = Utils.toast;
                }
            }
        }
    }

    /**
     * Builds a kind 0 provider query. The cache key in quaternary joins authority, package and
     * query with "-" separators.
     */
    public FontRequest(String authority, String packageName, String query, List certificates) {
        this.kind = 0;
        this.primary = authority;
        this.secondary = packageName;
        this.tertiary = query;
        // Calling getClass throws NullPointerException for a null certificates list, so this
        // constructor rejects null before storing it.
        certificates.getClass();
        this.quinary = certificates;
        this.quaternary = com.bef.effectsdk.IdiomHelper.concat(authority, "-", packageName, "-", query);
    }

    @Override // java.lang.Object
    public String toString() {
        switch (kind) {
            case 0:
                StringBuilder sb = new StringBuilder("FontRequest {mProviderAuthority: " + ((String) this.primary) + ", mProviderPackage: " + ((String) this.secondary) + ", mQuery: " + ((String) this.tertiary) + ", mCertificates:");
                for (int i = 0; i < ((List) this.quinary).size(); i++) {
                    sb.append(" [");
                    // Each element of quinary is itself a List whose items are byte arrays.
                    List list = (List) ((List) this.quinary).get(i);
                    for (int j = 0; j < list.size(); j++) {
                        sb.append(" \"");
                        sb.append(Base64.encodeToString((byte[]) list.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: ");
                sb.append(0);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Returns the id of the last texture produced, or the input id when no pass runs. Example:
     * with preprocess true, camera state 3 with a known preview size, and overlayMode 1, the
     * texture goes through the FBO pass, then the mirror pass (output target.outputTexture), then
     * the watermark pass, and width and height are only used by that last pass.
     */
    public int renderFrame(int textureID, int width, int height, int overlayMode, boolean preprocess) {
        FboRenderer rendered = (FboRenderer) quaternary;
        if (rendered != null && preprocess) {
            textureID = rendered.renderTexture(textureID);
        }

        MirrorFilter target = (MirrorFilter) tertiary;
        // The mirror pass runs only while CameraHolder reports state 3 and has a preview size;
        // otherwise the texture goes straight on to the watermark step.
        if (target != null && CameraHolder.getInstance().state == 3 && CameraHolder.getInstance().previewSize != null) {
            GLES20.glViewport(0, 0, target.frameWidth, target.frameHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            // These are the GL colour and depth buffer bits, so both buffers are cleared to opaque
            // black before drawing.
            GLES20.glClear(16384 | 256);


            GLES20.glUseProgram(target.program);
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, textureID);
            GLES20.glUniform1i(target.samplerHandle, 0);


            GLES20.glBindBuffer(34962, target.bufferId);
            // Frames that skipped preprocessing read positions from flippedVertexOffset and the
            // rest read them from vertexOffset. Both use texCoordOffset with a stride of 8 bytes,
            // which is two floats per vertex.
            if (!preprocess) {
                GLES20.glEnableVertexAttribArray(target.positionHandle);
                GLES20.glVertexAttribPointer(target.positionHandle, 2, 5126, false, 8, target.flippedVertexOffset);
                GLES20.glEnableVertexAttribArray(target.texCoordHandle);
                GLES20.glVertexAttribPointer(target.texCoordHandle, 2, 5126, false, 8, target.texCoordOffset);
            } else {
                GLES20.glEnableVertexAttribArray(target.positionHandle);
                GLES20.glVertexAttribPointer(target.positionHandle, 2, 5126, false, 8, target.vertexOffset);
                GLES20.glEnableVertexAttribArray(target.texCoordHandle);
                GLES20.glVertexAttribPointer(target.texCoordHandle, 2, 5126, false, 8, target.texCoordOffset);
            }


            GLES20.glBindFramebuffer(36160, target.framebufferId);
            // Draws the 4-vertex quad as a triangle strip into target's framebuffer.
            GLES20.glDrawArrays(5, 0, 4);

            // Unbinding the buffer, texture and then the framebuffer returns GL to default
            // bindings, so the watermark pass and later drawing do not write into the mirror
            // framebuffer.
            GLES20.glBindBuffer(34962, 0);
            GLES20.glBindTexture(3553, 0);


            GLES20.glBindFramebuffer(36160, 0);
            textureID = target.outputTexture;
        }

        WatermarkRenderer watermark = (WatermarkRenderer) secondary;
        if (watermark != null && overlayMode == 1) {
            textureID = watermark.render(width, height, textureID, true);
        }
        return textureID;
    }

}
