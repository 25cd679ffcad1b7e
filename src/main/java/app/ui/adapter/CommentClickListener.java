/*
 * Handles clicks on a photo comment row or its action dialog, choosing what to do from the
 * actionType fixed at construction. Codes 0 to 2 reopen the adapter's action dialog in a mapped
 * mode, 3 opens the comment author's profile, and 4 to 7 first cancel the adapter's open dialog
 * and then either queue a request through the owner activity or launch AddPhotoCommentActivity.
 * Any other code starts a reply. Every value is read from the owning PhotoCommentsAdapter at click
 * time, so its activity, dialog and fields must be set before the click lands.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elbetix.domain.ActivityMessageInfo;
import com.elbetix.ui.photo.AddPhotoCommentActivity;

import app.net.MapHolder;

import java.util.HashMap;

public final class CommentClickListener implements View.OnClickListener {
    public final PhotoCommentsAdapter owner;
    public final ActivityMessageInfo info;
    /**
     * Selects the branch in onClick; any value outside 0 to 7 falls to the default reply path.
     */
    public final int actionType;

    public CommentClickListener(PhotoCommentsAdapter adapter,
            ActivityMessageInfo info, int actionType) {
        this.actionType = actionType;
        this.owner = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        // The codes do not map one to one onto dialog modes: 0 opens mode 1, 1 opens mode 3 and 2
        // opens mode 2.
        switch (actionType) {
        case 0:
            PhotoCommentsAdapter.showActionDialog(owner, info, 1);
            return;
        case 1:
            PhotoCommentsAdapter.showActionDialog(owner, info, 3);
            return;
        case 2:
            PhotoCommentsAdapter.showActionDialog(owner, info, 2);
            return;
        case 3: {
            // The profile opened belongs to the comment's author (aUid), read from this listener's
            // info rather than from the adapter.
            int uid = info.getaUid();
            //打开对方信息
            app.base.AppUtils.openUserProfile(uid, owner.activity);
            return;
        }
        case 4: {
            // Cases 4 to 7 dereference owner.dialog, so the adapter must hold an open dialog when
            // these codes are used.
            owner.dialog.cancel();
            // Builds a two-entry map, the adapter's selectedPosition as "type" and this comment's
            // id, and hands it to the activity's task queue under request code 10065.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("type", owner.selectedPosition);
            map.put("comment_id", info.getMid());
            MapHolder holder = new MapHolder(map, 10065);
            owner.activity.addTask(holder, owner.activity);
            return;
        }
        case 5: {
            owner.dialog.cancel();
            Intent intent = new Intent(owner.activity,
                    AddPhotoCommentActivity.class);
            // The adapter's commentTotal and pageIndex travel as the "pid" and "fuid" extras, and
            // the comment author's uid and nickname become the reply target.
            intent.putExtra("pid", owner.commentTotal);
            intent.putExtra("fuid", owner.pageIndex);
            intent.putExtra("buid", info.getaUid());
            intent.putExtra("bnickname", info.getaNickname());
            owner.activity.startActivity(intent);
            return;
        }
        case 6: {
            owner.dialog.cancel();
            Intent intent = new Intent(owner.activity,
                    AddPhotoCommentActivity.class);
            // Same launch as case 5, plus a "type" extra taken from the adapter's
            // selectedPosition.
            intent.putExtra("type", owner.selectedPosition);
            intent.putExtra("pid", owner.commentTotal);
            intent.putExtra("fuid", owner.pageIndex);
            intent.putExtra("buid", info.getaUid());
            intent.putExtra("bnickname", info.getaNickname());
            owner.activity.startActivity(intent);
            return;
        }
        case 7: {
            owner.dialog.cancel();
            // Builds the same request as case 4.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("type", owner.selectedPosition);
            map.put("comment_id", info.getMid());
            MapHolder holder = new MapHolder(map, 10065);
            owner.activity.addTask(holder, owner.activity);
            return;
        }
        default: {
            int uid = info.getaUid();
            Context context = owner.activity;
            // The default reply path runs only for another user's comment and only when AppOutlineHelper.D
            // accepts the context. Otherwise the click does nothing.
            if (uid != com.elbetix.utils.AppUtils.getLoginInfo().getUserId()) {    // 非自己
        		if(android.support.v4.media.session.AppOutlineHelper.isNetworkAvailable(context)){
        			// Same extras as case 5, but no dialog is cancelled first.
        			Intent intent = new Intent(context,
                            AddPhotoCommentActivity.class);
                    intent.putExtra("pid", owner.commentTotal);
                    intent.putExtra("fuid", owner.pageIndex);
                    intent.putExtra("buid", info.getaUid());
                    intent.putExtra("bnickname", info.getaNickname());
                    owner.activity.startActivity(intent);
	        	}
            }
            return;
        }
        }
    }
}
