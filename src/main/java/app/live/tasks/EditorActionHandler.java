/*
 * Handles keyboard editor actions for two screens, chosen by actionType. Any non-zero value treats
 * the listener as a SearchRoomActivity and starts a fresh search. Zero treats it as a
 * RoomSettingClickListener and checks the typed room price against its minimum. The boolean result
 * tells the TextView whether the action was consumed.
 */
package app.live.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.ui.activity.SearchRoomActivity;
import com.showself.utils.Utils;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final View.OnClickListener listener;
    public final int actionType;

    public EditorActionHandler(int actionType, View.OnClickListener listener) {
        this.actionType = actionType;
        this.listener = listener;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (this.actionType != 0) {
            // The cast assumes the constructor got a SearchRoomActivity whenever actionType is
            // non-zero. Any other listener throws ClassCastException here.
            SearchRoomActivity searchActivity = (SearchRoomActivity) this.listener;
            // 0 is IME_NULL and 3 is IME_ACTION_SEARCH. IME_NULL with a null KeyEvent means no
            // search and the action is not consumed.
            if (actionId == 3 || (actionId == 0 && keyEvent != null)) {
                ((InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Resetting startIndex to 0 before search() makes the search start over instead of
                // continuing from an earlier offset.
                searchActivity.startIndex = 0;
                searchActivity.search();
                handled = true;
            }
            return handled;
        }
        // With actionType 0 the listener must be a RoomSettingClickListener, whose priceInput,
        // minPriceLong and inputMethodManager are read directly.
        RoomSettingClickListener dialogListener = (RoomSettingClickListener) this.listener;
        // 2 is IME_ACTION_GO. An empty or unparsable price, or one below minPriceLong, is replaced
        // by the minimum and the keyboard is hidden. GO is consumed either way.
        if (actionId == 2) {
            String price = dialogListener.priceInput.getText().toString();
            if (TextUtils.isEmpty(price) || isBelowMinimum(price, dialogListener.minPriceLong)) {
                Utils.showToast(R.string.string_0503);
                dialogListener.priceInput.setText("" + dialogListener.minPriceLong);
                EditText editText = dialogListener.priceInput;
                editText.setSelection(editText.getText().length());
                dialogListener.inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Any non-numeric text counts as below the minimum, and so does text past int range such as
     * "3000000000". With minimum 50, "40" gives true and "50" gives false.
     */
    private static boolean isBelowMinimum(String text, long minimum) {
        try {
            return Integer.parseInt(text) < minimum;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
