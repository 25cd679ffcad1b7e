package app.callback;

import app.dialog.ValdaNiaDialog2;

/**
 * Told by the amount dialog which amount and count the user confirmed.
 * Kind 2: the PK invite dialog (ValdaNiaDialog2) keeps them, so the next amount dialog it opens
 * starts from them.
 */
public final class AmountConfirmListener {
    public final Object target;
    public final int kind;

    public AmountConfirmListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onConfirm(int amount, int count) {
        switch (kind) {
            case 2: {
                ValdaNiaDialog2 dialog = (ValdaNiaDialog2) target;
                dialog.selectedAmount = amount;
                dialog.selectedCount = count;
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
