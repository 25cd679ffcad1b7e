// Stand-in for a Glide internal under the name R8 gave it in the app's build; the real one is not
// public. A pooled key (bitmap_recycle's Poolable): a() hands the key back to its pool once the map
// no longer needs it.
package x1;

public interface g_2 {

    void a();
}
