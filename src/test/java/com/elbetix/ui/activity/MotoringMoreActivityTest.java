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

/** Showing off vehicles: my bought vehicle is listed on the vehicles page my card opens. */
@RunWith(RobolectricTestRunner.class)
public class MotoringMoreActivityTest extends AppTest {

    @Test
    public void boughtVehicleIsListedFromMyCard() throws Exception {
        Accounts.signIn("driver42", 1000);
        HolaApiClient.buyVehicle(101, RuntimeEnvironment.getApplication());
        UserProfileActivity card = openFromMePage(openMePage(), R.id.userInfoLayout, UserProfileActivity.class);
        Clicks.tap(card.motoringImage);
        Intent vehicles = nextStarted(card);
        assertEquals(MotoringMoreActivity.class.getName(), vehicles.getComponent().getClassName());
        MotoringMoreActivity activity = Robolectric.buildActivity(MotoringMoreActivity.class, vehicles).setup().get();
        assertTrue("the vehicle was never listed", waitFor(() -> activity.adapter.getCount() == 1));
    }
}
