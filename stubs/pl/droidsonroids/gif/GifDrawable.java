// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif; its decoder is a native
// library): reads the GIF's size, frame count and frame delays from the file itself, and draws
// nothing. A file that is missing or not a GIF throws IOException, as the real one does.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts image descriptors and sums their graphic-control delays, which are in units of 10 ms, so
 * a delay of 5 gives 50 ms; an image with no control block before it adds 0.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final int width;
    private final int height;
    private final int frames;
    private final int duration;
    private boolean running = true;
    private int alpha = 255;

    public GifDrawable(String filePath) throws IOException {
        byte[] data;
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        }
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF: " + filePath);
        }
        width = u16(data, 6);
        height = u16(data, 8);
        int pos = 13;
        int flags = data[10] & 0xff;
        if ((flags & 0x80) != 0) {
            pos += 3 * (1 << ((flags & 7) + 1));
        }
        int count = 0;
        int total = 0;
        int delay = 0;
        while (pos < data.length) {
            int b = data[pos++] & 0xff;
            if (b == 0x3b) {
                break;
            } else if (b == 0x21) {
                if (pos >= data.length) {
                    break;
                }
                int label = data[pos++] & 0xff;
                if (label == 0xf9 && pos + 4 < data.length) {
                    delay = u16(data, pos + 2) * 10;
                }
                pos = skipSubBlocks(data, pos);
            } else if (b == 0x2c) {
                if (pos + 9 > data.length) {
                    break;
                }
                int imageFlags = data[pos + 8] & 0xff;
                pos += 9;
                if ((imageFlags & 0x80) != 0) {
                    pos += 3 * (1 << ((imageFlags & 7) + 1));
                }
                pos += 1;
                pos = skipSubBlocks(data, pos);
                count++;
                total += delay;
                delay = 0;
            } else {
                break;
            }
        }
        if (count == 0) {
            throw new IOException("GIF has no frames: " + filePath);
        }
        frames = count;
        duration = total;
    }

    /** Milliseconds of one loop. */
    public int getDuration() {
        return duration;
    }

    public int getNumberOfFrames() {
        return frames;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Fixed TRANSPARENT here; the library reports TRANSLUCENT or OPAQUE from the GIF and the
        // alpha.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void start() {
        // Only sets the flag; no frames advance.
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private static int u16(byte[] d, int i) {
        return (d[i] & 0xff) | (d[i + 1] & 0xff) << 8;
    }

    private static int skipSubBlocks(byte[] d, int pos) {
        while (pos < d.length) {
            int len = d[pos++] & 0xff;
            if (len == 0) {
                break;
            }
            pos += len;
        }
        return pos;
    }
}
