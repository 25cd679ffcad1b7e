package com.dorsara.bytedeffect.v4;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import com.dorsara.SJBeautyEngine;
import com.dorsara.bytedeffect.other.model.ComposerNode;
import com.dorsara.bytedeffect.v4.effect.EffectManager;
import com.dorsara.bytedeffect.welcom.WelcomePresenter;
import com.effectsar.labcv.effectsdk.BefFaceInfo;
import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;
import com.effectsar.labcv.effectsdk.RenderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Drives the effect SDK's RenderManager for the camera preview: composer nodes (beauty, reshape,
 * makeup) with their intensities, the colour filter, the sticker, and the per-frame texture
 * processing. The settings are kept here, so recoverStatus can apply them again after init. Until
 * the SDK is initialised (its licence check passes) frames pass through unchanged.
 */
public class EffectHelper {
    private static final String TAG = "EffectHelper";

    private final Context context;
    private final EffectManager.EffectType effectType;
    private final RenderManager renderManager = new RenderManager();
    private boolean initialized;

    /** Composer node names in use (the base nodes), and sticker paths on top of them. */
    private String[] baseNodes = new String[0];
    private String[] stickerPaths;
    /** Intensities by node path and key, in the order they were set. */
    private final Map<String, Float> intensities = new LinkedHashMap<>();
    private String filterName;
    private float filterIntensity = -1f;

    private int surfaceWidth;
    private int surfaceHeight;
    private int outputTexture = -1;
    private int outputWidth;
    private int outputHeight;

    public EffectHelper(Context context, EffectManager.EffectType effectType) {
        this.context = context;
        this.effectType = effectType;
    }

    private File resourceDir() {
        return WelcomePresenter.resourceDir(context);
    }

    private String nodePath(String node) {
        if (node == null) {
            return null;
        }
        // Absolute paths (downloaded stickers) are used as they are.
        if (node.startsWith(File.separator)) {
            return node;
        }
        return new File(new File(resourceDir(), "ComposeMakeup.bundle/ComposeMakeup"), node).getAbsolutePath();
    }

    /** Sets the SDK up with the model folder and the licence; runs on the GL thread. */
    public void init() {
        String licensePath = SJBeautyEngine.getInstance().getLICENSE_PATH();
        String modelDir = new File(resourceDir(), "ModelResource.bundle").getAbsolutePath();
        int result = renderManager.init(context, modelDir, licensePath, context.getCacheDir().getAbsolutePath(), false, false);
        initialized = result == EffectsSDKEffectConstants.BEF_RESULT_SUC;
        if (!initialized) {
            Log.e(TAG, "effect sdk init failed, result=" + result + ", type=" + effectType);
        }
    }

    /** Applies the kept nodes, intensities, filter and sticker again (after init). */
    public void recoverStatus() {
        applyNodes();
        for (Map.Entry<String, Float> entry : intensities.entrySet()) {
            String[] nodeAndKey = entry.getKey().split("\n", 2);
            renderManager.updateComposerNodes(nodeAndKey[0], nodeAndKey[1], entry.getValue());
        }
        if (filterName != null) {
            setFilter(filterName);
        }
        if (filterIntensity >= 0f) {
            renderManager.updateFilterIntensity(filterIntensity);
        }
    }

    private boolean applyNodes() {
        ArrayList<String> paths = new ArrayList<>();
        for (String node : baseNodes) {
            paths.add(nodePath(node));
        }
        if (stickerPaths != null) {
            for (String sticker : stickerPaths) {
                if (!TextUtils.isEmpty(sticker)) {
                    paths.add(nodePath(sticker));
                }
            }
        }
        return renderManager.setComposerNodes(paths.toArray(new String[0]));
    }

    /** The base nodes and, on top, the sticker paths (null for none). */
    public void setComboNodes(String[] nodes, String[] stickers) {
        baseNodes = nodes != null ? nodes.clone() : new String[0];
        stickerPaths = stickers != null ? stickers.clone() : null;
        applyNodes();
    }

    public boolean appendComposeNodes(String[] nodes) {
        ArrayList<String> all = new ArrayList<>(Arrays.asList(baseNodes));
        ArrayList<String> paths = new ArrayList<>();
        for (String node : nodes) {
            if (!all.contains(node)) {
                all.add(node);
            }
            paths.add(nodePath(node));
        }
        baseNodes = all.toArray(new String[0]);
        return renderManager.appendComposerNodes(paths.toArray(new String[0]));
    }

    /** Drops the nodes from the set in use and sets the rest again. */
    public boolean removeComposeNodes(String[] nodes) {
        ArrayList<String> all = new ArrayList<>(Arrays.asList(baseNodes));
        all.removeAll(Arrays.asList(nodes));
        baseNodes = all.toArray(new String[0]);
        return applyNodes();
    }

    public void updateComposeNode(ComposerNode node, boolean update) {
        if (update) {
            updateComposerNodeIntensity(node.getNode(), node.getKey(), node.getValue());
        }
    }

    public void updateComposerNodeIntensity(String node, String key, float value) {
        String path = nodePath(node);
        intensities.put(path + "\n" + key, value);
        renderManager.updateComposerNodes(path, key, value);
    }

    /** The colour filter by name; an empty name clears it. */
    public void setFilter(String name) {
        filterName = name;
        String path = TextUtils.isEmpty(name) ? "" : new File(new File(resourceDir(), "FilterResource.bundle/Filter"), name).getAbsolutePath();
        renderManager.setFilter(path);
    }

    public void updateFilterIntensity(float intensity) {
        filterIntensity = intensity;
        renderManager.updateFilterIntensity(intensity);
    }

    /** One sticker over the base nodes; null or empty removes it. */
    public void setSticker(String path) {
        setComboNodes(baseNodes, TextUtils.isEmpty(path) ? null : new String[]{path});
    }

    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * Runs the effects on one camera frame of width x height and answers the processed texture,
     * or the input texture when the SDK is not ready or the processing fails.
     */
    public int processTexture(int textureId, EffectsSDKEffectConstants.TextureFormat format, int width, int height,
                              int cameraRotation, boolean frontCamera, EffectsSDKEffectConstants.Rotation rotation,
                              long timestamp) {
        if (!initialized || width <= 0 || height <= 0) {
            return textureId;
        }
        ensureOutputTexture(width, height);
        int result = renderManager.processTexture(textureId, outputTexture, width, height, rotation, timestamp);
        return result == EffectsSDKEffectConstants.BEF_RESULT_SUC ? outputTexture : textureId;
    }

    private void ensureOutputTexture(int width, int height) {
        if (outputTexture != -1 && outputWidth == width && outputHeight == height) {
            return;
        }
        if (outputTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        outputTexture = ids[0];
        outputWidth = width;
        outputHeight = height;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** The points of the first detected face, or null when no face is found. */
    public BefFaceInfo.FacePoint[] getFacePoints() {
        BefFaceInfo info = renderManager.getFaceDetectResult();
        if (info == null || info.getFace106s() == null || info.getFace106s().length == 0) {
            return null;
        }
        return info.getFace106s()[0].getPoints_array();
    }

    /** Releases the SDK and the output texture; init sets them up again. */
    public void destroy() {
        renderManager.release();
        initialized = false;
        if (outputTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
            outputTexture = -1;
        }
    }
}
