package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.elbetix.R;

/**
 * Binding of dialog_audio_room_pk_close_confirm (root tag "layout/dialog_audio_room_pk_close_confirm_0"):
 * the cancel and confirm buttons of PkEndDialog.
 */
public class DialogAudioRoomPkCloseConfirmBinding extends ViewDataBinding {
    /** Each id of the layout and its slot in the array that mapBindings fills; slot 0 is the root. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray(2);

    static {
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_confirm, 2);
    }

    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final View rootLayout;
    public long mDirtyFlags = -1L;

    public DialogAudioRoomPkCloseConfirmBinding(View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private DialogAudioRoomPkCloseConfirmBinding(View root, Object[] bindings) {
        super((Object) null, root, 0);
        this.tvCancel = (TextView) bindings[1];
        this.tvConfirm = (TextView) bindings[2];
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
