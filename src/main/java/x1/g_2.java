package x1;

/**
 * A pooled key (Glide's Poolable as R8 left it): a() hands the key back to its pool once the map
 * no longer needs it.
 */
public interface g_2 {

    void a();
}
