package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.elbetix.R;

/**
 * Binding of dialog_audio_room_pk_select_time (root tag "layout/dialog_audio_room_pk_select_time_0"),
 * built by the app's DataBinderMapperImpl from the inflated views.
 */
public class DialogAudioRoomPkSelectTimeBinding extends PkStepDialogBinding {
    /** Each id of the layout and its slot in the array that mapBindings fills; slot 0 is the root. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray(5);

    static {
        sViewsWithIds.put(R.id.tv_option1, 1);
        sViewsWithIds.put(R.id.tv_option2, 2);
        sViewsWithIds.put(R.id.tv_option3, 3);
        sViewsWithIds.put(R.id.tv_option4, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }

    public final View rootLayout;
    public long mDirtyFlags = -1L;

    public DialogAudioRoomPkSelectTimeBinding(View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private DialogAudioRoomPkSelectTimeBinding(View root, Object[] bindings) {
        super(root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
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
