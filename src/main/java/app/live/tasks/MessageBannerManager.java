/*
 * Shows message banners in a container. When renderFragments reaches an index at or past the
 * list's end, it builds the styled text, sets the container's visibility from the visible field
 * and posts a PopupMessageTask to the handler. showBanner creates a FlyTextView for a banner's
 * text, sets a click listener for that banner on the container and loads the gift's url into the
 * avatar view.
 */
package app.live.tasks;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.animation.FlyTextView;
import app.telrafen.member.TypedHandler;
import app.callback3.CallbackDispatcher;
import app.elbedor.holder.ManagerHolder;
import com.elbetix.R;
import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.utils.MediaFileLoader;
import com.elbetix.utils.SpanUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.LinkedList;
import java.util.List;

public final class MessageBannerManager {
    public int itemWidth;
    public TypedHandler rx_client;
    public Handler handler;
    public TelraFenActivity activity;
    public ImageView avatarView;
    public FrameLayout container;
    public LinkedList queue;
    public int count;
    public int itemHeight;
    public boolean visible;

    public void showBanner(BannerData data) {
        FlyTextView tv = new FlyTextView(activity, null);
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv.setMaxLines(1);
        tv.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        FrameLayout container = this.container;
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 4);
        tv.container = container;
        tv.callback = dispatcher;
        tv.shortDuration = this.itemWidth;
        tv.normalDuration = this.itemHeight;
        this.count++;
        // The container's listener is replaced for each banner, so a tap acts on the latest
        // banner's url.
        container.setOnClickListener(new BannerClickListener(this, data));
        tv.show(data.text);
        if(this.avatarView == null) {
            // The avatar view is looked up once in the container and kept for later banners.
            this.avatarView = (ImageView) container.findViewById(R.id.avatar_view_0381);
        }
        ManagerHolder.manager.getOrCreateInstance().loadUrl(Utils.extractField(data.giftId, "gifts", "giftid", "url"), this.avatarView);
    }

    // Downloads the image fragments one after another, then shows the built text
    public void renderFragments(String tag, int index, int mode, List list) {
        SpannableStringBuilder text;
        int position = index;
        List fragments = list;
        // An empty list or an index at the end goes straight to the else branch, so text is still
        // built and posted.
        if(fragments.size() > position) {
            while (position < fragments.size()) {
                if ("Image".equals(((ResolvedMessage.Fragment) fragments.get(position)).getType().name())) {
                    Object value = ((ResolvedMessage.Fragment) fragments.get(position)).getValue();
                    String url = "";
                    if (value != null && (!TextUtils.isEmpty(((String) value)))) {
                        url = ((String) value);
                    }

                    // A non-http image is blanked and the walk goes on from the next index by
                    // recursion. The return stops this loop from also going on.
                    if ((TextUtils.isEmpty(url)) || (!url.startsWith("http"))) {
                        ((ResolvedMessage.Fragment) fragments.get(position)).setValue("");
                        this.renderFragments(tag, position + 1, mode, fragments);
                        return;
                    }

                    // The loader gets the list, position, tag and mode, and this call returns at
                    // once, so nothing is posted here.
                    new MediaFileLoader(url, ".png", new BannerFragmentImageCallback(this, fragments, position, tag, mode)).start();
                    return;
                }

                // When the last fragment is not an image, the call with index size posts the text,
                // then the loop ends. Example: three text fragments from index 0 post once, at
                // position 2.
                if (position == fragments.size() - 1) {
                    this.renderFragments(tag, fragments.size(), mode, fragments);
                }

                ++position;
            }
        }
        else {
            text = SpanUtils.buildMessageText(fragments, this.activity, false);
            FrameLayout container = this.container;
            if (container != null) {
                if (this.visible) {
                    container.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.INVISIBLE);
                }
            }

            if (this.handler != null) {
                this.handler.post(new PopupMessageTask(this, text, tag, mode));
            }
        }
    }
}
