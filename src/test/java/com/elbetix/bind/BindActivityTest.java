package com.elbetix.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding a phone number from the account-safety page: the code sent to it verifies it. */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest extends AppTest {

    private static HashMap<String, Object> login(String phone) {
        return new HolaApiClient(10).loginWithMobilePassword(RuntimeEnvironment.getApplication(), phone, "pass123", "966");
    }

    @Test
    public void boundPhoneCanSignIn() throws Exception {
        String phone = Accounts.phone("pass123");
        String newPhone = Accounts.phone(null);
        assertEquals(0, login(phone).get("statuscode"));

        // as BindPhoneAndEmailActivity opens it for a number typed there
        Intent intent = new Intent().putExtra("areaCode", "+966").putExtra("phoneNum", newPhone)
                .putExtra("uid", AppUtils.getLoginInfo().getUserId()).putExtra("bindType", 1);
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        waitFor(() -> server.lastSmsCode(newPhone) != null);
        ((EditText) bind.findViewById(R.id.verify_input)).setText(server.lastSmsCode(newPhone));
        Clicks.tap(bind.findViewById(R.id.verify_button));
        waitFor(bind::isFinishing);
        assertEquals(111, shadowOf(bind).getResultCode());
        assertEquals(0, login(newPhone).get("statuscode"));
    }
}
