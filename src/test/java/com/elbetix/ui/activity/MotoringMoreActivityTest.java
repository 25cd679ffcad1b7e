package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.mycard.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Showing off vehicles: my bought vehicle is listed on the vehicles page my card opens, and taken off there. */
@RunWith(RobolectricTestRunner.class)
public class MotoringMoreActivityTest extends AppTest {

    @Test
    public void boughtVehicleIsListedFromMyCard() throws Exception {
        int me = Accounts.signIn("driver42", 1000).uid;
        HolaApiClient.buyVehicle(101, RuntimeEnvironment.getApplication());
        startApp(); // the synced vehicles table names the vehicle
        UserProfileActivity card = openFromMePage(openMePage(), R.id.userInfoLayout, UserProfileActivity.class);
        Clicks.tap(card.motoringImage);
        Intent vehicles = nextStarted(card);
        assertEquals(MotoringMoreActivity.class.getName(), vehicles.getComponent().getClassName());
        MotoringMoreActivity activity = Robolectric.buildActivity(MotoringMoreActivity.class, vehicles).setup().get();
        assertTrue("the vehicle was never listed", waitFor(() -> activity.adapter.getCount() == 1
                && anyText(activity.listView, t -> "Scooter".contentEquals(t.getText()))));
        // the bought vehicle is in use: its button takes it off
        Clicks.tap(activity.listView.findViewById(R.id.tv_status));
        assertTrue("the vehicle was not taken off", waitFor(() ->
                serverState().optJSONObject("users").optJSONObject(String.valueOf(me)).optInt("vehicle") == 0));
    }
}
