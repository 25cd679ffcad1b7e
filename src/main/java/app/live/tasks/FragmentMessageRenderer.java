/*
 * Renders chat messages made of fragments. Image fragments are fetched one at a time through
 * MediaFileLoader, and FragmentImageCallback re-enters renderFragments at the next index after
 * each download. Once the index passes the last fragment, the spans are built and a BridgeTask is
 * posted to the handler. renderLinkItem shows one ChatTextHolder in a single-line ScrollTextView
 * inside the shared container and makes the container open that item's link when tapped. The
 * fields are shared state that callers set before use: renderFragments tolerates a null container
 * and handler, but renderLinkItem uses container directly.
 */
package app.live.tasks;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.utils.MediaFileLoader;
import com.elbetix.utils.SpanUtils;
import com.showself.ui.show.TelraFenActivity;

import app.animation.ScrollTextView;
import app.telrafen.member.TypedHandler;
import app.callback3.CallbackDispatcher2;
import app.state.BridgeTask;

import java.util.LinkedList;
import java.util.List;

public final class FragmentMessageRenderer {

    public TypedHandler callback;
    public TelraFenActivity activity;
    public LinkedList pendingMessages;
    public FrameLayout container;
    public Handler handler;
    public int renderedCount;
    public int itemHeight;
    public int itemWidth;

    // Downloads image fragments one at a time, then builds and posts the message text.
    public final void renderFragments(int index, String text, List fragments) {
        // An index equal to fragments.size() is the end case; an empty list goes straight to
        // building the text.
        if (fragments.size() > index) {
            int i = index;
            while (i < fragments.size()) {
                // Only fragments whose type name is Image need any work; the others are passed
                // over by advancing i.
                if ("Image".equals(((ResolvedMessage.Fragment) fragments.get(i)).getType().name())) {
                    Object value = ((ResolvedMessage.Fragment) fragments.get(i)).getValue();
                    String url = "";
                    if (value != null && !TextUtils.isEmpty((CharSequence) value)) {
                        url = (String) value;
                    }
                    // Only values starting with "http" are downloaded, "https" included. The loop
                    // stops here and resumes from FragmentImageCallback.filePath, so images are
                    // fetched one after another, never in parallel.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        FragmentImageCallback callback = new FragmentImageCallback(this, fragments, i, text);
                        MediaFileLoader loader = new MediaFileLoader(url, ".png", callback);
                        loader.start();
                        break;
                    }
                    ((ResolvedMessage.Fragment) fragments.get(i)).setValue("");
                    renderFragments(i + 1, text, fragments);
                    break;
                } else if (i == fragments.size() - 1) {
                    renderFragments(fragments.size(), text, fragments);
                    break;
                } else {
                    i++;
                }
            }
        } else {
            // At this point every image fragment from the starting index onward holds either a
            // downloaded path or an empty string.
            SpannableStringBuilder spannable = SpanUtils.buildMessageText(fragments, activity, false);
            View view = container;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            Handler handler = this.handler;
            if (handler != null) {
                // The result is posted through the handler rather than used directly, so it is
                // handled on the handler's thread.
                BridgeTask task = new BridgeTask(this, spannable, text, 6);
                handler.post(task);
            }
        }
    }

    public final void renderLinkItem(ChatTextHolder item) {
        ScrollTextView view = new ScrollTextView(activity, (AttributeSet) null);
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        view.setMaxLines(1);
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        CallbackDispatcher2 callback = new CallbackDispatcher2(this, 3);
        ScrollTextView view2 = view;
        FrameLayout container2 = container;
        view2.container = container2;
        DisplayMetrics dm = view2.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        view2.offset = width;
        view2.callback = callback;
        int duration = itemWidth;
        int normalDur = itemHeight;
        // itemWidth and itemHeight are used as the view's short and normal durations, not as
        // sizes.
        view2.shortDuration = duration;
        view2.normalDuration = normalDur;
        // Incremented once for each link item shown.
        renderedCount += 1;
        FrameLayout container3 = container;
        // setOnClickListener replaces any earlier listener on the shared container, so a tap opens
        // the link of the item shown most recently.
        NewsLinkClickListener listener = new NewsLinkClickListener(this, item);
        container3.setOnClickListener(listener);
        view.show(item.text);
    }
}
