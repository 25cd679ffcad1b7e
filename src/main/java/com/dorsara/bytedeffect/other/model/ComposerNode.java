package com.dorsara.bytedeffect.other.model;

/**
 * One adjustable value of a beauty composer node: the node (its bundle name, e.g.
 * "beauty_Android_lite"), the key inside it (e.g. "smooth") and the intensity.
 */
public class ComposerNode {
    private final String node;
    private final String key;
    private float value;

    public ComposerNode(String node, String key, double value) {
        this.node = node;
        this.key = key;
        this.value = (float) value;
    }

    public String getNode() {
        return node;
    }

    public String getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
