package app.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback3.WithdrawActivityRef;
import app.pk3.BoxItemAdapter;

import java.util.List;

/**
 * Bottom sheet of the withdraw screen that lists the withdraw configurations (items, shown by
 * adapter in recyclerView). Picking one marks it selected and hands it back through callback
 * (CallbackDispatcher.onItemSelected).
 */
public final class PickerDialog extends Dialog {
    public List items;
    public WithdrawActivityRef callback;
    public View rootView;
    public RecyclerView recyclerView;
    public BoxItemAdapter adapter;

    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
