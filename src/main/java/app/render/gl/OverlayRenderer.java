package app.render.gl;

import android.opengl.GLES20;
import android.support.v4.media.session.AppStaticHelper;

import java.nio.Buffer;

/**
 * The final pass to the screen. It is made on the GL thread (CameraRenderer.onSurfaceChanged), so
 * the constructor builds its program; CameraRenderer then fills the vertex buffer (positions at 0,
 * texture coordinates at texCoordOffset, bufferSize bytes each) for the view size.
 */
public final class OverlayRenderer {
    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int samplerHandle;
    public int vertexBufferId = -1;
    public int inputTexture = -1;
    public int viewWidth;
    public int viewHeight;
    public boolean fullFrame;
    public final int bufferSize = 32;
    public final int texCoordOffset = 32;
    /** The full-view quad (left-bottom, right-bottom, left-top, right-top). */
    public final Buffer defaultVertices = AppStaticHelper.fullScreenQuad();
    public Buffer vertexCoords;
    public Buffer texCoordBuffer;

    public OverlayRenderer() {
        program = AppStaticHelper.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying   vec2 textureCoordinate;\nvoid main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n",
                "precision mediump float;\nuniform sampler2D uSampler;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_FragColor = texture2D(uSampler, textureCoordinate);\n}\n");
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        samplerHandle = GLES20.glGetUniformLocation(program, "uSampler");
        AppStaticHelper.checkGlError("OverlayRenderer create program");
    }
}
