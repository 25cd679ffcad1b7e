package x1;

import java.util.ArrayList;

/**
 * An entry of the grouped linked map kept by MultiModeHandler mode 6 (Glide's GroupedLinkedMap
 * entry as R8 left it): a is the key, b the values stored under it, c the next and d the previous
 * entry of the circular list. A new entry points at itself.
 */
public final class c_2 {

    public final Object a;
    public ArrayList b;
    public c_2 c;
    public c_2 d;

    public c_2(g_2 key) {
        this.a = key;
        this.c = this;
        this.d = this;
    }
}
