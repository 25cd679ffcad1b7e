package com.elbetix.contribution;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.SignedInUser;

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
        int anchor = SignedInUser.create(server.baseUrl(), "anchor43").uid;
        SignedInUser.signIn(server.baseUrl(), "fan43");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContributionActivity.class).putExtra("id", anchor);
        ContributionActivity activity = Robolectric.buildActivity(ContributionActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.titleTV);
        assertTrue("title: " + title.getText(), waitFor(() -> "Fans".contentEquals(title.getText())));
        assertTrue("no rank tabs", waitFor(() ->
                activity.getSupportFragmentManager().findFragmentByTag("ContributionListActivity") != null));
    }
}
