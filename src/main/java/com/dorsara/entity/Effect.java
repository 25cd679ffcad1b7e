package com.dorsara.entity;

/**
 * A face prop (sticker) for the beauty engine: its name, the bundle paths that make it up, the
 * most faces it applies to and its type. A preview prop carries a single preview bundle path
 * instead (isPre). A "none" effect has no paths and clears the sticker.
 */
public class Effect {
    public final String name;
    public final int maxFace;
    public final int type;
    public final boolean isPre;
    private final String[] bundlePath;
    private final String preBundlePath;

    public Effect(String name, String[] bundlePath, int maxFace, int type) {
        this.name = name;
        this.bundlePath = bundlePath;
        this.preBundlePath = null;
        this.maxFace = maxFace;
        this.type = type;
        this.isPre = false;
    }

    public Effect(String name, String preBundlePath, int maxFace, int type, boolean isPre) {
        this.name = name;
        this.bundlePath = null;
        this.preBundlePath = preBundlePath;
        this.maxFace = maxFace;
        this.type = type;
        this.isPre = isPre;
    }

    public String[] getBundlePath() {
        return bundlePath;
    }

    public String getPreBundlePath() {
        return preBundlePath;
    }
}
