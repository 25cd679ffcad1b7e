package app.elbedor.holder;

import java.util.ArrayList;

/**
 * The image picker's shared selection: the chosen paths in the order they were picked, at most
 * maxCount of them, and the folder items on show.
 */
public final class ImageSelector {
    public final ArrayList<String> selected = new ArrayList<>();
    public ArrayList items;
    public int maxCount = 9;
    /** 1 multiple choice; other values a single image. */
    public int mode;

    /**
     * The badge number of a chosen path: its place in the pick order, from 1; 0 when not chosen.
     */
    public int countOf(String path) {
        return selected.indexOf(path) + 1;
    }
}
