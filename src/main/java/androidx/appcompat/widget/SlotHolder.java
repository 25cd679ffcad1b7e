package androidx.appcompat.widget;

import app.telrafen.ui.DialogHelper;

/**
 * The app's holder merged by R8 into one class in this package (not AppCompat code). As the box
 * game presenter of a live room: a = the activity, b = all box items, c = the ids the room
 * enables, d = the interaction panel dialog, e = the game panel dialog, f_3 = the room's request
 * handler. Other users keep views or animators in the same slots.
 */
public final class SlotHolder {

    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f_3;

    public SlotHolder() {
    }

    /** Closes the game panel after one of its items was handled. */
    public final void d() {
        dismiss(this.e);
    }

    /** Closes the game panel and, when all is set, the interaction panel too. */
    public final void i(boolean all) {
        dismiss(this.e);
        if (all) {
            dismiss(this.d);
        }
    }

    /** Same as i: called after a box item action was carried out. */
    public final void refresh(boolean all) {
        i(all);
    }

    private static void dismiss(Object dialog) {
        if (dialog instanceof DialogHelper && ((DialogHelper) dialog).isShowing()) {
            ((DialogHelper) dialog).dismiss();
        }
    }
}
