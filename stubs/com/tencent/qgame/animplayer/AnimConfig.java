// Stand-in for the VAP animation player (io.github.tencent:vap; not served): the animation's
// config, read from the 'vapc' box of the file.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    private int width;
    private int height;
    private int fps = 20;
    private int totalFrames;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getTotalFrames() {
        return totalFrames;
    }

    void set(int width, int height, int fps, int totalFrames) {
        this.width = width;
        this.height = height;
        this.fps = fps > 0 ? fps : 20;
        this.totalFrames = totalFrames;
    }
}
