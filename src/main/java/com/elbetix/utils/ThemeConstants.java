package com.elbetix.utils;

/**
 * The app's theme colour as text, the yellow of selected tabs and highlights.
 */
public final class ThemeConstants {
    public static String primaryColor = "#FAE400";

    private ThemeConstants() {
    }
}
