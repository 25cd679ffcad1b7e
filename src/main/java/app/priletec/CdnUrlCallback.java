/*
 * Receives the engine's result for a CDN relay add or remove and keeps the owning CdnPublisher's
 * cdnAdded flag in step with it. Action 0 means an add, and any other value means a removal.
 */
package app.priletec;

import app.base.AppUtils;
import app.state2.AppGlobals;

import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;

public final class CdnUrlCallback implements IZegoPublisherUpdateCdnUrlCallback {
      
   public final CdnPublisher owner;
   public final int action;
    
   public CdnUrlCallback(CdnPublisher owner, int action) {
         this.action = action;
         this.owner = owner;
   }

   @Override
   public final void onPublisherUpdateCdnUrlResult(int result) {
         switch(this.action) {
         case 0:
            AppUtils.logError(android.support.v4.media.session.AppOutlineHelper.newNumberBuilder(result, "添加推流转推cdn返回值：", ",pushurl=")
                  .append((String) AppGlobals.billingClient.pushUrl).toString());
            // Only a zero result counts as a successful add; a failed add leaves cdnAdded as it
            // was.
            if(result == 0) {
               this.owner.cdnAdded = true;
            }
            return;
         default:
            AppUtils.logError("移除推流转推cdn返回值：" + result);
            // Removal clears the flag whatever the result, so a failed remove is not retried
            // through updateCdnUrl.
            this.owner.cdnAdded = false;
      }
   }
}
