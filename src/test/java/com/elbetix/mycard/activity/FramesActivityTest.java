package com.elbetix.mycard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Avatar frames: a bought frame is listed on the user's frames page; none shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest extends AppTest {

    private static FramesActivity open(int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FramesActivity.class).putExtra("id", uid);
        return Robolectric.buildActivity(FramesActivity.class, intent).setup().get();
    }

    @Test
    public void boughtFrameIsListed() throws Exception {
        int uid = Accounts.signIn("framed", 1000).uid;
        HolaApiClient.buyAvatarFrame(uid, RuntimeEnvironment.getApplication(), 201);
        FramesActivity activity = open(uid);
        assertTrue("frames never loaded", waitFor(() -> activity.adapter.getCount() == 1));
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
    }

    @Test
    public void noFramesShowsTheEmptyView() throws Exception {
        int uid = Accounts.signIn("bare", 1000).uid;
        FramesActivity activity = open(uid);
        assertTrue("the empty view never showed", waitFor(() -> activity.listView.getVisibility() == View.GONE));
    }
}
