package com.elbetix.ui.notificationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.show.listener.MessageListFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation list: a chat I wrote in is listed on the message tab and in the pop-up list. */
@RunWith(RobolectricTestRunner.class)
public class ChatMenuActivityTest extends AppTest {

    @Test
    public void conversationIsListedAndOpensTheChat() throws Exception {
        Accounts other = Accounts.create("Koala", 1000);
        Accounts.signIn("Wombat", 1000);
        Intent toChat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("fuid", other.uid).putExtra("favatar", "").putExtra("fnickname", "Koala").putExtra("f_gender", 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        assertTrue(waitFor(() -> chat.sendButton != null && chat.chatAdapter != null));
        chat.inputEdit.setText("hello koala");
        Clicks.tap(chat.sendButton);
        assertTrue(waitFor(() -> chat.chatAdapter.getCount() == 1));

        ChatMenuActivity menu = Robolectric.buildActivity(ChatMenuActivity.class).setup().get();
        // a user I don't follow: the chat sits under the strangers row, which opens their list
        assertTrue("the pop-up list never showed the strangers row", waitFor(() -> menu.conversations.size() == 1));
        assertTrue(((MessageUserInfo) menu.conversations.get(0)).getAvatar_id() != 0);
        menu.menuListView.performItemClick(null, 0, 0);
        assertTrue(menu.editMode);
        assertEquals(1, menu.editItems.size());
        assertEquals(other.uid, ((MessageUserInfo) menu.editItems.get(0)).getFuid());
        menu.menuListView.performItemClick(null, 0, 0);
        Intent next = nextStarted(menu);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.uid, next.getIntExtra("fuid", 0));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Clicks.tap(home.findViewById(R.id.ds_message_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof MessageListFragment && home.currentFragment.isResumed()));
        MessageListFragment tab = (MessageListFragment) home.currentFragment;
        assertTrue("the message tab never showed the conversation", waitFor(() -> tab.conversations.size() == 1));
    }
}
