package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import bindings.AudioSeatBinding;
import com.elbetix.R;

/**
 * Binding of layout_audio_room_pk_progress (root tag "layout/layout_audio_room_pk_progress_0"),
 * built by the app's DataBinderMapperImpl from the inflated views.
 */
public class LayoutAudioRoomPkProgressBinding extends AudioSeatBinding {
    /** Each id of the layout and its slot in the array that mapBindings fills; slot 0 is the root. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray(3);

    static {
        sViewsWithIds.put(R.id.bar_view, 1);
        sViewsWithIds.put(R.id.first_score_text, 2);
        sViewsWithIds.put(R.id.second_score_text, 3);
    }

    public final View rootLayout;
    public long mDirtyFlags = -1L;

    public LayoutAudioRoomPkProgressBinding(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private LayoutAudioRoomPkProgressBinding(View root, Object[] bindings) {
        super(root, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /** The layout declares no variables, so no variable id is accepted. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The views carry no expressions: executing only clears the dirty flags. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
