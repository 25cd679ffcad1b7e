/*
 * Routes a dialog's dismissal to cleanup chosen by an integer kind: the constructor stores a
 * target object and a kind, and onDismiss casts the target to the type that kind expects and acts
 * on it. Several kinds stop work tied to the closing dialog, such as dismissing child dialogs,
 * cancelling countdown timers or clearing queued handler messages. Others forward the event to a
 * callback or start a follow-up request. The kind and the target's type must agree, since a
 * mismatch fails the cast at dismissal time.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.viewpager2.widget.UiUpdateRunnable;

import app.telrafen.handler.ActivityCallback;
import app.telrafen.handler.MessageSendTask;
import app.telrafen.ui.OnReadyListener;
import app.callback3.CallbackDispatcher2;
import app.dispatch.CallbackDispatcher;
import app.live.tasks.DialogPresenter;
import app.live.tasks.InviteDialog;
import app.misc.helpers.VariantHolder;
import app.show.listener.GiftPanel;
import app.show.listener.HallFragment;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.MessageInfo;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.utils.ConfirmDialog;

import countdown.CountdownPanel;

public final class DismissListener implements DialogInterface.OnDismissListener {

    /**
     * Selects the branch in onDismiss; 0 to 11 have their own cases and any other value takes the
     * countdown-panel branch.
     */
    public final int kind;
    /**
     * Object acted on at dismissal; its runtime type must match what the kind's branch casts it
     * to.
     */
    public final Object target;

    public DismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            // Kind 0, installed by ValdaNiaDialog's constructor, closes the picker dialog that
            // showPicker stored so it does not stay open after its parent closes.
            case 0: {
                ValdaNiaDialog valdaNiaDialog = (ValdaNiaDialog) target;
                Dialog loadingDialog = valdaNiaDialog.loadingDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    valdaNiaDialog.loadingDialog.dismiss();
                }

                break;
            }
            // Closes each child dialog of ValdaNiaDialog2 that is showing; pkUserDialog is
            // dismissed whenever it is non-null, without an isShowing check.
            case 1: {
                ValdaNiaDialog2 pkDialog = (ValdaNiaDialog2) target;
                Dialog subDialog = pkDialog.countdownDialog;
                if (subDialog != null && subDialog.isShowing()) {
                    pkDialog.countdownDialog.dismiss();
                }

                subDialog = pkDialog.durationDialog;
                if (subDialog != null && subDialog.isShowing()) {
                    pkDialog.durationDialog.dismiss();
                }

                subDialog = pkDialog.inviteListDialog;
                if (subDialog != null && subDialog.isShowing()) {
                    pkDialog.inviteListDialog.dismiss();
                }

                subDialog = pkDialog.pkUserDialog;
                if (subDialog != null) {
                    subDialog.dismiss();
                }

                break;
            }
            case 2: {
                CountdownDialog countdownDialog = (CountdownDialog) target;
                // Cancelling the timer stops its remaining ticks once the dialog is gone; kinds 3
                // and the default branch do the same for their own timers.
                CountDownTimer countDownTimer = countdownDialog.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            }
            case 3: {
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                CountDownTimer helper = confirmDialog.helper;
                if (helper != null) {
                    helper.cancel();
                }
                break;
            }
            case 4: {
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2)target;
                callbackDispatcher2.onReady();
                break;
            }
            case 5: {
                OnReadyListener listener = (OnReadyListener) target;
                // A null target is allowed here; the callback is then skipped.
                if (listener != null) {
                    listener.onReady();
                }
                break;
            }
            case 6: {
                VariantHolder variantHolder = (VariantHolder) target;
                int kind = variantHolder.variant;
                // Variant 14 holds a UiUpdateRunnable whose target is a HomeActivity, and the
                // branch updates that activity's message state before showing the ad popup; any
                // other variant holds a MessageSendTask and shows the message through its
                // activity's presenter.
                switch (kind) {
                    case 14: {
                        UiUpdateRunnable bind = (UiUpdateRunnable) variantHolder.second;
                        ((HomeActivity) bind.target).dataLoader.updateMessageState(bind.value, (MessageInfo) variantHolder.first);
                        ((HomeActivity) bind.target).showAdPopup();
                        break;
                    }

                    default: {
                        MessageSendTask task = (MessageSendTask) variantHolder.second;
                        task.activity.prepareMessageView();
                        task.activity.messagePresenter.showMessage(task.state, (MessageInfo) variantHolder.first);
                        break;
                    }
                }

                break;
            }
            case 7: {
                // Posts the fragment's selected language id, both as the id parameter and in the
                // request path; the reply goes back to the fragment through a CallbackDispatcher
                // of kind 26.
                HallFragment fragment = (HallFragment) ((MessageStore) target).holder;
                int langId = fragment.selectedLanguageId;
                TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                ResponseParser handler = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                holder.putIntParam(langId, "id");
                String encodedId = com.bef.effectsdk.IdiomHelper.withSuffix(langId, "");
                String url = BaseHttpRequest.getApiUrl(1, "homepage/user/languages/" + encodedId);
                BaseHttpRequest request = new BaseHttpRequest(url, holder, handler, fragment.getActivity());
                request.requestMultipartPost(new CallbackDispatcher(fragment, 26));
                break;

            }
            case 8: {
                GiftPanel panel = (GiftPanel) target;
                panel.activity.onGiftPanelDismissed();
                break;
            }
            case 9: {
                InviteDialog dialog2 = (InviteDialog) target;
                Handler handler = dialog2.handler;
                if (handler != null) {
                    // A null token makes removeCallbacksAndMessages drop every pending callback
                    // and message on this handler.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            }
            case 10: {
                DialogPresenter presenter = (DialogPresenter) target;
                presenter.onDialogDismissed();
                break;
            }
            case 11: {
                ((ActivityCallback) target).onReady();
                break;
            }
            default: {
                // Fallback for every kind not matched above, so any unexpected kind is cast to
                // CountdownPanel.
                CountdownPanel pr = (CountdownPanel) target;
                CountDownTimer t = pr.timer;
                if (t != null) {
                    t.cancel();
                }
                break;
            }
        }

    }


}
