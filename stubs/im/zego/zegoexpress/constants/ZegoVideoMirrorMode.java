// Stand-in for the Zego Express SDK (not served): constant of the SDK's API.
package im.zego.zegoexpress.constants;

public enum ZegoVideoMirrorMode {
    ONLY_PREVIEW_MIRROR,
    BOTH_MIRROR,
    NO_MIRROR,
    ONLY_PUBLISH_MIRROR
}
