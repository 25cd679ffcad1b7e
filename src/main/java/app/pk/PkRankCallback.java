package app.pk;

/**
 * Asked to show the contribution rank of the room's PK (PkRankDialog) for the given PK type.
 */
public interface PkRankCallback {
    void showDialog(int pkType);
}
