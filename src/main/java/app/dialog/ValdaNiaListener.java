package app.dialog;

import com.elbetix.domain.RoomValdaNiaBean;

/**
 * Listener of the PK anchor picker (PkConfigDialog): told when an invite to a picked anchor went
 * out, and asked to close the dialog that opened the picker.
 */
public interface ValdaNiaListener {
    void dismissDialog();

    void onInviteBeanReceived(RoomValdaNiaBean bean);
}
