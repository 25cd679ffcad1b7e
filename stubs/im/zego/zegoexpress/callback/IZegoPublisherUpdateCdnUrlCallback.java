// Stand-in for the Zego Express SDK (not served): result of add/removePublishCdnUrl.
package im.zego.zegoexpress.callback;

public interface IZegoPublisherUpdateCdnUrlCallback {
    void onPublisherUpdateCdnUrlResult(int errorCode);
}
