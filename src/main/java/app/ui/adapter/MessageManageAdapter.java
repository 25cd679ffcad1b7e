package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.MessageManageInfo;
import com.elbetix.ui.activity.MessageManageActivity;
import com.elbetix.view.SlipButton;
import app.dialog.MessageStore;

import java.util.ArrayList;

/**
 * Binds each message-setting entry to a row showing an avatar, a level image, a name, a gender
 * background, an intro and an on/off toggle. Rows are recycled through a holder stored in the view
 * tag. The list given to the constructor is kept as the same reference and read directly by
 * getCount, so it must not be null.
 */
public final class MessageManageAdapter extends BaseAdapter {
    public final MessageManageActivity activity;
    /**
     * Reassigned on every getView call, so outside getView it refers to whichever row was bound
     * most recently.
     */
    public SlipButtonHolder holder;
    public ArrayList<MessageManageInfo> messages;
    public final ImageLoader imageLoader;

    public MessageManageAdapter(MessageManageActivity activity, ArrayList<MessageManageInfo> arrayList) {
        this.activity = activity;
        this.messages = arrayList;
        this.imageLoader = ImageLoader.getInstance(activity);
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MessageManageInfo messageManageInfo = this.messages.get(position);
        messageManageInfo.getUid();
        if (view == null) {
            view = View.inflate(this.activity, R.layout.item_settings, null);
            this.holder = new SlipButtonHolder();
            this.holder.icon = (ImageView) view.findViewById(R.id.avatar);
            this.holder.titleText = (TextView) view.findViewById(R.id.name);
            this.holder.valueText = (TextView) view.findViewById(R.id.age);
            this.holder.arrowIcon = (ImageView) view.findViewById(R.id.forward_arrow_icon);
            this.holder.subtitleText = (TextView) view.findViewById(R.id.tv_state);
            this.holder.toggle = (SlipButton) view.findViewById(R.id.toggle);
            view.setTag(this.holder);
        } else {
            this.holder = (SlipButtonHolder) view.getTag();
        }
        String avatar = messageManageInfo.getAvatar();
        ImageView imageView = this.holder.icon;
        // A new listener is created on each bind and pointed at this row's avatar view.
        BitmapImageListener2 bitmapImageListener = new BitmapImageListener2();
        bitmapImageListener.imageView = imageView;
        ImageLoader imageLoader = this.imageLoader;
        imageLoader.displayImage(avatar, imageView, bitmapImageListener);
        // The level image goes into the view held as arrowIcon, found under forward_arrow_icon.
        imageLoader.displayImage(messageManageInfo.getLevel_url(), this.holder.arrowIcon);
        this.holder.titleText.setText(messageManageInfo.getUsername());
        // Gender 1 gets the male background, and any other value gets the female one.
        if (messageManageInfo.getGender() == 1) {
            this.holder.valueText.setBackgroundResource(R.drawable.bg_male);
        } else {
            this.holder.valueText.setBackgroundResource(R.drawable.bg_female);
        }
        this.holder.subtitleText.setText(messageManageInfo.getIntro());
        // Push 0 turns the toggle off and any other value turns it on. Both cases are set, so a
        // recycled row never keeps the previous state.
        if (messageManageInfo.getPush() == 0) {
            this.holder.toggle.setState(false);
        } else {
            this.holder.toggle.setState(true);
        }
        // The listener is replaced on each bind, so a change on a recycled toggle is reported with
        // this row's bean, not the previous one.
        MessageStore messageStore = new MessageStore(this, messageManageInfo, 16);
        this.holder.toggle.setOnChangedListener(messageStore);
        return view;
    }
}
