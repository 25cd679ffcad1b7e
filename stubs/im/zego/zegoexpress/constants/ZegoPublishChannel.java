// Stand-in for the Zego Express SDK (not served): constant of the SDK's API, same names and values.
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN(0),
    AUX(1),
    THIRD(2),
    FOURTH(3);

    private final int value;

    ZegoPublishChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The constant with the given value, or null if none has it. */
    public static ZegoPublishChannel getZegoPublishChannel(int value) {
        for (ZegoPublishChannel e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
