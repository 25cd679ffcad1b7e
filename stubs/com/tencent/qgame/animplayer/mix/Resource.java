// Stand-in for the VAP animation player (io.github.tencent:vap; not served): one mixed-in
// resource (an image or a text) named by its tag in the animation's config.
package com.tencent.qgame.animplayer.mix;

public class Resource {
    private final String tag;
    private final String type;

    public Resource(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    /** "img" or "txt". */
    public String getType() {
        return type;
    }
}
