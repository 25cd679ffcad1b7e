package androidx.viewpager2.widget;

import android.widget.RelativeLayout;

import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.mycard.view.UserCardSubTab;
import com.elbetix.show.view.NewUserLikeView;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.utils.ChatHelper;
import com.elbetix.view.ranklist.RankingListSubTab;

import java.util.ArrayList;

import app.api.FontCallbackHolder;
import app.chat.ChatInputView;
import app.chat.ChatView;
import app.chat.task.MultiTaskRunnable;
import app.dialog.MessageStore;
import app.hall.SwitchRunnable;
import app.misc.helpers.VariantHolder;
import androidx.core.content.res.ResourcesCompat;

/**
 * The app's runnables, merged by R8 into one class in this package (not ViewPager2 code).
 * {@code kind} is the kind, {@code value} the number captured at construction, {@code target} the object the
 * runnable works on.
 */
public final class UiUpdateRunnable implements Runnable {

    public final int kind;
    public final int value;
    public final Object target;

    public UiUpdateRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // Font request failed: the reason goes to the waiting callback, if any.
                ResourcesCompat.FontCallback callback = ((FontCallbackHolder) this.target).target;
                if (callback != null) {
                    callback.onFontRetrievalFailed(this.value);
                }
                return;
            }
            case 2: {
                // Tabs of the user card laid out (value tabs): each slot gets an equal share of the
                // row, the indicator takes one slot and starts on the current page.
                UserCardSubTab subTab = (UserCardSubTab) this.target;
                if (this.value <= 0) {
                    return;
                }
                int slot = subTab.container.getWidth() / this.value;
                subTab.selectedTab = slot;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subTab.indicator.getLayoutParams();
                params.width = slot;
                subTab.indicator.setLayoutParams(params);
                subTab.tabClickListener.onPageScrolled(subTab.viewPager.getCurrentItem(), 0.0f, 0);
                return;
            }
            case 5: {
                // An older page of the show chat loaded: the rows above the previous first row
                // are the new ones, so the list keeps its place.
                ChatView chatView = (ChatView) this.target;
                chatView.refreshView.resetHeader();
                chatView.chatAdapter.setItems(chatView.messageLoader.messages);
                chatView.messageList.setSelection(chatView.messageLoader.messages.size() - this.value);
                return;
            }
            case 6: {
                // Same for the private chat view.
                ChatInputView chatInput = (ChatInputView) this.target;
                chatInput.refreshView.resetHeader();
                chatInput.messageAdapter.setItems(chatInput.chatManager.messages);
                chatInput.listView.setSelection(chatInput.chatManager.messages.size() - this.value);
                return;
            }
            case 7: {
                // Ranking sub tabs laid out (value tabs): as kind 2.
                RankingListSubTab subTab = (RankingListSubTab) this.target;
                if (this.value <= 0) {
                    return;
                }
                int slot = subTab.tabContainer.getWidth() / this.value;
                subTab.selectedTab = slot;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subTab.indicator.getLayoutParams();
                params.width = slot;
                subTab.indicator.setLayoutParams(params);
                subTab.pageChangeListener.onPageScrolled(subTab.viewPager.getCurrentItem(), 0.0f, 0);
                return;
            }
            case 9: {
                // Nobody answered the like card within 10 s: it goes away like a reject and the
                // next queued user is shown (value is the room id).
                NewUserLikeView view = (NewUserLikeView) this.target;
                view.hide();
                view.showNext(this.value);
                return;
            }
            case 10: {
                // The secretary (value) popup message was read into the home screen's chat helper:
                // show it; closing the dialog marks it shown and brings up the ad popup
                // (DismissListener kind 6, inner kind 14).
                HomeActivity home = (HomeActivity) this.target;
                ChatHelper helper = home.dataLoader;
                ArrayList messages = (ArrayList) helper.activity;
                if (messages == null || messages.isEmpty() || home.isFinishing()) {
                    return;
                }
                MessageInfo message = (MessageInfo) messages.get(messages.size() - 1);
                MessageUserInfo user = (MessageUserInfo) helper.layoutParams;
                String isOfficial = user == null ? "" : user.getIsOfficial();
                // VariantHolder(p, s, kind) keeps p in second and s in first: second = this, first = message.
                new MessageStore(0).showMessageDialog(home, isOfficial, message, user, new VariantHolder(this, message, 14));
                return;
            }
            case 11: {
                // An older page of the private chat loaded; the scroll that keeps the place runs
                // in SwitchRunnable kind 27.
                ChatActivity activity = (ChatActivity) this.target;
                activity.refreshView.resetHeader();
                activity.chatAdapter.setMessages(activity.messageManager.messages);
                activity.messageList.post(new SwitchRunnable(this, 27));
                return;
            }
            case 12: {
                // An older page of the customer service chat loaded; MultiTaskRunnable mode 1
                // keeps the place.
                ChatServiceCenterActivity activity = (ChatServiceCenterActivity) this.target;
                activity.refreshView.resetHeader();
                activity.adapter.setMessages(activity.chatManager.messages);
                activity.listView.post(new MultiTaskRunnable(this, 1));
                return;
            }
            default:
                return;
        }
    }
}
