package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The matched-PK dialog: the two anchors of a PK found by matching, with their avatars, names and
 * win counts. ValdaNiaResponseHandler fills it from dialog_pk_match; its confirm button cancels
 * the PK (ClickDispatcher kind 0) and is shown only while cancelling is allowed.
 */
public final class ValdaNiaMatchDialog extends Dialog {
    public int pkRoomId;
    public int pkId;
    public boolean enableConfirm;
    public ImageView avatar0;
    public ImageView avatar1;
    public TextView name0;
    public TextView name1;
    public TextView win0;
    public TextView win1;
    public View confirmButton;

    public ValdaNiaMatchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
