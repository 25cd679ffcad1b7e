package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.resource2.Options;

/**
 * Turns a decoded resource into the resource a request asks for (a bitmap into a drawable, for
 * example), under the request's options.
 */
public interface ResourceTranscoder {
    Resource transformResource(Resource consumed, Options requestedOptions);
}
