package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_audio_room_pk_progress, the score bar of an audio-room PK, as callers use it:
 * DataBindingUtil hands back the mapper's LayoutAudioRoomPkProgressBinding, which extends this class.
 */
public abstract class AudioSeatBinding extends ViewDataBinding {
    public final View barView;
    public final TextView firstScoreText;
    public final TextView secondScoreText;

    protected AudioSeatBinding(View root, View barView, TextView firstScoreText, TextView secondScoreText) {
        super((Object) null, root, 0);
        this.barView = barView;
        this.firstScoreText = firstScoreText;
        this.secondScoreText = secondScoreText;
    }
}
