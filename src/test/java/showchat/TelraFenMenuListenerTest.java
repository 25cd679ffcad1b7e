package showchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.showself.ui.show.TelraFenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's menu: the anchor opens it from the bar's more button and makes the room private. */
@RunWith(RobolectricTestRunner.class)
public class TelraFenMenuListenerTest extends AppTest {

    @Test
    public void theAnchorMakesTheRoomPrivateFromTheMenu() throws Exception {
        int anchor = Accounts.liveAnchor("Host");
        TelraFenActivity activity = enterRoom(anchor);

        Clicks.tap(activity.findViewById(R.id.id_00cf));
        TelraFenMenuListener menu = activity.liveShowFragment.popupHelper;
        assertTrue("no menu", menu.popupWindow.isShowing());
        Clicks.tap(menu.popupWindow.getContentView().findViewById(R.id.ll_audio_show_menu_type));

        TextView label = menu.popupWindow.getContentView().findViewById(R.id.menu_room_type_label);
        String closed = activity.getString(R.string.room_status_private);
        assertTrue("room type not changed", waitFor(() -> closed.contentEquals(label.getText())));
        assertEquals(1, menu.roomType);
    }
}
