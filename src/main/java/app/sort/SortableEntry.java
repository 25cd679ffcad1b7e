package app.sort;

/**
 * An entry ordered by its sortOrder, ascending.
 */
public class SortableEntry {
    public int sortOrder;
}
