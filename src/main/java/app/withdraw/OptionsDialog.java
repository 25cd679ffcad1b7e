package app.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bottom sheet of a withdraw message's options (optionList). selectedIndex is the option
 * chosen so far; a new pick goes to listener (DispatchCallback's default branch).
 */
public final class OptionsDialog extends Dialog {
    public int selectedIndex;
    public Object listener;
    public View layoutView;
    public RecyclerView optionList;

    public OptionsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
