// Stand-in for the Zego Express SDK (not served): CDN address of a publish or play.
package im.zego.zegoexpress.entity;

public class ZegoCDNConfig {
    public String url;
    public String authParam;
}
