/*
 * Signs in and starts the app so the language list is synced, then opens the language screen from
 * Settings and checks the first entry. It taps the second entry and waits until both the stored
 * login info and the server's per-user language map hold that entry's id.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LanguageBean;
import com.elbetix.utils.AppUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a language from Settings: the screen lists the languages the server offers, and the one tapped is kept. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest extends AppTest {

    @Test
    public void languageChosenInSettingsIsKept() throws Exception {
        int uid = Accounts.signIn("polyglot", 0).uid;
        // The start syncs the resources, which hold the languages.
        startApp();
        FragmentContainerActivity settings = openSettings();
        Clicks.tap(settings.findViewById(R.id.setting_item_language));
        ChooseLanguageActivity choose = Robolectric.buildActivity(ChooseLanguageActivity.class, nextStarted(settings)).setup().get();
        // More than one entry is needed because position 1 is tapped below.
        assertTrue("no languages listed", waitFor(() -> choose.adapter.getItemCount() > 1));
        List<?> languages = (List<?>) choose.adapter.source;
        assertEquals("English", ((LanguageBean) languages.get(0)).getDisplayText());

        int second = ((LanguageBean) languages.get(1)).getId();
        // Idling the main looper lets the recycler view lay out, so
        // findViewHolderForAdapterPosition(1) returns a holder instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        Clicks.tap(choose.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        assertTrue("the choice was not kept", waitFor(() -> AppUtils.getLoginInfo().getLanguageId() == second));
        // The server keys userLanguages by the uid as a string.
        assertEquals(second, serverState().getJSONObject("userLanguages").getInt(String.valueOf(uid)));
    }
}
