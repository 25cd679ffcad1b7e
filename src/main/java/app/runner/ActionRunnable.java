package app.runner;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elbetix.R;
import com.elbetix.service.UploadService;
import com.elbetix.ui.takepicture.PictureAcitivityPreview;
import com.elbetix.ui.takepicture.TakePictureActivity;
import com.elbetix.view.chat.ChatMenuView;
import com.elbetix.view.hall.HallPagerSlidTab;
import com.showself.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

import app.chat.ChatView;
import app.dialog.MessageStore;
import app.dispatch.CallbackDispatcher;
import app.priletec.DelayedTask;
import app.state.BridgeTask;
import app.telrafen.ui.UserCardHolder;
import app.ui.adapter.ChatMessageAdapter;

/**
 * A Runnable whose work is chosen by kind; target is cast to the type that kind expects.
 * 0: a photo was saved by the capture task (target); its activity opens the preview.
 * 5: writes the raw animation bytes (payload) to the cache file of the parse task (target).
 * 13: the voice link view of the timer task (target) is redrawn.
 * 14: the user card (target) was closed; the user's profile opens.
 * 20: the conversation list view (target) shows the loaded conversations.
 * 21: the chat of the message store (target) shows its reloaded messages.
 * 22: the chat view (target) shows its first history page.
 * 28: the upload service (target) announces the uploaded photo.
 * 29: the hall tab strip (target) scrolls to its end, where the first tab stands in RTL.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = null;
    }

    /** Payload first, as DispatchTask's reversed constructor; the flag only selects this overload. */
    public ActionRunnable(Object payload, Object target, int kind, boolean reversed) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Utils.dismissProgressDialog();
                TakePictureActivity activity = (TakePictureActivity) ((DispatchTask) target).target;
                Intent intent = new Intent(activity.getApplicationContext(), PictureAcitivityPreview.class);
                intent.putExtra("isPutvideo", activity.sourceType);
                intent.putExtra("picPath", activity.photoFile.getAbsolutePath());
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 5: {
                File cacheFile = new File((String) ((BridgeTask) target).second);
                try {
                    if (!cacheFile.exists()) {
                        cacheFile.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(cacheFile);
                    try {
                        out.write((byte[]) payload);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    // A partly written file would be read back as a broken cache entry.
                    Log.e("ActionRunnable", "create cache file fail.", e);
                    cacheFile.delete();
                }
                break;
            }
            case 13: {
                View view = (View) ((DelayedTask) target).target;
                view.invalidate();
                break;
            }
            case 14: {
                UserCardHolder holder = (UserCardHolder) target;
                if (holder.userInfo != null) {
                    app.base.AppUtils.openUserProfile(holder.userInfo.getUid(), holder.activity);
                }
                break;
            }
            case 20: {
                ChatMenuView menuView = (ChatMenuView) target;
                menuView.refreshing = false;
                // While rows are being selected the list keeps its state; it refreshes on leaving
                // edit mode.
                if (!menuView.editing) {
                    menuView.showAllItems();
                }
                break;
            }
            case 21: {
                ChatView chatView = (ChatView) ((MessageStore) target).holder;
                chatView.chatAdapter.setItems(chatView.messageLoader.messages);
                chatView.messageList.setSelection(chatView.chatAdapter.getCount());
                break;
            }
            case 22: {
                ChatView chatView = (ChatView) target;
                if (chatView.isDestroyed) {
                    break;
                }
                if (chatView.messageList == null) {
                    chatView.messageList = chatView.findViewById(R.id.list_view_046c);
                }
                chatView.chatAdapter = new ChatMessageAdapter(chatView.activity, new CallbackDispatcher(chatView, 17), chatView.messageLoader.messages);
                chatView.messageList.setAdapter(chatView.chatAdapter);
                // Selecting the item count shows the newest message.
                chatView.messageList.setSelection(chatView.chatAdapter.getCount());
                break;
            }
            case 28: {
                UploadService service = (UploadService) target;
                service.sendBroadcast(new Intent("com.showself.updata"));
                service.sendBroadcast(new Intent("com.showself.updata.photo"));
                break;
            }
            case 29: {
                HallPagerSlidTab tabBar = (HallPagerSlidTab) target;
                tabBar.fullScroll(View.FOCUS_RIGHT);
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
