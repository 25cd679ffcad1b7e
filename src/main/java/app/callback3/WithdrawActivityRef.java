/*
 * Wraps a WithdrawActivity so the withdraw dialogs can hold it as their callback.
 */
package app.callback3;

import com.elbetix.withdraw.WithdrawActivity;

public final class WithdrawActivityRef {

    public final WithdrawActivity activity;

    public WithdrawActivityRef(WithdrawActivity activity) {
        this.activity = activity;
    }
}
