/*
 * The audio room's owner picks a PK length in PkStepDialog and confirms it. The test then checks
 * that the client's cached pkid and the server agree on the new PK, and that the PK lasts 15
 * minutes. PkEndDialog then ends it, and the test checks that the room has no PK left, the PK's
 * record is updated and the pause toast is shown. Server state is read through roomPk, which gives
 * the room's current PK id, and pk, which looks up a PK's record by that id.
 */
package app.pk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.showself.ui.show.TelraFenActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner of an audio room starts a PK of the minutes picked and ends it, through the two dialogs
 * the room's tool box opens (BoxActionHandler, item 70).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPkTest extends AppTest {

    @Test
    public void ownerStartsAPkOfTheChosenMinutesAndEndsIt() throws Exception {
        int owner = Accounts.liveAnchor("AudioHost");
        TelraFenActivity room = openOwnRoom(owner);

        PkStepDialog step = new PkStepDialog(room, room.roomId);
        step.show();
        // The third option is the one expected to give 15 minutes, checked below as 15 * 60 = 900
        // seconds.
        Clicks.tap(step.findViewById(R.id.tv_option3));
        Clicks.tap(step.findViewById(R.id.tv_confirm));
        // Both sides must agree: the cached pkid has to equal the PK the server now lists for the
        // room, so a cached value alone does not pass.
        assertTrue("no PK started", waitFor(() -> CacheHolder.cache.get("pkid") != null
                && ((Integer) CacheHolder.cache.get("pkid")) == roomPk(owner)));
        int pkId = roomPk(owner);
        assertEquals(15 * 60, pk(pkId).getInt("seconds"));

        PkEndDialog end = new PkEndDialog(room, room.roomId);
        end.show();
        Clicks.tap(end.findViewById(R.id.tv_confirm));
        assertTrue("the PK did not end", waitFor(() -> roomPk(owner) == 0 && !end.isShowing()));
        assertEquals(3, pk(pkId).getInt("status"));
        assertTrue(waitFor(() -> room.getString(R.string.pk_pause_success).equals(toast())));
    }

    /**
     * Returns -1 when the room cannot be read. No real PK id and not the 0 of a room without a PK
     * can match -1, so the conditions above stay false instead of throwing.
     */
    private static int roomPk(int room) {
        try {
            return roomOnServer(room).optInt("pkId");
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Looks the PK up under the server state's pks object, keyed by the id as a string because
     * JSON object keys are strings.
     */
    private static JSONObject pk(int pkId) throws Exception {
        return serverState().getJSONObject("pks").getJSONObject(String.valueOf(pkId));
    }
}
