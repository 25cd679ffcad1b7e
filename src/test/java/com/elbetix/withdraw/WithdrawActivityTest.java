package com.elbetix.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Choosing how to withdraw earnings leads to the form the chosen way needs. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest extends AppTest {

    private static final int TYPE_BUTTON = 2131297277;
    private static final int TYPE_LIST = 2131297870;
    private static final int TYPE_OK = 2131298060;
    private static final int NEXT = 2131298104;

    @Test
    public void chosenWithdrawTypeOpensItsForm() throws Exception {
        Accounts.signIn("payer", 0);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertTrue("the withdraw config was not loaded", waitFor(() -> withdraw.withdrawConfig != null));

        Clicks.tap(withdraw.findViewById(TYPE_BUTTON));
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView list = types.findViewById(TYPE_LIST);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        types.findViewById(TYPE_OK).performClick();
        assertEquals(1, withdraw.withdrawConfig.getWithdrawTypeIndex());

        withdraw.findViewById(NEXT).performClick();
        Intent next = nextStarted(withdraw);
        assertNotNull("no form opened", next);
        assertEquals(WithdrawMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("country", 0));
        assertEquals(2, next.getIntExtra("withdraw", 0));
    }
}
