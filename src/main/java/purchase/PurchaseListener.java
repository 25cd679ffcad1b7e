package purchase;

/**
 * Told which row of a picker list was tapped (its index in the list's data).
 */
public interface PurchaseListener {
    void onItemClick(int position);
}
