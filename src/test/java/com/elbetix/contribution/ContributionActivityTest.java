package com.elbetix.contribution;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's contribution ranking: the rank names come from the server and the rank tabs open. */
@RunWith(RobolectricTestRunner.class)
public class ContributionActivityTest extends AppTest {

    @Test
    public void rankingOpensWithTheServersTitleAndTabs() throws Exception {
        int anchor = Accounts.create("anchor43", 1000).uid;
        Accounts.signIn("fan43", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContributionActivity.class).putExtra("id", anchor);
        ContributionActivity activity = Robolectric.buildActivity(ContributionActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.titleTV);
        assertTrue("title: " + title.getText(), waitFor(() -> "Fans".contentEquals(title.getText())));
        assertTrue("no rank tabs", waitFor(() ->
                activity.getSupportFragmentManager().findFragmentByTag("ContributionListActivity") != null));
    }
}
