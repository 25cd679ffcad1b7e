package app.graphics;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * One command of SVG path data: its letter (M, l, c, a, z, ...) and its numbers.
 */
public final class PathSegment {
    public char type;
    public float[] params;

    /**
     * Appends the path the segments describe to path. The segments are written back as path data
     * and drawn by the framework's path parser, so relative commands keep their meaning.
     */
    public static void addToPath(PathSegment[] segments, Path path) {
        StringBuilder data = new StringBuilder();
        for (PathSegment segment : segments) {
            data.append(segment.type);
            if (segment.params != null) {
                for (int i = 0; i < segment.params.length; i++) {
                    if (i > 0) {
                        data.append(',');
                    }
                    data.append(segment.params[i]);
                }
            }
            data.append(' ');
        }
        Path parsed = PathParser.createPathFromPathData(data.toString().trim());
        if (parsed != null) {
            path.addPath(parsed);
        }
    }
}
