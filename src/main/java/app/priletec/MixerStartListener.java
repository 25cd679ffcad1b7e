/*
 * Logs the result of starting a PK mixer task. Only on error code 0 does it call onCancel on the
 * MixerConfig's mixListener, when one is set; failures are logged only.
 */
package app.priletec;

import app.base.AppUtils;
import permission.PermissionCallback;

import im.zego.zegoexpress.callback.IZegoMixerStartCallback;

import org.json.JSONObject;

public final class MixerStartListener implements IZegoMixerStartCallback  {
      public final MixerConfig mixerConfig;

      public MixerStartListener(MixerConfig mixerConfig) {
         this.mixerConfig = mixerConfig;
      }

      @Override
      public final void onMixerStartResult(int errorCode, JSONObject extendedData) {
         AppUtils.logError("pk混流结果errorCode=" + errorCode);
         if (errorCode == 0) {
            PermissionCallback cb = this.mixerConfig.mixListener;
            if (cb != null) {
               cb.onCancel();
            }
         }
      }
}
