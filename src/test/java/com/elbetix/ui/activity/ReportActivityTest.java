/*
 * Drives ReportActivity for one user against another and counts matching entries in the test
 * server's ledger. A submit without a reason must only show the prompt and add nothing; picking a
 * reason and submitting again must add exactly one report and show a confirmation. reports() scans
 * the ledger each time it is called, so the waits see new entries.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user reports another from the in-room user menu's report screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends AppTest {

    @Test
    public void reportNeedsAReasonAndReachesTheServer() throws Exception {
        int target = Accounts.signIn("Rude23", 0).uid;
        // The reporter signs in last, so the report is sent with the reporter's session.
        int me = Accounts.signIn("Reporter23", 0).uid;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("fuid", target).putExtra("fnickname", "Rude23");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        Clicks.tap(activity.findViewById(R.id.btn_commit));
        String ask = activity.getString(R.string.report_choose_type);
        assertTrue("no reason asked for", waitFor(() -> ask.equals(toast())));
        // Zero entries right after the refused submit show that nothing was sent.
        assertEquals(0, reports(me, target));

        // The first reason is chosen before submitting again.
        Clicks.tap(activity.findViewById(R.id.type_layout_1));
        Clicks.tap(activity.findViewById(R.id.btn_commit));
        assertTrue("the report did not reach the server", waitFor(() -> reports(me, target) == 1));
        assertTrue("no confirmation", waitFor(() -> "Report sent".equals(toast())));
    }

    private static int reports(int from, int to) {
        try {
            // The entries are read anew from the server's state on each call.
            JSONArray ledger = serverState().getJSONArray("ledger");
            int n = 0;
            for (int i = 0; i < ledger.length(); i++) {
                JSONObject e = ledger.getJSONObject(i);
                // optString and optInt give empty values for missing keys, so entries without them
                // are simply not counted.
                if ("report".equals(e.optString("kind")) && e.optInt("from") == from && e.optInt("to") == to) {
                    n++;
                }
            }
            return n;
        } catch (Exception e) {
            // Any failure gives -1, which matches neither 0 nor 1, so the checks that use it fail
            // instead of throwing.
            return -1;
        }
    }
}
