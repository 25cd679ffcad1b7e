package app.callback3;

import android.view.View;

import app.withdraw.PickerDialog;
import quickadapter.ContributeListUpdater;

/**
 * Row clicks of the withdraw details picker: the picked index goes to the picker's selection
 * handling (CallbackDispatcher of the same kind on the dialog).
 */
public final class WithdrawItemListener implements ContributeListUpdater.OnItemClickListener {
    public final PickerDialog dialog;
    public final int kind;

    public WithdrawItemListener(PickerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onItemClick(ContributeListUpdater adapter, View view, int position) {
        new CallbackDispatcher(dialog, kind).onItemSelected(position);
    }
}
