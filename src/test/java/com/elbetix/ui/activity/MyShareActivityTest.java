package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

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

/** The share-earnings page shows what the invitees' spending earned, and collecting it pays the diamonds. */
@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest extends AppTest {

    @Test
    public void earningFromAnInviteesPurchaseIsCollectedAsDiamonds() throws Exception {
        LoginResultInfo inviter = Accounts.create("inviter", 0).login();
        String code = Accounts.post(server.baseUrl() + "v2/user/promotion/code/gen?accessToken="
                + inviter.getSessionId(), new JSONObject()).getString("invitationCode");
        LoginResultInfo friend = Accounts.create("friend", 1000).login();
        Accounts.post(server.baseUrl() + "v2/user/promotion/code/bind?accessToken=" + friend.getSessionId(),
                new JSONObject().put("invitationCode", code));
        // the friend buys a 300-coin vehicle; the inviter earns a tenth of it
        Accounts.post(server.baseUrl() + "v2/serv_buyprop.php", new JSONObject()
                .put("sessionid", friend.getSessionId()).put("admin_pid", 101));

        HolaApiClient.instance = null; // back as the inviter: the shared client caches the login
        AppUtils.saveLoginInfo(inviter);
        MyShareActivity share = openFromMePage(openMePage(), R.id.ly_share, MyShareActivity.class);
        Button collect = share.findViewById(R.id.btn_collect_diamond);
        assertTrue("the earning is not offered", waitFor(() -> share.diamond == 30 && collect.isEnabled()));
        assertFalse(share.findViewById(R.id.btn_collect_money).isEnabled());

        Clicks.tap(collect);
        assertTrue("nothing was collected", waitFor(() -> share.diamond == 0 && !collect.isEnabled()));
        JSONObject me = serverState().getJSONObject("users").getJSONObject(String.valueOf(inviter.getUserId()));
        assertEquals(30, me.getInt("diamond"));
    }
}
