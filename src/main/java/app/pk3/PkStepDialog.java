package app.pk3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dialog.ClickDispatcher;
import com.elbetix.R;
import com.showself.ui.show.TelraFenActivity;

import java.util.List;

import databinding.PkStepDialogBinding;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lets the owner of an audio room start a PK: four duration options (each view's tag holds its
 * minutes) and a confirm button. Confirm posts the chosen minutes for the room (ClickDispatcher
 * kind 7) and closes the dialog.
 */
public final class PkStepDialog extends Dialog {
    public final TelraFenActivity activity;
    /** The room id; it goes into the PK path "yrooms/audio/{count}/pk". */
    public final int count;
    public int selectedIndex;
    /** The four option views in order, so an index lines up with selectedIndex. */
    public final Lazy<List<TextView>> stepViews = LazyKt.lazy(new TextViewsProvider(this));
    private ViewDataBinding binding;

    public PkStepDialog(TelraFenActivity activity, int roomId) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        this.count = roomId;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_audio_room_pk_select_time, null, false);
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<TextView> views = stepViews.getValue();
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setOnClickListener(new ClickActionListener(i, this));
        }
        ((PkStepDialogBinding) binding).tvConfirm.setOnClickListener(new ClickDispatcher(this, 7));
        bindStepTags();
    }

    /** Marks the option at selectedIndex as selected and clears the others. */
    public final void bindStepTags() {
        List<TextView> views = stepViews.getValue();
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setSelected(i == selectedIndex);
        }
    }
}
