/*
 * Handles the user's answer to a confirm dialog shown by WalletExchangeFragment, choosing an
 * action by a kind fixed at construction.
 */
package app.profile;

import android.content.Intent;

import com.elbetix.ui.activity.MyRechangePswdActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.UserActionListener;

public final class ExchangePasswordCallback implements UserActionListener {
    public final int kind;
    public final WalletExchangeFragment owner;

    public ExchangePasswordCallback(WalletExchangeFragment fragment, int kind) {
        super();
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public final void userAction(boolean confirmed) {
        switch(kind) {
            // Kind 0: confirming opens the service center from the owner's activity; declining
            // finishes that activity.
            case 0: {
                if(confirmed) {
                    MultiTaskHandler.getInstance().openServiceCenter(owner.activity);
                }
                else {
                    owner.activity.finish();
                }
                break;
            }
            // Any other kind, e.g. 1 from checkExchangePassword, opens the password screen with
            // the current flag; its result returns to onActivityResult under requestCode 10.
            // Declining does nothing.
            default: {
                if(confirmed) {
                    WalletExchangeFragment fragment = owner;
                    Intent intent = new Intent(fragment.activity, MyRechangePswdActivity.class);
                    intent.putExtra("exchangePassFlag", fragment.exchangePassFlag);
                    fragment.startActivityForResult(intent, fragment.requestCode);
                }

                break;
            }
        }
    }
}
