/*
 * Sets up the manager role on the server, then opens the managed-rooms list as the manager and
 * gives the role up from its first row. Each of the two account switches resets the shared API
 * client, because it caches the login. The result is read both from the activity's managerList and
 * from the room as the server holds it.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rooms I manage, from the Me page; giving the role up takes the room off the list. */
@RunWith(RobolectricTestRunner.class)
public class ManageMoreActivityTest extends AppTest {

    /**
     * View ids inside one list row: the room's name and its give-up button.
     */
    private static final int LEFT_NAME = R.id.left_name;
    private static final int LEFT_GIVE_UP = R.id.left_secondary_button;

    @Test
    public void managerSeesTheRoomAndGivesTheRoleUp() throws Exception {
        LoginResultInfo manager = Accounts.create("helper", 0).login();
        HolaApiClient.instance = null;
        int anchor = Accounts.liveAnchor("Anchor");
        // The request carries whatever session is current once the anchor has been made, not the
        // manager's.
        Accounts.post(server.baseUrl() + "v2/yrooms/" + anchor + "/managers?fuid=" + manager.getUserId()
                + "&accessToken=" + AppUtils.getLoginInfo().getSessionId(), new JSONObject());

        HolaApiClient.instance = null; // back as the manager: the shared client caches the login
        AppUtils.saveLoginInfo(manager);
        ManageMoreActivity rooms = openFromMePage(openMePage(), R.id.ly_level, ManageMoreActivity.class);
        assertTrue("the managed room is not listed", waitFor(() -> rooms.managerList.size() == 1));
        View row = rooms.adapter.getView(0, null, rooms.listView);
        assertEquals("Anchor", ((TextView) row.findViewById(LEFT_NAME)).getText().toString());

        Clicks.tap(row.findViewById(LEFT_GIVE_UP));
        // Once the role is given up, the list may be cleared to null or emptied, so both count as
        // done.
        assertTrue("the room stays listed", waitFor(() -> rooms.managerList == null || rooms.managerList.isEmpty()));
        assertEquals(0, roomOnServer(anchor)
                .getJSONArray("managers").length());
    }
}
