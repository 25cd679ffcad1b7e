// Stand-in for the Zego Express SDK (not served): constant of the SDK's API, same names and values.
package im.zego.zegoexpress.constants;

public enum ZegoVideoBufferType {
    UNKNOWN(0),
    RAW_DATA(1),
    ENCODED_DATA(2),
    GL_TEXTURE_2D(3);

    private final int value;

    ZegoVideoBufferType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
