package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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

/** Showing off vehicles: my bought vehicles are listed on the vehicles page my card opens, and the one in use is taken off there. */
@RunWith(RobolectricTestRunner.class)
public class MotoringMoreActivityTest extends AppTest {

    @Test
    public void boughtVehiclesAreListedFromMyCard() throws Exception {
        int me = Accounts.signIn("driver42", 4000).uid;
        HolaApiClient.buyVehicle(101, RuntimeEnvironment.getApplication());
        HolaApiClient.buyVehicle(102, RuntimeEnvironment.getApplication()); // the last bought is in use
        startApp(); // the synced vehicles table names the vehicle
        UserProfileActivity card = openFromMePage(openMePage(), R.id.userInfoLayout, UserProfileActivity.class);
        Clicks.tap(card.motoringImage);
        Intent vehicles = nextStarted(card);
        assertEquals(MotoringMoreActivity.class.getName(), vehicles.getComponent().getClassName());
        MotoringMoreActivity activity = Robolectric.buildActivity(MotoringMoreActivity.class, vehicles).setup().get();
        assertTrue("the vehicles were never listed", waitFor(() -> activity.adapter.getCount() == 1
                && anyText(activity.listView, t -> "Sports car".contentEquals(t.getText()))));
        // one row, two cells: the Scooter offers Use, the Sports car in the right cell is in use and its button takes it off
        assertEquals("Use", ((TextView) activity.listView.findViewById(R.id.tv_status)).getText().toString());
        TextView inUse = activity.listView.findViewById(R.id.txt_prop_action_right);
        assertEquals("In use", inUse.getText().toString());
        Clicks.tap(inUse);
        assertTrue("the vehicle was not taken off", waitFor(() ->
                serverState().optJSONObject("users").optJSONObject(String.valueOf(me)).optInt("vehicle") == 0));
    }
}
