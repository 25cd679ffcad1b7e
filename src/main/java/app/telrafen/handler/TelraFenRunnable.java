/*
 * Defers work on a JSON payload until it is run: type 0 passes non-null data to the activity's
 * static handleJson, and any other type sends the data's string form to toSendRequestCallback.
 */
package app.telrafen.handler;

import com.showself.ui.show.TelraFenActivity;

import org.json.JSONObject;

public final class TelraFenRunnable implements Runnable{

    public final int type;

    public final TelraFenActivity activity;

    public final JSONObject data;

    public TelraFenRunnable(TelraFenActivity activity, JSONObject data, int type){
        super();
        this.type = type;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (type){
            case 0: {
                if (null != data)
                    TelraFenActivity.handleJson(activity, data);
            }
            break;
            // For any type other than 0, data must be non-null, because its string form is read
            // without a check.
            default:{
                String jsonString = data.toString();
                activity.toSendRequestCallback(jsonString);
            }
        }
    }
}
