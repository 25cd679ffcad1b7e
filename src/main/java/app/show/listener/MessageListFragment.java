/*
 * Lists chat conversations kept in a local MessageStore, with swipe menus and a popup that marks
 * the selected conversations read or deletes them. Each onStart refreshes the login info and calls
 * reloadData, which updates the shared chat unread count and starts a background DispatchTask
 * thread carrying refreshCallback. Dispatcher objects built with numeric codes route broadcasts,
 * scrolls, item clicks and swipe-menu events back to this fragment. showConversations copies
 * conversations into displayList, the list the adapter shows, and resets the header controls.
 */
package app.show.listener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.swipeview.SwipeMenuListView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import app.telrafen.member.ScrollDispatcher;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.ItemClickDispatcher;
import app.telrafen.ui.StatusViewController;
import app.dialog.MessageStore;
import app.dispatch.CallbackDispatcher;
import app.dispatch.TypedDelegate;
import app.hall.SwitchRunnable;
import app.liveshow.fragment.BaseViewFragment;
import app.runner.DispatchTask;
import app.ui.adapter.MessageListAdapter;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.MultiTaskHandler;

public class MessageListFragment extends BaseViewFragment implements View.OnClickListener {

    public LoginResultInfo loginInfo;
    public String token;
    public MessageStore chatService;
    /**
     * The source list; onDestroy sets it to null, so anything reading it after destroy has to
     * check for null.
     */
    public ArrayList conversations = new ArrayList();
    /**
     * The conversations markMessages acts on; a delete empties it.
     */
    public final ArrayList selectedList = new ArrayList();
    /**
     * Handed to the adapter in initView and refilled only by showConversations, apart from being
     * cleared after a delete.
     */
    public final ArrayList displayList = new ArrayList();
    public int offset;
    public final ArrayList deletedItems = new ArrayList();
    /**
     * showConversations sets it to false. markMessages notifies the adapter only while it is true,
     * and the clear button reacts only while it is true.
     */
    public boolean refreshing = false;
    public final int pageSize = 20;
    /**
     * While false, loadInBackground starts no thread; reloadData sets it back to true.
     */
    public boolean hasMoreData = true;
    /**
     * Created once in the constructor with code 4 and passed to every background load that
     * reloadData starts.
     */
    public final SwitchRunnable refreshCallback;
    public final NotificationNumber notificationNum;
    public boolean loading = false;
    /**
     * Lets loadInBackground avoid starting a second thread while one is still alive.
     */
    public Thread loadThread;
    public int pageIndex;
    public SwipeMenuListView listView;
    public ImmersiveStatusBar statusBar;
    public ImageView moreButton;
    public TextView statusText;
    public TextView timeText;
    public Button clearButton;
    public View emptyView;
    public MessageListAdapter adapter;
    public DialogHelper popupWindow;
    public TextView loadingText;
    public androidx.appcompat.app.ScreenBroadcastReceiver receiver;
    public View footerView;
    public ArrayList pendingList;

    public MessageListFragment() {
        notificationNum = NotificationNumber.getShareNotificationNum();
        refreshCallback = new SwitchRunnable(this, 4);
    }

