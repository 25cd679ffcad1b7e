/*
 * Handles the reply to a PK request for a chosen number of minutes: it closes the dialog, shows
 * the error on failure, and on success stores minutes, uid and pkid in the shared
 * CacheHolder.cache map.
 */
package app.pk3;

import android.content.Context;

import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;
import com.taltatec.resp.BaseResp;
import com.taltatec.resp.ResponseObserver;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class MinutesResponseObserver extends ResponseObserver {
    public final PkStepDialog dialog;
    public final int minutes;

    public MinutesResponseObserver(int i, PkStepDialog dialog) {
        this.dialog = dialog;
        this.minutes = i;
    }

    @Override
    public final void onResponseFinish(int errCode, String errMessage, BaseResp baseResp) {
        Objects.toString(baseResp);
        // The dialog closes before the result is checked, so it closes on failure as well.
        this.dialog.dismiss();
        if (errCode != 0) {
            Utils.showToast(errMessage);
            return;
        }
        try {
            // If the data does not parse, the exception is swallowed and nothing is stored; a
            // missing pkid is stored as 0 by optInt.
            JSONObject jSONObject = new JSONObject(baseResp != null ? baseResp.data : null);
            // Static map shared across the app; the three keys are overwritten on each successful
            // reply.
            HashMap hashMap = CacheHolder.cache;
            hashMap.put("minutes", Integer.valueOf(this.minutes));
            Context context = ShowSelfApp.appContext;
            hashMap.put("uid", Integer.valueOf(AppUtils.getLoginInfo().getUserId()));
            hashMap.put("pkid", Integer.valueOf(jSONObject.optInt("pkid")));
        } catch (Exception unused) {
        }
    }
}
