// Stand-in for the beauty/effects SDK (com.effectsar.labcv.effectsdk; native, not served). The
// licence check stays in force: the real check verifies a signed licence with native code that is
// not here, so init fails (BEF_RESULT_INVALID_LICENSE) for every licence file, and
// BEF_RESULT_FILE_NOT_FIND when the file is missing. Until init succeeds no effect is applied:
// processTexture answers BEF_RESULT_NOT_INITIALIZED and composer calls answer false.
package com.effectsar.labcv.effectsdk;

import android.content.Context;

import java.io.File;

public class RenderManager {
    private boolean initialized;

    public int init(Context context, String modelDir, String licensePath, String cacheDir,
                    boolean useBuiltinSensor, boolean useSdkToProcessTexture) {
        initialized = false;
        if (licensePath == null || !new File(licensePath).isFile()) {
            return EffectsSDKEffectConstants.BEF_RESULT_FILE_NOT_FIND;
        }
        return EffectsSDKEffectConstants.BEF_RESULT_INVALID_LICENSE;
    }

    public int processTexture(int srcTextureId, int dstTextureId, int width, int height,
                              EffectsSDKEffectConstants.Rotation rotation, long timeStamp) {
        return initialized ? EffectsSDKEffectConstants.BEF_RESULT_SUC : EffectsSDKEffectConstants.BEF_RESULT_NOT_INITIALIZED;
    }

    public boolean setComposerNodes(String[] nodes) {
        return initialized;
    }

    public boolean appendComposerNodes(String[] nodes) {
        return initialized;
    }

    public boolean updateComposerNodes(String node, String key, float value) {
        return initialized;
    }

    public boolean setFilter(String path) {
        return initialized;
    }

    public boolean updateFilterIntensity(float intensity) {
        return initialized;
    }

    public BefFaceInfo getFaceDetectResult() {
        return initialized ? new BefFaceInfo() : null;
    }

    public void release() {
        initialized = false;
    }
}
