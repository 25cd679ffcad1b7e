package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.ui.login.LoginListActivity;

import live.zego.LiveEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher checks the server's config and resources, then opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest extends AppTest {

    @Test
    public void signedOutUserGoesToTheLoginScreen() throws Exception {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = nextStarted(activity);
        assertNotNull("the launcher opened no screen", next);
        assertEquals(LoginListActivity.class.getName(), next.getComponent().getClassName());
        dumpScreen(activity, "1-loading");
        dumpScreen(Robolectric.buildActivity(LoginListActivity.class, next).setup().get(), "2-login");
    }

    @Test
    public void savedLoginTokenOpensHome() throws Exception {
        // the user logged in by phone earlier; the app kept the login token
        String phone = Accounts.phone("pass123");
        MyPhoneRegActivity login = MyPhoneRegActivityTest.open();
        MyPhoneRegActivityTest.click(login, R.id.tv_password_login);
        MyPhoneRegActivityTest.type(login, R.id.phone_phoneNum_edit, phone);
        MyPhoneRegActivityTest.type(login, R.id.phone_pwd_edit_pwd, "pass123");
        MyPhoneRegActivityTest.click(login, R.id.phone_next_btn);
        assertNotNull("not logged in", nextStarted(login));
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = nextStarted(activity);
        assertNotNull("the launcher opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home starts the live engine with the Zego app id of the synced constants (sent encrypted).
        LiveEngineManager.getInstance().appId = 0;
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        assertEquals(1000001L, LiveEngineManager.getInstance().appId);
    }
}
