/*
 * Routes a finished follow request back into a FriendListAdapter. It stores the adapter, the row
 * position and a kind at construction. On completion each branch clears the adapter's pending flag
 * and passes the result, cast to HashMap, with the stored position to
 * FriendListAdapter.onFollowResult.
 */
package ui.adapters;

import java.util.HashMap;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;

public final class FollowRequestCallback implements RequestCallback {
    public final FriendListAdapter owner;
    public final int position;
    public final int kind;

    public FollowRequestCallback(FriendListAdapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest service, Object result) {
        switch(this.kind) {
            case 0:
                owner.pending = false;
                // result must be a HashMap or null; any other type throws ClassCastException.
                FriendListAdapter.onFollowResult(owner, (HashMap) result, position);
                break;

            default:
                owner.pending = false;
                FriendListAdapter.onFollowResult(owner, (HashMap) result, position);
                break;
        }
    }
}
