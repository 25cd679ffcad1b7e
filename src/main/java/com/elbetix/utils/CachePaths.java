/*
 * Builds fixed cache and file paths once, when the class is first loaded, from the application
 * instance, so that instance must already exist.
 */
package com.elbetix.utils;

import com.elbetix.ui.activity.ShowSelfApp;

import java.io.File;

public abstract class CachePaths {
    public static final String cacheRoot = ShowSelfApp.getInstance().getCacheDir().getAbsolutePath() + File.separator;
    public static final String dropDir = cacheRoot + "magicDrop" + File.separator + "Drop";
    public static final String faceunityDir = cacheRoot + "magicDrop" + File.separator + "Faceunity";
    public static final String tempImagePath = ShowSelfApp.appContext.getFilesDir().getPath() + File.separatorChar + "bee_temp.jpg";
    /**
     * Unlike cacheRoot, this path has no trailing separator.
     */
    public static final String pictureDir = ShowSelfApp.getInstance().getExternalFilesDir("picture").getAbsolutePath();
}
