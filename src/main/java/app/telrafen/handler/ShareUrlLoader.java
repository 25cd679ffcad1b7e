/*
 * Loads a built URL into the activity's web view once a request finishes with a HashMap result
 * whose statuscode equals NetConstants.SUCCESS. Both filling constructors set the same three
 * fields and differ only in argument order. The URL is the encoder string, then the location
 * string, then the common parameters, with the activity's room id appended when no roomid is
 * present.
 */
package app.telrafen.handler;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.net.NetConstants;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.HashMap;

public final class ShareUrlLoader implements RequestCallback {

    /**
     * onRequestFinish casts activity to TelraFenActivity and suffix and prefix to String, so only
     * instances holding those types can receive a result.
     */
    public Object suffix,activity,prefix;

    public ShareUrlLoader(String encoder, String location, TelraFenActivity activity) {
        this.suffix = encoder;
        this.prefix = location;
        this.activity  = activity;
    }

    public ShareUrlLoader(TelraFenActivity activity, String location, String encoder) {
        this.activity = activity;
        this.prefix = location;
        this.suffix  = encoder;
    }

    public ShareUrlLoader() {
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        TelraFenActivity activity = (TelraFenActivity)this.activity;
        // A result that is not a HashMap, or one without a status code, leaves the web view
        // untouched.
        if(result instanceof HashMap) {
            HashMap backInfo = (HashMap)result;
            Integer statuscode = (Integer)backInfo.get("statuscode");
            if(statuscode != null && statuscode == NetConstants.SUCCESS) {
                // The encoder comes first, so an encoder of "x/" and a location of "page?k=1" give
                // "x/page?k=1" followed by the common parameters.
                String url = (String)this.suffix + (String)this.prefix + Utils.getCommonParams();
                // The check scans the whole string, including the common parameters, so a roomid
                // anywhere in it stops the activity's roomId from being added.
                if(!url.contains("roomid=")) {
                    url = url + "&roomid=" + activity.roomId;
                }

                url = Utils.formatUrl(url);
                activity.webView.loadUrl(url);
            }
        }

    }
}
