package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_audio_room_pk_select_time as PkStepDialog uses it: the four duration options
 * (each tagged with its minutes) and the confirm button. The mapper builds DialogAudioRoomPkSelectTimeBinding.
 */
public abstract class PkStepDialogBinding extends ViewDataBinding {
    public final TextView tvOption1;
    public final TextView tvOption2;
    public final TextView tvOption3;
    public final TextView tvOption4;
    public final TextView tvConfirm;

    protected PkStepDialogBinding(View root, TextView tvOption1, TextView tvOption2, TextView tvOption3, TextView tvOption4, TextView tvConfirm) {
        super((Object) null, root, 0);
        this.tvOption1 = tvOption1;
        this.tvOption2 = tvOption2;
        this.tvOption3 = tvOption3;
        this.tvOption4 = tvOption4;
        this.tvConfirm = tvConfirm;
    }
}
