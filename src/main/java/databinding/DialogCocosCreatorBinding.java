package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import app.telrafen.binding.ShowBinding;
import com.elbetix.R;

/**
 * Binding of dialog_cocos_creator (root tag "layout/dialog_cocos_creator_0"), built by the app's
 * DataBinderMapperImpl from the inflated views.
 */
public class DialogCocosCreatorBinding extends ShowBinding {
    /** Each id of the layout and its slot in the array that mapBindings fills; slot 0 is the root. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray(1);

    static {
        sViewsWithIds.put(R.id.container, 1);
    }

    public final View rootLayout;
    public long mDirtyFlags = -1L;

    public DialogCocosCreatorBinding(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private DialogCocosCreatorBinding(View root, Object[] bindings) {
        super(root, (FrameLayout) bindings[1]);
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
