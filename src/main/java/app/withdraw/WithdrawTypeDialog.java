package app.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback3.WithdrawActivityRef;

import com.elbetix.domain.WithdrawConfig;

/**
 * Bottom sheet of the withdraw screen listing the withdraw types of the chosen country (config).
 * A tap marks a type (selectedIndex); the confirm button hands it to the screen (callback).
 */
public final class WithdrawTypeDialog extends Dialog {
    public WithdrawConfig config;
    public int selectedIndex = -1;
    public WithdrawActivityRef callback;
    public View rootView;
    public RecyclerView recyclerView;
    public WithdrawTypeAdapter adapter;

    public WithdrawTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
