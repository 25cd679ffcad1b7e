/*
 * Answers a user action by queuing a request on the activity: only when the callback reports true,
 * a map holding the captured fuid and type 1 is wrapped with code 10059 and passed to addTask,
 * with the activity as the second argument.
 */
package app.telrafen.handler;

import app.net.MapHolder;
import com.elbetix.utils.UserActionListener;
import com.showself.ui.show.TelraFenActivity;

import java.util.HashMap;

public final class FollowUserActionListener implements UserActionListener {

    public final TelraFenActivity activity;
    public final int fuid;

    public FollowUserActionListener(TelraFenActivity activity, int fuid){
        this.activity = activity;
        this.fuid = fuid;
    }

    @Override
    public void userAction (boolean isOnMic){
        if (isOnMic) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("fuid", fuid);
            map.put("type", 1);
            activity.addTask(new MapHolder(map, 10059), activity);
        }
    }
}
