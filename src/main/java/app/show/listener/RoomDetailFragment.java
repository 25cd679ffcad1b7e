/*
 * Shows a room-detail dialog: the room id, the avatar, a two-column grid of related rooms, and
 * follow and share buttons. initView reads roomId, avatar and msg from the arguments and passes
 * them to showRooms. showRooms parses msg as JSON for the room list. It then shows the follow
 * button only when the host activity's relation value is neither 2 nor 3. The host activity must
 * be a TelraFenActivity, because showRooms reads its baseRoomInfo.
 */
package app.show.listener;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.telrafen.ui.DismissDialogClickListener;
import app.elbedor.holder.ManagerHolder;
import app.gift.adapter.AttentionRoomAdapter;
import app.liveshow.fragment.BaseViewFragment;

import com.elbetix.R;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomDetailFragment extends BaseViewFragment {
    public int mRoomId;
    public TextView mIdText;
    public ImageView mAvatarImage;
    public Button mFollowButton;
    public RecyclerView mRecRoom;
    public Button mShareButton;
    public String mAvatar;
    public TelraFenActivity showActivity;

    public RoomDetailFragment() {
        new ArrayList<>();
    }

    @Override
    public final void initView() {
        showActivity = (TelraFenActivity) getActivity();
        androidx.appcompat.app.ViewClickDispatcher l = new androidx.appcompat.app.ViewClickDispatcher(this, 24);
        mRoomId = getArguments().getInt("roomId");

        mAvatar = getArguments().getString("avatar");
        mIdText = (TextView) rootView.findViewById(R.id.id_text);
        mAvatarImage = (ImageView) rootView.findViewById(R.id.avatar);
        mShareButton = (Button) rootView.findViewById(R.id.right);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShareButton.getLayoutParams();
        // The share button's top margin is set to the status bar height.
        layoutParams.setMargins(0, com.elbetix.utils.AppUtils.getStatusBarHeight(), 0, 0);
        mFollowButton = (Button) rootView.findViewById(R.id.follow);
        mFollowButton.setOnClickListener(l);
        mShareButton.setOnClickListener(l);
        mRecRoom = (RecyclerView) rootView.findViewById(R.id.rec_room);
        // Two columns. showRooms sizes each cell to half of the remaining width.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecRoom.setLayoutManager(manager);
        String msg = getArguments().getString("msg");
        showRooms(mRoomId, msg, mAvatar);
        rootView.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(1));
    }

    @Override
    public final View createView() {
        View rootView = View.inflate(getActivity(), R.layout.dialog_room, null);
        return rootView;
    }

    @Override
    public final void loadData() {
    }

    public final void showRooms(int roomId, String msg, String avatar) {
        //textView设置roomID
        mIdText.setText("ID:" + roomId);
        //加载头像
        ManagerHolder.manager.getOrCreateInstance().loadUrl(avatar, mAvatarImage);

        try {
            JSONObject json = new JSONObject(msg);
            ArrayList<AttentionRoomInfo> infolist = AttentionRoomInfo.json2Bean(json, "roomlist");
            // The width left after subtracting 84 dp is split between two square items. For
            // example, on a 1080 px screen where 84 dp comes to 252 px, 828 px remain and each
            // item is 414 by 414.
            int surplusW = AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(44 + 20 + 20);
            int w = surplusW / 2;
            AttentionRoomAdapter adapter = new AttentionRoomAdapter();
            adapter.rooms = infolist;
            adapter.itemWidth = w;
            adapter.itemHeight = w;
            mRecRoom.setAdapter(adapter);
        } catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        int relation = showActivity.baseRoomInfo.getRelation();
        //如果不是关注状态
        if (!(relation == 2 || relation == 3)) {
            mFollowButton.setVisibility(View.VISIBLE);
        } else {
            mFollowButton.setVisibility(View.GONE);
        }
    }
}
