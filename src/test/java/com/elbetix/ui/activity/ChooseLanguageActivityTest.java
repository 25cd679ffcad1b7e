package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.LanguageBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a language: the screen lists the languages the server offers, in their display order. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest extends AppTest {

    @Test
    public void listsTheOfferedLanguages() throws Exception {
        Accounts.signIn("polyglot", 0);
        // The start syncs the resources, which hold the languages.
        startApp();
        ChooseLanguageActivity choose = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        assertTrue("no languages listed", waitFor(() -> choose.adapter.getItemCount() > 1));
        LanguageBean first = (LanguageBean) ((List) choose.adapter.source).get(0);
        assertEquals("English", first.getDisplayText());
    }
}
