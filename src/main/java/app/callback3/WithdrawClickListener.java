/*
 * Handles clicks on the withdraw screen and picks its behaviour from the action code given at
 * construction. Action 0 closes the activity. Action 1 opens a bottom sheet over the activity's
 * detail list, and action 2 opens a bottom sheet of withdraw types from its config. Any other code
 * opens the withdraw message screen, but only after a withdraw type has been chosen. Both sheets
 * get a WithdrawActivityRef as their callback. Each click reads the activity's fields again, so
 * each sheet shows the data the activity holds at that moment.
 */
package app.callback3;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ClickDispatcher;
import app.dialog.DelegatingCallback;
import app.pk3.BoxItemAdapter;
import app.withdraw.PickerDialog;
import app.withdraw.WithdrawTypeAdapter;
import app.withdraw.WithdrawTypeDialog;

import com.elbetix.R;
import com.elbetix.domain.WithdrawConfig;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.withdraw.WithdrawActivity;
import com.elbetix.withdraw.WithdrawMessageActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public final class WithdrawClickListener implements View.OnClickListener {

    public final int          action;
    public final WithdrawActivity activity;

    public WithdrawClickListener(WithdrawActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WithdrawActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // The same list object goes to both the dialog and its adapter, so the two work
                // from one data set.
                List ds = activity.detailList;
                WithdrawActivityRef detailsRef = new WithdrawActivityRef(activity);
                PickerDialog detailsDialog = new PickerDialog(activity, R.style.DialogTheme_02fc);
                detailsDialog.items = ds;
                detailsDialog.callback = detailsRef;
                // rootView is assigned inside the setContentView call, and the findViewById
                // lookups below rely on it already being set.
                detailsDialog.setContentView(detailsDialog.rootView = View.inflate(detailsDialog.getContext(), R.layout.layout_withdraw_click_listener_on_click, null));
                WindowManager.LayoutParams detailsParams = detailsDialog.getWindow().getAttributes();
                detailsParams.width = AppUtils.getScreenWidth();
                detailsParams.height = AppUtils.dpToPxDefault(378.0F);
                // The sheet docks at the bottom, full screen width
                // and 378 dp high.
                detailsParams.gravity = Gravity.BOTTOM;
                // Writing the changed attributes back is what applies the size and bottom gravity
                // to the dialog window.
                detailsDialog.getWindow().setAttributes(detailsParams);
                detailsDialog.recyclerView = (RecyclerView) detailsDialog.rootView.findViewById(R.id.recycler_view_064b);
                BoxItemAdapter detailsAdapter = new BoxItemAdapter(R.layout.layout_withdraw_click_listener, ds);
                detailsDialog.adapter = detailsAdapter;
                detailsAdapter.onItemClickListener = new WithdrawItemListener(detailsDialog, 2);
                detailsDialog.recyclerView.setAdapter(detailsAdapter);
                detailsDialog.show();
                break;
            case 2:
                WithdrawConfig config = activity.withdrawConfig;
                WithdrawActivityRef typeRef = new WithdrawActivityRef(activity);
                WithdrawTypeDialog typeDialog = new WithdrawTypeDialog(activity, R.style.DialogTheme_02fc);
                // selectedIndex is reset to -1 and then overwritten with the config's current type
                // index, so it stays -1 only if the config itself reports -1.
                typeDialog.selectedIndex = -1;
                typeDialog.config = config;
                typeDialog.selectedIndex = config.getWithdrawTypeIndex();
                typeDialog.callback = typeRef;
                typeDialog.setContentView(typeDialog.rootView = View.inflate(typeDialog.getContext(), R.layout.layout_withdraw_click_listener_on_click_00ca, null));
                WindowManager.LayoutParams typeParams = typeDialog.getWindow().getAttributes();
                typeParams.width = AppUtils.getScreenWidth();
                typeParams.height = AppUtils.dpToPxDefault(378.0F);
                typeParams.gravity = Gravity.BOTTOM;
                typeDialog.getWindow().setAttributes(typeParams);
                typeDialog.rootView.findViewById(R.id.id_070c).setOnClickListener(new ClickDispatcher(typeDialog, 8));
                typeDialog.recyclerView = (RecyclerView) typeDialog.rootView.findViewById(R.id.recycler_view_064e);
                List<WithdrawConfig.WithdrawTypeDomain> withdrawTypeDomains = config.getWithdrawTypeDomains();
                WithdrawTypeAdapter typeAdapter = new WithdrawTypeAdapter(typeDialog, withdrawTypeDomains);
                typeDialog.adapter = typeAdapter;
                typeAdapter.onItemClickListener = new DelegatingCallback(typeDialog, 13);
                typeDialog.recyclerView.setAdapter(typeAdapter);
                typeDialog.show();
                break;
            default:
                config = activity.withdrawConfig;
                // The null check runs first, so the later calls never reach a null config. With no
                // config, nothing selected or a type index of -1, the method shows a toast and
                // returns without leaving the screen.
                if (config == null || !config.isSelected() || activity.withdrawConfig.getWithdrawTypeIndex() == -1) {
                    Utils.showToast(R.string.string_06d3);
                    return;
                } else {
                    int country = activity.withdrawConfig.getCountryId();
                    int withdrawType = activity.withdrawConfig.getSelectWithdrawType().getWithdrawType();
                    ArrayList withdrawMessages = activity.withdrawMessages;
                    ShowSelfApp application = ShowSelfApp.getInstance();
                    // The intent is built from the application instance but started through the
                    // activity, so the result comes back to that activity under request code 0.
                    Intent intent = new Intent(application, WithdrawMessageActivity.class);
                    // The keys "country", "withdraw" and "withdraw_message" carry the country id,
                    // the selected withdraw type and the activity's message list to the next
                    // screen.
                    intent.putExtra("country", country);
                    intent.putExtra("withdraw", withdrawType);
                    intent.putParcelableArrayListExtra("withdraw_message", withdrawMessages);
                    activity.startActivityForResult(intent, 0);
                    break;
                }
        }
    }
}
