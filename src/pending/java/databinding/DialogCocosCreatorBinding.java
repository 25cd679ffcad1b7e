package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.elbetix.R;

/**
 * Binding of dialog_cocos_creator (root tag "layout/dialog_cocos_creator_0"). The layout has no view
 * with an id, so the binding holds only its root.
 */
public class DialogCocosCreatorBinding extends ViewDataBinding {
    /** Each id of the layout and its slot in the array that mapBindings fills; slot 0 is the root. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray(0);

    static {
    }

    public final View rootLayout;
    public long mDirtyFlags = -1L;

    public DialogCocosCreatorBinding(View root) {
        this(root, mapBindings(null, root, 1, null, sViewsWithIds));
    }

    private DialogCocosCreatorBinding(View root, Object[] bindings) {
        super((Object) null, root, 0);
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
