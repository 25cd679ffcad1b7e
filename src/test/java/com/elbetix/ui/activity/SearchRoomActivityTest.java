/*
 * Drives SearchRoomActivity: the keyword is typed into keywordInput and the search is started by
 * the bar button or the keyboard's search key. Each test first waits for the screen's own startup
 * request to end, so its later checks are not mixed up with that reply. hasSearched shows whether
 * a search was sent; results land in roomAdapter.items, and the footer tells whether more can be
 * loaded.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.SearchUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search: a keyword lists the matching live rooms; a search with no keyword is not sent, the user is told to type one. */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomActivityTest extends AppTest {

    @Test
    public void emptyKeywordAsksForOne() throws Exception {
        Accounts.signIn("searcher", 0);
        SearchRoomActivity search = Robolectric.buildActivity(SearchRoomActivity.class).setup().get();
        // The result is not asserted: the wait only lets the startup request finish before the
        // search is tried.
        waitFor(() -> !search.requesting);
        search.keywordInput.setText("");
        // The action_bar_common view is the search button.
        Clicks.tap(search.findViewById(R.id.action_bar_common));
        // Any toast is awaited first, so the exact text is compared only once one has been shown.
        assertTrue("no toast", waitFor(() -> toast() != null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warning_search_empty), toast());
        assertFalse("a search was sent without a keyword", search.hasSearched);
    }

    @Test
    public void theKeyboardsSearchKeySearches() throws Exception {
        Accounts.signIn("searcher", 0);
        SearchRoomActivity search = Robolectric.buildActivity(SearchRoomActivity.class).setup().get();
        waitFor(() -> !search.requesting);
        search.keywordInput.setText("zephyr");
        search.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the soft key gives no KeyEvent
        // hasSearched is checked without waiting, so the search must have been started by the
        // editor action itself.
        assertTrue("the keyboard's search key sent no search", search.hasSearched);
    }

    @Test
    public void keywordListsMatchingLiveRoom() throws Exception {
        int anchor = Accounts.liveAnchor("Zephyrina");
        Accounts.signIn("searcher", 0);
        SearchRoomActivity search = Robolectric.buildActivity(SearchRoomActivity.class).setup().get();
        waitFor(() -> !search.requesting);
        search.keywordInput.setText("zephyr");
        Clicks.tap(search.findViewById(R.id.action_bar_common));
        // a layout pass while the reply is on its way (the recommended live room is listed until then)
        search.resultList.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        search.resultList.layout(0, 0, 480, 800);
        // The list can hold items of other types, so only SearchUserInfo entries with the anchor's
        // uid and live status 1 count as a match.
        assertTrue("the live room is not listed", waitFor(() -> search.roomAdapter.items != null
                && search.roomAdapter.items.stream().anyMatch(r -> r instanceof SearchUserInfo && ((SearchUserInfo) r).getUid() == anchor
                        && ((SearchUserInfo) r).getLiveStatus() == 1)));
        // the list's end says there is no more, and nothing beside it
        search.resultList.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        search.resultList.layout(0, 0, 480, 800);
        // The footer must show "No more" and must not show "Load more", since the one result fills
        // the list.
        assertTrue(anyText(search.footerView, t -> t.isShown() && "No more".contentEquals(t.getText())));
        assertFalse("the end of the list also offers more", anyText(search.footerView, t -> t.isShown() && "Load more".contentEquals(t.getText())));
    }
}
