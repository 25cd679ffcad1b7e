package app.hall;

/**
 * Listens to the hall header's poster pager; the header hands the current poster's background to
 * the object behind it (a TypedDelegate over the HallFragment).
 */
public interface HeaderListener {
}
