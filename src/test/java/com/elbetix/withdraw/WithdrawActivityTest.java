/*
 * Walks an account holding 1200 diamonds through a withdrawal. The income web page's link opens
 * the withdraw screen, which shows only a toast on Next until a method is chosen in a dialog. A
 * form with two fields then submits the request, the server balance drops to zero, and the
 * withdraw record lists one row. Links on the income page are followed by fetching its HTML and
 * handing the matching href to the WebView client, because Robolectric's WebView renders nothing.
 * The helpers read a row's joined text, fill a form field and follow a link.
 */
package com.elbetix.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.HtmlDisplayActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Withdrawing earnings, from the Me page's income page: its withdraw link, the balance, the method
 * (asked for when missing) and its form, the request made, and its row in the withdraw record.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest extends AppTest {

    /**
     * These ids are, by the role the test gives them, the method button, the method dialog's list
     * and OK button, the screen's Next button and the form's Submit button.
     */
    private static final int TYPE_BUTTON = R.id.id_03fd;
    private static final int TYPE_LIST = R.id.recycler_view_064e;
    private static final int TYPE_OK = R.id.id_070c;
    private static final int NEXT = R.id.id_0738;
    private static final int SUBMIT = R.id.submit_button_00af;

    @Test
    public void earningsAreWithdrawnToTheAccountTheFormGives() throws Exception {
        // The uid is kept to read this account's balance from the server state after the
        // withdrawal.
        int uid = Accounts.create("Wael Withdraw", 0, 1200).login().getUserId();
        HtmlDisplayActivity income = openFromMePage(openMePage(), R.id.evaluationLinearLayout, HtmlDisplayActivity.class);

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, tapLink(income, "gotoWithdrawApply")).setup().get();
        assertTrue("the withdraw screen did not load", waitFor(() -> withdraw.coinsView.getText().length() > 0));
        // 1200 x 0.008 = 9.6, the same rate the dialog later states as 100 diamonds = 0.8 USD.
        assertEquals("$ 9.6", withdraw.coinsView.getText().toString()); // 1200 diamonds at 0.008 USD
        Clicks.tap(withdraw.findViewById(NEXT));
        assertEquals("Choose a withdraw method", toast());
        Clicks.tap(withdraw.findViewById(TYPE_BUTTON));
        Dialog types = ShadowDialog.getLatestDialog();
        // Idling lets the dialog's RecyclerView lay out its rows; before that getChildAt has
        // nothing to return.
        shadowOf(Looper.getMainLooper()).idle();
        // The second laid-out child is taken; laid-out children match adapter positions here only
        // because the list has not been scrolled.
        View payPal = ((RecyclerView) types.findViewById(TYPE_LIST)).getChildAt(1);
        assertEquals("100 diamonds = 0.8 USD", ((TextView) payPal.findViewById(R.id.text_view)).getText().toString());
        payPal.performClick();
        // Tapping a row only selects the method; OK confirms it before Next is tried again.
        types.findViewById(TYPE_OK).performClick();
        Clicks.tap(withdraw.findViewById(NEXT));

        WithdrawMessageActivity form = Robolectric.buildActivity(WithdrawMessageActivity.class, nextStarted(withdraw)).setup().get();
        // The form must show two input rows, since type fills rows 0 and 1 by child position.
        assertTrue("the form shows no fields", waitFor(() -> form.recyclerView.getChildCount() == 2));
        type(form, 0, "Wael Saleh");
        type(form, 1, "wael@example.com");
        Clicks.tap(form.findViewById(SUBMIT));
        // A successful submit finishes both the form and the withdraw screen behind it.
        assertTrue("the withdrawal was not made", waitFor(() -> form.isFinishing() && withdraw.isFinishing()));
        JSONObject me = serverState().getJSONObject("users").getJSONObject(String.valueOf(uid));
        assertEquals(0, me.getInt("diamond"));

        // tapLink runs again on the same income page, fetching its HTML afresh to find the record
        // link.
        WithdrawRecordActivity record = Robolectric.buildActivity(WithdrawRecordActivity.class, tapLink(income, "gotoWithdrawRecord")).setup().get();
        assertTrue("the withdrawal is not in the record", waitFor(() -> record.recordAdapter.data.size() == 1));
        shadowOf(Looper.getMainLooper()).idle();
        View row = record.recordList.getChildAt(0);
        // The amount and its unit sit in separate text views on one line, which lineOf joins back
        // into one string.
        assertEquals("$ 9.6", lineOf(row.findViewById(R.id.text_view)));
        assertEquals("1200 diamonds", lineOf(row.findViewById(R.id.text_view2)));
    }

    /** The words of the line a number sits in: the number and its unit. */
    private static String lineOf(View number) {
        // Every child of the parent is cast to TextView, so the line must hold only text views or
        // a ClassCastException follows.
        ViewGroup line = (ViewGroup) number.getParent();
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            // The texts are joined without separators, so any space, as in "$ 9.6", must come from
            // the views' own text.
            words.append(((TextView) line.getChildAt(i)).getText());
        }
        return words.toString();
    }

    /** Types into a field of the form, as a user does: the field has the focus. */
    private static void type(WithdrawMessageActivity form, int row, String text) {
        EditText input = form.recyclerView.getChildAt(row).findViewById(R.id.edit_text);
        // Focus is set before the text, following a real user's order, so focus-driven listeners
        // run before the text changes.
        input.requestFocus();
        input.setText(text);
    }

    /** Taps the income page's link (as the API server serves the page) to the given screen; its intent. */
    private static Intent tapLink(HtmlDisplayActivity page, String command) throws Exception {
        // getLastLoadedUrl stays null until the page has called loadUrl, hence the wait.
        assertTrue("the page was not loaded", waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null));
        String html;
        // The page is fetched over HTTP from the same URL the WebView was given.
        try (InputStream in = new URL(shadowOf(page.webView).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // For the command gotoWithdrawApply this matches href="...gotoWithdrawApply", with group 1
        // holding the full URL; find stops at the first such link.
        Matcher link = Pattern.compile("href=\"([^\"]*" + command + ")\"").matcher(html);
        assertTrue("the page has no link to " + command, link.find());
        // The client's override hook is called directly, as a tap on the link would call it, so
        // the page's own URL handling starts the next screen.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link.group(1));
        return nextStarted(page);
    }
}
