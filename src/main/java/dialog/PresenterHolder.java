package dialog;

import app.live.tasks.DialogPresenter;

/**
 * Hands the red-packet dialog's presenter to the amount list's listener, so that picking an amount
 * can fill the presenter's list of splits.
 */
public final class PresenterHolder {
    public DialogPresenter presenter;
}
