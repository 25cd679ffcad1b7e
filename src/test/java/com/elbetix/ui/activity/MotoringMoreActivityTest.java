package com.elbetix.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Showing off vehicles: a bought vehicle is listed on the user's vehicles page. */
@RunWith(RobolectricTestRunner.class)
public class MotoringMoreActivityTest extends AppTest {

    @Test
    public void boughtVehicleIsListed() throws Exception {
        int uid = Accounts.signIn("driver42", 1000).uid;
        HolaApiClient.buyVehicle(101, RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotoringMoreActivity.class).putExtra("id", uid);
        MotoringMoreActivity activity = Robolectric.buildActivity(MotoringMoreActivity.class, intent).setup().get();
        assertTrue("the vehicle was never listed", waitFor(() -> activity.adapter.getCount() == 1));
    }
}
