/*
 * Click handler for a shown link item. It splits the link URL on slashes. If the fourth piece
 * equals the activity's current room id, it shows a notice dialog. Otherwise it posts a PARSE_URL
 * NewsClickEvent on the default EventBus, carrying the full URL.
 */
package app.live.tasks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.event.NewsClickEvent;
import com.showself.utils.Utils;

public final class NewsLinkClickListener implements View.OnClickListener {

    public final ChatTextHolder link;
    public final FragmentMessageRenderer renderer;

    public NewsLinkClickListener(FragmentMessageRenderer renderer, ChatTextHolder link) {
        this.renderer = renderer;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        ChatTextHolder link = this.link;
        FragmentMessageRenderer renderer = this.renderer;
        try {
            // A null or empty url makes the click do nothing.
            if (!TextUtils.isEmpty(link.url)) {
                String split = link.url;
                String[] parts = split.split("/");
                // the fourth path segment is the room id; linking to the current room shows a notice instead
                if (String.valueOf(renderer.activity.roomId).equals(parts[3])) {
                    Utils.showCustomDialog(renderer.activity,
                            null,
                            renderer.activity.getString(R.string.string_04fb),
                            null,
                            0,
                            renderer.activity.getString(R.string.string_02bf),
                            renderer.activity.getResources().getColor(R.color.color_008a),
                            null,
                            true);
                } else {
                    NewsClickEvent event = new NewsClickEvent(NewsClickEvent.Type.PARSE_URL, link.url);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
    }
}
