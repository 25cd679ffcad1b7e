package holders;

import uploader.NetworkLogUploader;

/**
 * Holds the one NetworkLogUploader of the app, created when first used.
 */
public final class UploaderHolder {
    public static final NetworkLogUploader INSTANCE = new NetworkLogUploader();

    private UploaderHolder() {
    }
}
