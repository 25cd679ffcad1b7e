/*
 * Fills the withdraw screen in two steps once its data has loaded. Step 0 blocks on the activity's
 * load latch. If that wait throws, it clears firstLoad, and in either case it posts a step-1 copy
 * of itself to the UI thread. Any non-zero step dismisses the loading indicator. It then either
 * closes the activity with a toast, when firstLoad is false, or writes the "$ "-prefixed amounts
 * and the country name into the views.
 */
package app.callback3;

import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.domain.WithdrawConfig;
import com.elbetix.withdraw.WithdrawActivity;
import com.showself.utils.Utils;

import java.text.NumberFormat;

public final class WithdrawUpdateTask implements Runnable {

    public final int step;
    public final WithdrawActivity activity;

    public WithdrawUpdateTask(WithdrawActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        WithdrawActivity activity = this.activity;
        if (this.step != 0) {
            NumberFormat moneyFormat = activity.moneyFormat;
            Utils.dismissLoading();
            if (!activity.firstLoad) {
                activity.finish();
                Utils.showToast(R.string.string_0263);
            } else {
                StringBuilder balance = new StringBuilder();
                balance.append("$ ");
                balance.append(moneyFormat.format(activity.balance));
                activity.coinsView.setText(balance.toString());
                // One builder is reused for all three amounts, so its length must be reset between
                // them or each text would also carry the earlier value.
                balance.setLength(0);
                balance.append("$ ");
                balance.append(moneyFormat.format(activity.belowRate));
                activity.upRateView.setText(balance.toString());
                balance.setLength(0);
                balance.append("$ ");
                balance.append(moneyFormat.format(activity.upRate));
                activity.belowRateView.setText(balance.toString());
                TextView textView = activity.balanceView;
                WithdrawConfig config = activity.withdrawConfig;
                textView.setText(config.getCountryName());
            }
        } else {
            // Waits in the background for the data to load, then updates the views on the UI thread.
            try {
                activity.loadLatch.await();
            } catch (Exception e) {
                activity.firstLoad = false;
            }
            activity.runOnUiThread(new WithdrawUpdateTask(activity, 1));
        }
    }
}
