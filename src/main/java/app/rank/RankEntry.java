package app.rank;

/**
 * An entry of a rank list, ordered by its rank.
 */
public class RankEntry {
    public int rank;
}
