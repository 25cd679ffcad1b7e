// Stand-in for a Glide internal under the name R8 gave it in the app's build; the real one is not
// public. An entry of the grouped linked map that MultiModeHandler mode 6 keeps (GroupedLinkedMap's
// entry): a is the key, b the values stored under it, c the next and d the previous entry of the
// circular list. A new entry points at itself.
package x1;

import java.util.ArrayList;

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
