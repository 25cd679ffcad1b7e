package app.telrafen.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_cocos_creator as the cocos-creator game dialog (app.dialog.OptionsDialog) uses it:
 * the container that holds the game web view. The mapper builds DialogCocosCreatorBinding, which
 * extends this class.
 */
public abstract class ShowBinding extends ViewDataBinding {
    public final FrameLayout container;

    protected ShowBinding(View root, FrameLayout container) {
        super((Object) null, root, 0);
        this.container = container;
    }
}
