package app.api;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.proto.MovieEntity;

import java.io.File;

/**
 * A parsed SVGA movie; prepare loads what the movie needs and then runs the given completion.
 */
public class MovieLoader extends SVGAVideoEntity {

    public final File cacheDir;

    public MovieLoader(MovieEntity entity, File cacheDir) {
        super(entity, cacheDir);
        this.cacheDir = cacheDir;
    }

    /** The movie carries no external resources to load here, so the completion runs at once. */
    public void prepare(Runnable completion) {
        completion.run();
    }
}
