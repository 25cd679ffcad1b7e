/*
 * Base class for drawing a textured quad with OpenGL ES 2.0. init uploads six fixed float arrays
 * into static array buffers and builds a shader program from two asset files. draw then feeds any
 * two of those buffers to the position and coordinate attributes as a four-vertex triangle strip.
 * init must run with a current GL context and before draw, because draw relies on the buffer names
 * and attribute locations that init stores. Subclasses may replace vertices before init, since the
 * array is read only there.
 */
package render;

import android.opengl.GLES20;

import com.elbetix.ui.activity.ShowSelfApp;

import app.context.AppContext;
import app.log2.AppUtils;

public abstract class QuadRenderer {
    public int flippedTextureCoordBuffer;
    public final float[] flippedTextureCoords;
    /**
     * One-element arrays let GL gen and delete calls write names in place, and -1 marks that
     * nothing has been generated yet.
     */
    public final int[] framebuffers = {-1};
    public final int[] renderbuffers = {-1};
    public final int[] textureIds;

    /**
     * These are the corners of textureCoords with v inverted: vertex 0 samples (0,0) instead of
     * (0,1), so pairing a vertex buffer with this one flips the image vertically.
     */
    public QuadRenderer() {
        float[] coords = new float[8];
        coords[0] = 0.0f;
        coords[1] = 0.0f;
        coords[2] = 1.0f;
        coords[3] = 0.0f;
        coords[4] = 0.0f;
        coords[5] = 1.0f;
        coords[6] = 1.0f;
        coords[7] = 1.0f;
        this.flippedTextureCoords = coords;
        int[] ids = new int[1];
        ids[0] = -1;
        this.textureIds = ids;
    }

    /**
     * The corners run bottom-left, bottom-right, top-left, top-right, matching textureCoords index
     * for index. The field is not final so a subclass can swap it before init.
     */
    public float[] vertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    // 纹理坐标
    public final float[] textureCoords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public int positionHandle, texCoordHandle, textureHandle;
    public int vertexBuffer, textureCoordBuffer;
    public int programHandle = -1;
    /**
     * The y range -0.7833333 to 0.21666667 spans exactly 1.0 in clip space, which is half the
     * viewport height. The left and right halves split x at 0, and bandVertices covers the full
     * width.
     */
    public final float[] leftHalfVertices = {-1.0f, -0.7833333f, 0.0f, -0.7833333f, -1.0f, 0.21666667f, 0.0f, 0.21666667f};
    public final float[] rightHalfVertices = {0.0f, -0.7833333f, 1.0f, -0.7833333f, 0.0f, 0.21666667f, 1.0f, 0.21666667f};
    public final float[] bandVertices = {-1.0f, -0.7833333f, 1.0f, -0.7833333f, -1.0f, 0.21666667f, 1.0f, 0.21666667f};
    public int leftHalfBuffer;
    public int rightHalfBuffer;
    public int bandBuffer;

    public final void init() {
        // Upload every vertex / texture coordinate set into its own static array buffer
        int[] bufferIds = new int[6];
        GLES20.glGenBuffers(6, bufferIds, 0);
        vertexBuffer = bufferIds[0];
        GLES20.glBindBuffer(34962, vertexBuffer);
        float[] vertexData = vertices;
        // The size is in bytes, at four per float, so each eight-float array takes 32 bytes.
        GLES20.glBufferData(34962, vertexData.length * 4, android.support.v4.media.session.AppStaticHelper.toFloatBuffer(vertexData), 35044);
        textureCoordBuffer = bufferIds[1];
        GLES20.glBindBuffer(34962, textureCoordBuffer);
        float[] textureCoordData = textureCoords;
        GLES20.glBufferData(34962, textureCoordData.length * 4, android.support.v4.media.session.AppStaticHelper.toFloatBuffer(textureCoordData), 35044);
        flippedTextureCoordBuffer = bufferIds[2];
        GLES20.glBindBuffer(34962, flippedTextureCoordBuffer);
        float[] flippedTextureCoordData = flippedTextureCoords;
        GLES20.glBufferData(34962, flippedTextureCoordData.length * 4, android.support.v4.media.session.AppStaticHelper.toFloatBuffer(flippedTextureCoordData), 35044);
        leftHalfBuffer = bufferIds[3];
        GLES20.glBindBuffer(34962, leftHalfBuffer);
        float[] leftHalfData = leftHalfVertices;
        GLES20.glBufferData(34962, leftHalfData.length * 4, android.support.v4.media.session.AppStaticHelper.toFloatBuffer(leftHalfData), 35044);
        rightHalfBuffer = bufferIds[4];
        GLES20.glBindBuffer(34962, rightHalfBuffer);
        float[] rightHalfData = rightHalfVertices;
        GLES20.glBufferData(34962, rightHalfData.length * 4, android.support.v4.media.session.AppStaticHelper.toFloatBuffer(rightHalfData), 35044);
        bandBuffer = bufferIds[5];
        GLES20.glBindBuffer(34962, bandBuffer);
        float[] bandData = bandVertices;
        GLES20.glBufferData(34962, bandData.length * 4, android.support.v4.media.session.AppStaticHelper.toFloatBuffer(bandData), 35044);
        // Unbinding leaves no array buffer bound for code that runs after init.
        GLES20.glBindBuffer(34962, 0);
        ShowSelfApp app = AppContext.getInstance().app;
        String vertexSource = AppUtils.readAssetText(app, "shader/base_vertex.glsl");
        String fragmentSource = AppUtils.readAssetText(app, "shader/base_fragment.glsl");
        programHandle = android.support.v4.media.session.AppStaticHelper.createProgram(vertexSource, fragmentSource);
        // The names must match the attributes in base_vertex.glsl; GL returns -1 for a name that
        // is not an active attribute.
        positionHandle = GLES20.glGetAttribLocation(programHandle, "vPosition");
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, "vCoord");
        textureHandle = GLES20.glGetUniformLocation(programHandle, "vTexture");
    }

    /**
     * Both arguments are buffer names from init; for example, leftHalfBuffer with
     * textureCoordBuffer draws the full texture into the left half of the band. No program or
     * texture is bound here, so the caller must already be using programHandle.
     */
    public final void draw(int positionBuffer, int coordBuffer) {
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glBindBuffer(34962, positionBuffer);
        // Each vertex is two tightly packed floats read from offset 0 of the currently bound
        // buffer.
        GLES20.glVertexAttribPointer(positionHandle, 2, 5126, false, 0, 0);
        GLES20.glBindBuffer(34962, coordBuffer);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, 5126, false, 0, 0);
        // Unbinding here is harmless, because each attribute keeps the buffer that was bound when
        // its pointer was set.
        GLES20.glBindBuffer(34962, 0);
        // Triangle strip over the four corners of the quad
        GLES20.glDrawArrays(5, 0, 4);
        // The arrays are disabled again so their enabled state does not carry over into other
        // draws.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }
}
