/*
 * Handles a tap on a message banner. A banner whose url is null or empty does nothing. If the url
 * points at the room already open, it shows a dialog. Any other url is posted as a PARSE_URL
 * NewsClickEvent on the default EventBus, for subscribers to open.
 */
package app.live.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elbetix.R;
import org.greenrobot.eventbus.EventBus;
import com.elbetix.event.NewsClickEvent;
import com.showself.utils.Utils;

public final class BannerClickListener implements View.OnClickListener {
    public final MessageBannerManager owner;
    public final BannerData data;

    public BannerClickListener(MessageBannerManager owner, BannerData data) {
        super();
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        BannerData data =
            this.data;
        MessageBannerManager owner = this.owner;
        try {
            if(!TextUtils.isEmpty(data.url)) {
                // The link points to the room that is already open
                if(data.url.split("/").length > 3 && String.valueOf(owner.activity.roomId).equals(data.url.split("/")[3])) {
                    Utils.showDialog(((Context)owner.activity), null, owner.activity.getString(
                                R.string.string_04fb), null, 0, owner.activity.getString(R.string.string_02bf),
                            owner.activity.getResources().getColor(R.color.color_008a), null, true);
                    // Returning here keeps the event from being posted, so a link to the current
                    // room never navigates.
                    return;
                }

                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.PARSE_URL, data.url));
            }

            return;
        }
        catch(Exception e) {
            e.getMessage();
        }
    }
}
