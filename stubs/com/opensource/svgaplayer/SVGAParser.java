// Stand-in for the SVGA player (SVGAPlayer-Android; not served): loads a movie from a URL off the
// main thread and hands the parsed movie (or the failure) to the completion on the main looper.
// SVGA 2.x files (zlib-deflated protobuf) are decoded; SVGA 1.x files (zip with movie.spec JSON)
// are read for their view box, fps and frame count.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.proto.MovieEntity;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final File cacheDir;

    public SVGAParser(Context context) {
        this.cacheDir = context.getCacheDir();
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            SVGAVideoEntity entity;
            try (InputStream in = url.openStream()) {
                entity = decode(readAll(in));
            } catch (Exception e) {
                main.post(callback::onError);
                return;
            }
            SVGAVideoEntity done = entity;
            main.post(() -> callback.onComplete(done));
        }, "SVGAParser-Thread").start();
    }

    private SVGAVideoEntity decode(byte[] bytes) throws Exception {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
            return new SVGAVideoEntity(fromSpec(bytes), cacheDir);
        }
        byte[] inflated;
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes))) {
            inflated = readAll(in);
        }
        return new SVGAVideoEntity(MovieEntity.ADAPTER.decode(inflated), cacheDir);
    }

    /** SVGA 1.x: the movie block of movie.spec. */
    private static MovieEntity fromSpec(byte[] zip) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.getName().equals("movie.spec")) {
                    JSONObject movie = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)).getJSONObject("movie");
                    JSONObject viewBox = movie.optJSONObject("viewBox");
                    MovieEntity.MovieParams params = new MovieEntity.MovieParams(
                            viewBox != null ? (float) viewBox.optDouble("width") : null,
                            viewBox != null ? (float) viewBox.optDouble("height") : null,
                            movie.optInt("fps", 20), movie.optInt("frames"));
                    return new MovieEntity(movie.optString("version"), params, new LinkedHashMap<>());
                }
            }
        }
        throw new IOException("movie.spec not found");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
