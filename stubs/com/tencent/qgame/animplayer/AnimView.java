// Stand-in for the VAP animation player (io.github.tencent:vap; not served; MediaCodec and GL in
// the real one): reads the animation's config from the file's 'vapc' box, asks the fetcher for the
// mixed-in resources, and reports config, start, completion and destroy through IAnimListener on
// the main looper, timed by the config's frames and fps. It decodes and draws nothing.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.tencent.qgame.animplayer.util.ScaleType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class AnimView extends FrameLayout {
    /** VAP's error types: file missing, and config unreadable. */
    public static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;
    public static final int REPORT_ERROR_TYPE_PARSE_CONFIG = 10005;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The scale type is only stored; nothing here fits a picture to the view, as VAP does when it
     * draws.
     */
    private ScaleType scaleType = ScaleType.FIT_XY;
    private IAnimListener listener;
    private IFetchResource fetchResource;
    private boolean running;
    private List<Resource> resources = new ArrayList<>();
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (running) {
                finish(true);
            }
        }
    };

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        if (running) {
            return;
        }
        running = true;
        if (file == null || !file.isFile()) {
            failLater(REPORT_ERROR_TYPE_FILE_ERROR, "file not found: " + file);
            return;
        }
        AnimConfig config;
        JSONArray src;
        try {
            JSONObject vapc = readVapc(file);
            JSONObject info = vapc.getJSONObject("info");
            config = new AnimConfig();
            config.set(info.optInt("w"), info.optInt("h"), info.optInt("fps"), info.optInt("f"));
            src = vapc.optJSONArray("src");
        } catch (Exception e) {
            failLater(REPORT_ERROR_TYPE_PARSE_CONFIG, "vapc box unreadable: " + e.getMessage());
            return;
        }
        resources = new ArrayList<>();
        if (src != null) {
            for (int i = 0; i < src.length(); i++) {
                JSONObject s = src.optJSONObject(i);
                if (s != null) {
                    resources.add(new Resource(s.optString("srcTag"), s.optString("srcType")));
                }
            }
        }
        main.post(() -> begin(config));
    }

    public void stopPlay() {
        if (running) {
            finish(false);
        }
    }

    private void begin(AnimConfig config) {
        if (!running) {
            return;
        }
        IAnimListener l = listener;
        if (l != null && !l.onVideoConfigReady(config)) {
            finish(false);
            return;
        }
        IFetchResource fetcher = fetchResource;
        if (fetcher != null) {
            // Whatever the fetcher hands back is dropped, whereas VAP mixes the fetched image or
            // text into the frames it draws.
            for (Resource r : resources) {
                if ("txt".equals(r.getType())) {
                    fetcher.fetchText(r, (String text) -> Unit.INSTANCE);
                } else {
                    fetcher.fetchImage(r, (Bitmap bitmap) -> Unit.INSTANCE);
                }
            }
        }
        if (l != null) {
            // onVideoRender is never called after this, whereas VAP calls it for each frame it
            // renders.
            l.onVideoStart();
        }
        // Completion comes from a timer, not from decoding the last frame: 60 frames at 20 fps
        // give 60 * 1000 / 20 = 3000 ms, and 0 frames give the 1 ms floor.
        long millis = Math.max(1L, config.getTotalFrames() * 1000L / config.getFps());
        main.postDelayed(complete, millis);
    }

    private void finish(boolean completed) {
        running = false;
        main.removeCallbacks(complete);
        IFetchResource fetcher = fetchResource;
        if (fetcher != null && !resources.isEmpty()) {
            fetcher.releaseResource(resources);
        }
        resources = new ArrayList<>();
        IAnimListener l = listener;
        if (l != null) {
            if (completed) {
                l.onVideoComplete();
            }
            l.onVideoDestroy();
        }
    }

    private void failLater(int type, String message) {
        running = false;
        main.post(() -> {
            IAnimListener l = listener;
            if (l != null) {
                l.onFailed(type, message);
            }
        });
    }

    /** The JSON of the top-level MP4 box named 'vapc'. */
    private static JSONObject readVapc(File file) throws IOException, org.json.JSONException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long remaining = file.length();
            while (remaining >= 8) {
                long size = in.readInt() & 0xffffffffL;
                byte[] type = new byte[4];
                in.readFully(type);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = remaining;
                }
                if (size < header || size > remaining) {
                    break;
                }
                long body = size - header;
                if ("vapc".equals(new String(type, StandardCharsets.US_ASCII))) {
                    byte[] json = new byte[(int) body];
                    in.readFully(json);
                    return new JSONObject(new String(json, StandardCharsets.UTF_8));
                }
                long skipped = 0;
                while (skipped < body) {
                    long n = in.skip(body - skipped);
                    if (n <= 0) {
                        throw new IOException("truncated box");
                    }
                    skipped += n;
                }
                remaining -= size;
            }
        }
        throw new IOException("no vapc box");
    }
}
