/*
 * Turns a list of resolved message fragments into styled text and hands it to a live-show
 * fragment's handler. Image fragments are cached first, then the whole list is built into a
 * SpannableStringBuilder, wrapped as a PublicMsgPrizeInfo and sent as message what 0 after a 70 ms
 * pause.
 */
package app.show.listener;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.domain.PublicMsgPrizeInfo;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.SpanUtils;

import java.util.List;

public final class PublicMsgRunnable implements Runnable {
    public final List messages;
    public final YJLiveShowFragment fragment;

    public PublicMsgRunnable(YJLiveShowFragment yJLiveShowFragment, List list) {
        this.fragment = yJLiveShowFragment;
        this.messages = list;
    }

    @Override
    public void run() {
        List list = this.messages;
        try {
            // An empty list sends nothing.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ResolvedMessage.Fragment fragment = (ResolvedMessage.Fragment) list.get(i);
                    // Compares the name of the fragment type's enum constant with Image.
                    if ("Image".equals(fragment.getType().name())) {
                        YJLiveShowFragment.cacheFragmentImage(this.fragment, fragment);
                    }
                }
                SpannableStringBuilder spannableStringBuilder = SpanUtils.buildMessageText(list, this.fragment.liveActivity, true);
                PublicMsgPrizeInfo publicMsgPrizeInfo = new PublicMsgPrizeInfo(spannableStringBuilder, false);
                try {
                    Message message = new Message();
                    message.obj = publicMsgPrizeInfo;
                    message.what = 0;
                    // The pause blocks the thread running this; an interrupt skips the send.
                    Thread.sleep(70);
                    Handler handler = this.fragment.weakHandler;
                    // With no handler the message is dropped.
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            // Any other exception ends the run without sending.
            e2.getMessage();
        }
    }
}
