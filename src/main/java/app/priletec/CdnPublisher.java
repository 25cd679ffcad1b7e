/*
 * Adds or removes a CDN relay target for a published stream through the Zego engine and records
 * the target URL. The CdnUrlCallback it passes sets cdnAdded after a successful add, and removal
 * is only attempted while that flag is set.
 */
package app.priletec;

import app.view.ActionCallback;

import im.zego.zegoexpress.ZegoExpressEngine;

import live.zego.LiveEngineManager;

public final class CdnPublisher {
    public ZegoExpressEngine engine;
   public LiveEngineManager roomHelper;
   public ActionCallback publisherHelper;
   
    public String cdnUrl;
    public String pushUrl;
    public boolean publishing;
    public boolean cdnAdded;

   public final void updateCdnUrl(String streamId, String targetUrl, boolean add) {
      ZegoExpressEngine engine = this.engine;
      this.cdnUrl = targetUrl;
      if(add) {
         engine.addPublishCdnUrl(targetUrl, streamId, new CdnUrlCallback(this, 0));
      } else if(this.cdnAdded) {
         engine.removePublishCdnUrl(targetUrl, streamId, new CdnUrlCallback(this, 1));
      }
   }
}
