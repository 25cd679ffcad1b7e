/*
 * Shows a photo's comments and, for each row, chooses what a tap does based on whether the current
 * user wrote the comment, received it, or neither. Each row's text, avatar and action area get
 * CommentClickListener instances whose integer code selects the action. The static
 * showActionDialog builds a bottom-sheet Dialog with reply and delete buttons wired to codes 4 to
 * 7 and stores it in the adapter's dialog field. There is no constructor, so activity, inflater,
 * imageLoader and itemList must be assigned before getView runs.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.domain.ActivityMessageInfo;
import com.elbetix.ui.photo.PhotoCommentsActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

import app.dialog.TaggedHolder;

public final class PhotoCommentsAdapter extends BaseAdapter {
    public PhotoCommentsActivity activity;
    public ImageLoader imageLoader;
    public int myUid;
    public ArrayList itemList;
    public LayoutInflater inflater;
    public int commentTotal;
    public int pageIndex;
    public Dialog dialog;
    public int selectedPosition;

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the comment; to get the comment, index itemList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 1 shows only delete (code 4), type 2 shows only reply (code 5), and type 3 wires both
     * (codes 6 and 7) and leaves their visibility as inflated. Any other type wires neither
     * button. The cancel button always gets ViewClickDispatcher code 5.
     */
    public static void showActionDialog(PhotoCommentsAdapter adapter, ActivityMessageInfo msg, int type) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int gravity = Gravity.BOTTOM;
        boolean cancelable = true;
        // Each call replaces adapter.dialog with a new Dialog, so only the most recent one is
        // reachable through the adapter.
        adapter.dialog = new Dialog(adapter.activity, R.style.DialogTheme_02f7);
        View v = (LayoutInflater.from(adapter.activity).inflate(R.layout.item_photo_comments, null));
        Button replyButton = (Button) v.findViewById(R.id.button_00b4);
        Button deleteButton = (Button) v.findViewById(R.id.button2_00da);
        Button cancelButton = (Button) v.findViewById(R.id.text_view3);

        switch (type) {
        case 1:
            deleteButton.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(new CommentClickListener(adapter, msg, 4));
            break;
        case 2:
            deleteButton.setVisibility(View.GONE);
            replyButton.setVisibility(View.VISIBLE);
            replyButton.setOnClickListener(new CommentClickListener(adapter, msg, 5));
            break;
        case 3:
            replyButton.setOnClickListener(new CommentClickListener(adapter, msg, 6));
            deleteButton.setOnClickListener(new CommentClickListener(adapter, msg, 7));
            break;
        }
        cancelButton.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(adapter, 5));
        adapter.dialog.setContentView(v);
        // The window spans the full width with content height and sits at the bottom of the
        // screen; with cancelable true, touching outside dismisses it.
        adapter.dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter.dialog.getWindow().setGravity(gravity);
        adapter.dialog.getWindow().setWindowAnimations(R.style.WindowAnim_02eb);
        adapter.dialog.setCanceledOnTouchOutside(cancelable);
        adapter.dialog.show();
    }

    @Override
    public int getCount() {
        return this.itemList != null ? this.itemList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoCommentHolder holder;
        ActivityMessageInfo item;
        int myUid = this.myUid;
        ArrayList list = this.itemList;
        if (convertView != null) {
            holder = (PhotoCommentHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.item_photo_comments_0181, null);
            holder = new PhotoCommentHolder();
            holder.avatar = ((ImageView) convertView.findViewById(R.id.avatar_030c));
            holder.nameText = ((TextView) convertView.findViewById(R.id.name_text_0877));
            holder.timeText = ((TextView) convertView.findViewById(R.id.time_text_0878));
            holder.contentText = ((TextView) convertView.findViewById(R.id.content_text));
            holder.actionLayout = ((LinearLayout) convertView.findViewById(R.id.action_layout));
            holder.actionButton = ((Button) convertView.findViewById(R.id.action_button));
            convertView.setTag(holder);
        }
        // Rows whose position falls outside the list are returned unchanged, keeping any recycled
        // content.
        if (!(list == null || list.size() <= 0 || position >= list.size())) {
            item = (ActivityMessageInfo) list.get(position);
            this.imageLoader.displayImage(item.getaAvatar(), holder.avatar);
            holder.nameText.setText(item.getaNickname());
            // Cleared first because the following calls append, and a recycled row would otherwise
            // pile text onto the previous comment.
            holder.timeText.setText("");
            // timeText holds a prefix string, the b-side nickname and the comment text with emoji
            // tags replaced, while contentText receives the formatted dateline.
            holder.timeText.append(this.activity.getString(R.string.string_0129) + " " + item.getbNickname() + ": ");
            holder.timeText.append(TaggedHolder.getInstance().replaceEmojiTags(item.getText()));
            holder.contentText.setText(Utils.formatTime(item.getDateline()));
            // The checks run in order: own comment gets code 0, a comment addressed to me gets
            // code 1, and any other gets code 2. A comment where both uids match myUid takes the
            // first branch.
            if (item.getaUid() == myUid) {
                holder.timeText.setOnClickListener(new CommentClickListener(this, item, 0));
                holder.actionButton.setVisibility(View.GONE);
                // The listener is cleared because a recycled row may still carry a code 8 listener
                // from another comment.
                holder.actionLayout.setOnClickListener(null);
            } else if (item.getbUid() == myUid) {
                holder.timeText.setOnClickListener(new CommentClickListener(this, item, 1));
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionLayout.setFocusable(true);
                holder.actionLayout.requestFocus();
                holder.actionLayout.setOnClickListener(new CommentClickListener(this, item, 8));
            } else {
                holder.timeText.setOnClickListener(new CommentClickListener(this, item, 2));
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionLayout.setFocusable(true);
                holder.actionLayout.requestFocus();
                holder.actionLayout.setOnClickListener(new CommentClickListener(this, item, 8));
            }
            // The avatar tap always gets code 3, whoever wrote the comment.
            holder.avatar.setOnClickListener(new CommentClickListener(this, item, 3));
        }
        return convertView;
    }
}
