/*
 * Shows a centred confirmation dialog. onCreate inflates the layout and routes both buttons to
 * onClick. onClick either dismisses the dialog or sends a DELETE on the room's PK path carrying
 * the user id and the cached PK id.
 */
package app.pk3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.dialog.RoomPkRankObserver;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.taltatec.request.RequestManager;

import java.util.HashMap;
import java.util.Locale;

import databinding.DialogAudioRoomPkCloseConfirmBinding;

/**
 * Asks the owner of an audio room to confirm ending the running PK. Confirm ends the PK that the
 * start stored in CacheHolder.cache; RoomPkRankObserver (type 1) closes the dialog and shows the
 * result. Cancel only closes the dialog.
 */
public final class PkEndDialog extends Dialog implements View.OnClickListener {
    public final TelraFenActivity activity;
    public final int roomId;
    public DialogAudioRoomPkCloseConfirmBinding binding;

    public PkEndDialog(TelraFenActivity activity, int roomId) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_audio_room_pk_close_confirm, null, false);
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.CENTER);
        binding.tvCancel.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only tvCancel and tvConfirm get this listener, so any other view reaching the code below
        // is the confirm button.
        if (view == binding.tvCancel) {
            dismiss();
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", AppUtils.getLoginInfo().getUserId());
        Object pkId = CacheHolder.cache.get("pkid");
        // When no PK id is cached, 0 is sent.
        params.put("pkid", pkId == null ? 0 : pkId);
        // Locale.ROOT keeps the digits ASCII; room 123 gives "yrooms/audio/123/pk".
        String uri = String.format(Locale.ROOT, "yrooms/audio/%d/pk", roomId);
        // The dialog is not dismissed here; it stays open until the observer handles the reply.
        RequestManager.sendJavaDeleteRequest(uri, params).subscribe(new RoomPkRankObserver(this, 1));
    }
}
