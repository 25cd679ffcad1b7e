// Stand-in for the Zego Express SDK (not served): constant of the SDK's API, same names and values.
package im.zego.zegoexpress.constants;

public enum ZegoMediaPlayerNetworkEvent {
    BUFFER_BEGIN(0),
    BUFFER_ENDED(1);

    private final int value;

    ZegoMediaPlayerNetworkEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