    @Override
    public final void initView() {
        // reloadData reads chatService, so initView must have run before onStart calls it.
        chatService = new MessageStore();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is built with code 5, only for this action, and is unregistered in
        // onDestroy.
        intentFilter.addAction("com.showself.receive_openfiremsg");
        receiver = new androidx.appcompat.app.ScreenBroadcastReceiver(this, 5);
        Utils.registerReceiver(getActivity(), receiver, intentFilter);

        clearButton = rootView.findViewById(R.id.button);
        clearButton.setOnClickListener(this);
        // The clear button starts hidden, and showConversations hides it again.
        clearButton.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.empty_view_0996);
        timeText = rootView.findViewById(R.id.text);
        statusText = rootView.findViewById(R.id.title_view);
        moreButton = rootView.findViewById(R.id.image_view_02f2);
        moreButton.setOnClickListener(this);
        listView = rootView.findViewById(R.id.list_view_04b3);
        adapter = new MessageListAdapter(getActivity(), displayList);
        footerView = new StatusViewController(this.getActivity()).inflate2();
        listView.addFooterView(footerView);
        loadingText = rootView.findViewById(R.id.loading_text_07b5);
        loadingText.setOnClickListener(this);
        // The menu creator and the menu click listener are both built with code 25 on this
        // fragment.
        TypedDelegate typedDelegate = new TypedDelegate(this, 25);
        listView.setMenuCreator(typedDelegate);
        listView.setOnMenuItemClickListener(new CallbackDispatcher(this, 25));
        // The swipe direction is flipped for right-to-left layouts: -1 there, 1 otherwise.
        if (Utils.isRtl()) {
            listView.setSwipeDirection(-1);
        } else {
            listView.setSwipeDirection(1);
        }
        listView.setAdapter(adapter);
        // Scroll events go through code 5 and item clicks through code 4.
        listView.setOnScrollListener(new ScrollDispatcher(this, 5));
        listView.setOnItemClickListener(new ItemClickDispatcher(this, 4));
        statusBar = (ImmersiveStatusBar) rootView.findViewById(R.id.status_bar_06b9);
        if (statusBar != null) {
            AppUtils.applyFragmentStatusBarColor(getActivity(), statusBar, R.color.color_0009);
        }
    }


    @Override
    public final View createView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message_list, null);
    }

    @Override
    public final void loadData() {

    }

    public final void showConversations() {
        loadingText.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.GONE);
        refreshing = false;
        displayList.clear();
        // displayList is a separate list, so later edits to conversations do not reach the adapter
        // until this runs again.
        displayList.addAll(conversations);
        adapter.setMessages(displayList);
        // The empty view is hidden only when the list was hidden; a list that is already visible
        // is left as it is.
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        statusText.setText(R.string.string_0347);
        clearButton.setVisibility(View.GONE);
        Context context = getActivity();
        String basePath = CachePaths.cacheRoot;
        context.sendBroadcast(new Intent("SHOW_bottom"));
    }

    public final void loadInBackground(SwitchRunnable switchRunnable) {
        // No thread starts while the previous one is alive or when no more data is expected. A
        // reload during a running load therefore only resets the fields.
        if ((loadThread == null || !loadThread.isAlive()) && hasMoreData) {
            loadThread = new Thread(new DispatchTask(this, switchRunnable, 27));
            loadThread.start();
        }
    }

    public final void reloadData() {
        // The unread count is recomputed from the store for the current user, so loginInfo must
        // already be set, as onStart does before calling this.
        NotificationNumber.getShareNotificationNum().setChatNum(chatService.countUnread(loginInfo.getUserId()));
        deletedItems.clear();
        offset = 0;
        hasMoreData = true;
        loadInBackground(refreshCallback);
    }

    // Mode 1 marks the selected conversations read, mode 2 deletes them.
    public final void markMessages(int mode) {
        ArrayList arrayList = selectedList;
        // An empty selection changes nothing and sends no broadcast.
        if (arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                MessageUserInfo messageUserInfo = (MessageUserInfo) it.next();
                if (mode == 1) {
                    // clearUnread takes (fuid, userId) while deleteConversation takes (userId,
                    // fuid); the argument order differs between the two store calls.
                    chatService.clearUnread(messageUserInfo.getFuid(), loginInfo.getUserId());
                    messageUserInfo.setNotReadNum(0);
                } else if (mode == 2) {
                    chatService.deleteConversation(loginInfo.getUserId(), messageUserInfo.getFuid());
                }
            }
            // After a delete, displayList and selectedList are emptied, so the adapter shows
            // nothing until showConversations runs. The loop blanks the unread count, time and
            // text of the first conversation with a nonzero avatar id and then stops. In mode 1,
            // the element getFromEnd(1, conversations) returns has its unread count zeroed
            // instead.
            if (mode == 2) {
                displayList.clear();
                arrayList.clear();
                Iterator it2 = conversations.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    MessageUserInfo conversation = (MessageUserInfo) it2.next();
                    if (conversation.getAvatar_id() != 0) {
                        conversation.setNotReadNum(0);
                        conversation.setDateline(0L);
                        conversation.setMessage("");
                        break;
                    }
                }
            } else if (mode == 1 && conversations.size() > 0) {
                ((MessageUserInfo) android.support.v4.media.session.AppOutlineHelper.getFromEnd(1, conversations)).setNotReadNum(0);
            }
            // While refreshing is false the adapter is not notified here, so the changes show on
            // its next redraw.
            if (refreshing) {
                adapter.notifyDataSetChanged();
            }
            // The home recounts the unread messages for its badge and banner.
            getActivity().sendBroadcast(new Intent("com.showself.ui.notification_num_action"));
        }
    }

    @Override
    public final void onClick(View view) {

        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.button:
                // The clear button rebuilds the list only while refreshing is true; otherwise the
                // tap does nothing.
                if (refreshing) {
                    showConversations();
                    return;
                }
                return;
            // Cancel and the popup's outer area only close the popup.
            case R.id.text_view3:
            case R.id.id_098d:
                DialogHelper dialogHelper = popupWindow;
                if (dialogHelper == null) {
                    return;
                }
                dialogHelper.dismiss();
                return;
            case R.id.text_view2:
                DialogHelper popupWindow2 = popupWindow;
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
                // The popup is closed before the delete runs, and the mark-read branch below does
                // the same with mode 1.
                markMessages(2);
                return;
            case R.id.text_view:
                DialogHelper popupWindow3 = popupWindow;
                if (popupWindow3 != null) {
                    popupWindow3.dismiss();
                }
                markMessages(1);
                return;
            case R.id.image_view_02f2:
                // Each tap builds a new popup and overwrites the previous reference, so only the
                // latest one is dismissed by the handlers above.
                popupWindow = new DialogHelper();
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_message_list_fragment_on_click, null);
                // The popup fills the screen, which is why the outer view id_098d gets a listener
                // that closes it.
                popupWindow.showDialog(getActivity(), inflate, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.style.DialogTheme_02fa);
                TextView markReadText = (TextView) inflate.findViewById(R.id.text_view);
                TextView deleteText = (TextView) inflate.findViewById(R.id.text_view2);
                TextView cancelText = (TextView) inflate.findViewById(R.id.text_view3);
                markReadText.setOnClickListener(this);
                deleteText.setOnClickListener(this);
                cancelText.setOnClickListener(this);
                inflate.findViewById(R.id.id_098d).setOnClickListener(this);
                return;
            case R.id.loading_text_07b5:
                // Opens the service center through the shared MultiTaskHandler instance.
                MultiTaskHandler multiTaskHandler = MultiTaskHandler.getInstance();
                multiTaskHandler.openServiceCenter(getActivity());
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView.
        getActivity().unregisterReceiver(receiver);
        if (conversations != null) {
            conversations.clear();
            conversations = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Login info and the uid token are read again on every start, so reloadData works with the
        // current user.
        loginInfo = AppUtils.getLoginInfo();
        this.token = AppUtils.getUids();
        reloadData();
    }


}
