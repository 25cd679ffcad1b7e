package app.telrafen.member;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Takes the replies of a room member list page on the main thread: kind 1 an AudioMemberListPage,
 * any other kind a MemberListPage. Request 20005 is a page of members, 20004 an action on one.
 */
public final class RoomSortComparator extends Handler {
    public final Object page;
    public final int kind;

    public RoomSortComparator(Object page, int kind) {
        super(Looper.getMainLooper());
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        HashMap map = (HashMap) msg.obj;
        int status = map != null && map.get("statuscode") instanceof Integer ? (Integer) map.get("statuscode") : -1;
        String message = map == null ? null : (String) map.get("message");
        if (msg.what == 20004) {
            Utils.dismissProgress();
            if (!TextUtils.isEmpty(message)) {
                Utils.showToast(message);
            }
            if (status == 0 && kind != 1) {
                ((MemberListPage) page).onFinish();
            }
            return;
        }
        if (msg.what != 20005) {
            return;
        }
        List received = status == 0 && map.get("user") instanceof List ? (List) map.get("user") : null;
        int total = -1;
        if (map != null && map.get("total_num") instanceof String && TextUtils.isDigitsOnly((String) map.get("total_num"))
                && !TextUtils.isEmpty((String) map.get("total_num"))) {
            total = Integer.parseInt((String) map.get("total_num"));
        }
        if (kind == 1) {
            AudioMemberListPage audio = (AudioMemberListPage) page;
            audio.loading = false;
            if (audio.refreshView != null) {
                audio.refreshView.resetHeader();
            }
            if (received != null) {
                if (audio.offset == 0) {
                    audio.members.clear();
                }
                audio.members.addAll(received);
                audio.offset += received.size();
                audio.hasMore = received.size() >= audio.pageSize;
                if (total >= 0) {
                    audio.totalCount = total;
                    if (audio.titleView != null) {
                        audio.titleView.setText(String.valueOf(total));
                    }
                }
            } else if (!TextUtils.isEmpty(message)) {
                Utils.showToast(message);
            }
            if (audio.adapter != null) {
                audio.adapter.notifyDataSetChanged();
            }
            if (audio.footerHelper != null) {
                audio.footerHelper.setState(audio.hasMore ? 0 : 2);
            }
            return;
        }
        MemberListPage list = (MemberListPage) page;
        list.loading = false;
        if (list.refreshView != null) {
            list.refreshView.resetHeader();
        }
        if (received != null) {
            if (list.members == null) {
                list.members = new ArrayList();
            }
            if (list.offset == 0) {
                list.members.clear();
            }
            list.members.addAll(received);
            list.offset += received.size();
            list.hasMore = received.size() >= list.pageSize;
            if (total >= 0) {
                list.totalCount = total;
            }
        } else if (!TextUtils.isEmpty(message)) {
            Utils.showToast(message);
        }
        if (list.adapter != null) {
            list.adapter.notifyDataSetChanged();
        }
        if (list.footerHelper != null) {
            list.footerHelper.setState(list.hasMore ? 0 : 2);
        }
    }
}
