/*
 * Returns the PK step dialog's four option views as a list in order, tvOption1 to tvOption4,
 * reading them from the binding each time invoke runs.
 */
package app.pk3;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import databinding.PkStepDialogBinding;

public final class TextViewsProvider implements Function0 {

    public final PkStepDialog holder;

    public TextViewsProvider(PkStepDialog pkStepDialog) {
        this.holder = pkStepDialog;
    }

    @Override
    public final Object invoke() {
        PkStepDialog dialog = this.holder;
        return java.util.Arrays.asList(new TextView[]{((PkStepDialogBinding) dialog.getBinding()).tvOption1, ((PkStepDialogBinding) dialog.getBinding()).tvOption2, ((PkStepDialogBinding) dialog.getBinding()).tvOption3, ((PkStepDialogBinding) dialog.getBinding()).tvOption4});
    }
}
