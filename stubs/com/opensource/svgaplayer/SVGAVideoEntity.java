// Stand-in for the SVGA player (SVGAPlayer-Android; not served): a parsed movie, with the frame
// count and rate the stand-in player times its callbacks by.
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.proto.MovieEntity;

import java.io.File;

public class SVGAVideoEntity {
    private final int frames;
    private final int fps;
    private final File cacheDir;

    public SVGAVideoEntity(MovieEntity entity, File cacheDir) {
        MovieEntity.MovieParams p = entity.params;
        this.frames = p != null && p.frames != null ? p.frames : 0;
        this.fps = p != null && p.fps != null && p.fps > 0 ? p.fps : 20;
        this.cacheDir = cacheDir;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }
}
