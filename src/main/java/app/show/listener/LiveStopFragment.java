/*
 * Shows the summary screen at the end of a live broadcast, or the kicked-out screen when the
 * isKicked argument is true. onCreate reads the room id, the kick flag and the avatar URL from the
 * arguments. createView uses the kick flag to choose the layout. initView fills the views and
 * requests the broadcast's income with command 21000. onTaskResult receives that result and writes
 * the tickets count into ticketsText. The arguments must be read before the view is built, because
 * both view methods depend on isKicked.
 */
package app.show.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.telrafen.member.TypedHandler;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.liveshow.fragment.BaseViewFragment;
import app.net.MapHolder;

import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.ui.activity.LiveStopActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.HashMap;

public class LiveStopFragment extends BaseViewFragment {
    /**
     * Set in initView. The income request is sent through this activity, so the host must be a
     * LiveStopActivity.
     */
    public LiveStopActivity activity;
    public final TypedHandler ticketsCallback = new TypedHandler(this, 20);
    public ImageView avatarImage;
    public String bigAvatar;
    public int roomId;
    public boolean isKicked;
    public TextView ticketsText;

    @Override
    public final void initView() {
        activity = (LiveStopActivity) getActivity();
        androidx.appcompat.app.ViewClickDispatcher l = new androidx.appcompat.app.ViewClickDispatcher(this, 25);
        // The avatar and nickname views are looked up only when the kick layout was inflated.
        if (isKicked) {
            avatarImage = (ImageView) rootView.findViewById(R.id.avatar);
            getActivity();
            // The nickname comes from the current login info, not from the fragment arguments.
            LoginResultInfo me = AppUtils.getLoginInfo();
            GlideImageLoader imageLoader = ManagerHolder.manager.getOrCreateInstance();
            imageLoader.loadUrl(bigAvatar, avatarImage);
            // 昵称
            TextView nickNameTV = (TextView) rootView.findViewById(R.id.nickname);
            nickNameTV.setText(me.getUserName());
        }
        //收入
        ticketsText = (TextView) rootView.findViewById(R.id.tickets);
        // 确定
        Button sureButton = (Button) rootView.findViewById(R.id.sure);
        sureButton.setOnClickListener(l);
        //访问接口，获取收益
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        // Command 21000 is the only case onTaskResult handles. ticketsText must therefore already
        // be bound, as it is just above.
        activity.addTask(new MapHolder(params, 21000), activity, ticketsCallback);
    }

    @Override
    public final View createView() {
        if (isKicked) {
            return View.inflate(getActivity(), R.layout.room_kick_dialog, null);
        } else {
            return View.inflate(getActivity(), R.layout.dialog_live_stop, null);
        }
    }

    @Override
    public final void loadData() {
    }

    /**
     * results[0] is the command id and [1] is the result map. A null map is ignored. A
     * missing "statuscode" throws NullPointerException on unboxing.
     */
    public final void onTaskResult(Object... results) {
        int command = (Integer) results[0];
        HashMap<String, Object> map = (HashMap<String, Object>) results[1];
        if (null != map) {
            int statuscode = (Integer) map.get("statuscode");
            String message = (String) map.get("message");
            switch (command) {
                case 21000: {
                    if (statuscode == NetConstants.SUCCESS) {
                        // The server's tickets value must be an Integer. It is shown as plain
                        // decimal text, so 150 appears as "150".
                        int tickets = (Integer) map.get("tickets");
                        ticketsText.setText(tickets + "");
                    } else {
                        // Any status other than success shows the server's own message instead of
                        // updating the count.
                        Utils.showServerMessage(message);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments Bundle must be set. Missing keys fall back to 0, false and null.
        roomId = getArguments().getInt("roomid");
        isKicked = getArguments().getBoolean("isKicked");
        bigAvatar = getArguments().getString("big_avatar");
    }
}
