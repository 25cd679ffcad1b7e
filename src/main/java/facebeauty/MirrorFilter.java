package facebeauty;

import java.nio.Buffer;

/**
 * The render-target stage of the filter group: CameraRenderer builds its program, a vertex buffer
 * of three slices (vertices, texture coordinates, flipped vertices) and a framebuffer whose colour
 * attachment is outputTexture, sized frameWidth x frameHeight. The group's renderFrame draws the
 * camera frame through it. Every GL id is -1 until created.
 */
public final class MirrorFilter {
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
    public int flippedVertexOffset = -1;
    public int framebufferId = -1;
    public int outputTexture = -1;
    public Buffer vertexBuffer;
    public Buffer texCoordBuffer;
    public Buffer flippedVertexBuffer;
}
