/*
 * Wraps an EffectHelper in preview mode and holds the beauty, reshape, filter, makeup and sticker
 * state that the camera pipeline applies to each frame. `init` must run after construction and
 * before frames are processed. It starts the helper, restores its status, registers the combo node
 * set and pushes default intensities from SJBeautySettingManager through `resetNodes`, then
 * applies the filter. Per frame, `processTexture` hands an OES texture to the helper.
 * `beautyClassifyNodes` is shared state: `init`, `removeComposeNodes` and `appendComposeNodes`
 * replace it, and every array `setSticker` call sends it along with the sticker paths.
 * `currentEffect` records the prop last applied, so the erase methods clear a prop only when it
 * matches.
 */
package com.dorsara.bytedeffect;

import android.content.Context;
import android.text.TextUtils;

import com.effectsar.labcv.effectsdk.BefFaceInfo;
import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;
import com.dorsara.SJBeautySettingManager;
import com.dorsara.bytedeffect.other.model.ComposerNode;
import com.dorsara.bytedeffect.v4.EffectHelper;
import com.dorsara.bytedeffect.v4.effect.EffectManager;
import com.dorsara.domain.MediaEvent;
import com.dorsara.entity.Effect;
import com.dorsara.entity.SJBefFaceInfo;
import com.dorsara.utils.MediaSPUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
public class ByteEffectModel {

    // 双美、大眼
    public static final String beautyNode = "beauty_Android_lite";
    /**
     * Variant beauty node names; all four are included in the combo node set that init registers.
     */
    public static final String beautyNode_nature = "whiten_clear_Android_lite";
    public static final String beautyNode_fenbai = "beauty_Android_fenbai_lite";
    public static final String beautyNode_lengbai = "beauty_Android_lengbai_lite";
    public static final String beautyNode_rosy = "beauty_Android_rosy_lite";


    /**
     * Carries only the BEF_BEAUTY_WHITEN_TEETH key in resetNodes.
     */
    public static final String beauty4ItemsNode = "whiten_teeth_Android_lite"; // 美牙

    // 美形
    public static final String reshapeNode = "reshape_v8_lite";

    //470版本脸型
    public static final String reshapeNode_470 = "reshape_lite";

    /**
     * A separate node used only for the Internal_Deform_Eye key, apart from the other reshapeNode
     * keys.
     */
    public static final String reshapeNode_bigEye = "reshape_lite_eye_size";

    // 美妆
    // 白夕妆容
    public static final String beautyMakeupBaiXiNode = "style_makeup/baixi";
    // 甜美妆容
    public static final String beautyMakeupTianMeiNode = "style_makeup/tianmei";

    /**
     * Cached copy of what resetNodes last pushed; updateBeautyParam keeps matching entries in step
     * by key.
     */
    private final ArrayList<ComposerNode> beautyNodes = new ArrayList<>();
    /**
     * First argument of every setComboNodes call; a replacement takes effect only on the next
     * setSticker call.
     */
    private String[] beautyClassifyNodes;

    private EffectHelper mEffectHelper;

    /**
     * Sets only the filter name; init applies the intensity afterwards through
     * changeFilterProgress.
     */
    public void setFilterName(String filterName) {
        mEffectHelper.setFilter(filterName);
    }

    /**
     * Starts as a "none" effect with a null bundle path; the erase methods compare against this
     * field.
     */
    private Effect currentEffect = new Effect("none",null,1,0);

    public ByteEffectModel(Context context) {
        mEffectHelper = new EffectHelper(context, EffectManager.EffectType.PREVIEW);
    }


    public EffectHelper getEffectHelper() {
        return mEffectHelper;
    }

    /**
     * The order matters: the combo node set is registered before resetNodes pushes values into it,
     * and the filter name is set before its intensity.
     */
    public void init() {
        mEffectHelper.init();
        mEffectHelper.recoverStatus();
        // Nine node names, covering the base beauty, both reshape nodes, the eye node, the teeth
        // node and the four beauty variants.
        beautyClassifyNodes = new String[]{beautyNode, reshapeNode, reshapeNode_470,reshapeNode_bigEye,beauty4ItemsNode,beautyNode_fenbai,beautyNode_lengbai,beautyNode_nature,beautyNode_rosy};
        mEffectHelper.setComboNodes(beautyClassifyNodes,null);
        //加载美颜默认值
        resetNodes();

        //加载滤镜
        float mBeautyFilterLevel= (float) SJBeautySettingManager.mFaceBeautyFilterLevel;
        setFilterName(SJBeautySettingManager.mFilterName);
        // The level is scaled according to SJBeautySettingManager.mFilterName, not the name passed
        // to the helper.
        changeFilterProgress(mBeautyFilterLevel);
    }

    public int processTexture(int texId, int cameraWidth, int cameraHeight, int rotation) {
        // The frame is passed as an OES texture with the flag set to true, no extra rotation and a
        // nanosecond timestamp; the helper's returned texture id is handed back unchanged.
        return mEffectHelper.processTexture(texId,
                EffectsSDKEffectConstants.TextureFormat.Texture_Oes, cameraWidth, cameraHeight,
                rotation, true, EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_0,
                System.nanoTime());
    }

    public void onPause() {
        // Destroys the helper rather than pausing it.
        mEffectHelper.destroy();
    }

    public void onSurfaceChanged(int width, int height) {
        mEffectHelper.onSurfaceChanged(width, height);
    }

    public void resetNodes() {
        // Clearing first keeps repeated calls from duplicating entries in the cache.
        beautyNodes.clear();
        // 双美、大眼
        //磨皮
        beautyNodes.add(new ComposerNode(beautyNode, "smooth",SJBeautySettingManager.mFaceBeautyBlurLevel*1.1));
        beautyNodes.add(new ComposerNode(beautyNode, "whiten", SJBeautySettingManager.mFaceBeautyColorLevel*1));
        beautyNodes.add(new ComposerNode(reshapeNode_bigEye, "Internal_Deform_Eye", SJBeautySettingManager.mFaceBeautyEnlargeEye*1));
        beautyNodes.add(new ComposerNode(beautyNode, "sharp", SJBeautySettingManager.mClear*1.1));

        // 美型
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_Face", SJBeautySettingManager.mFaceBeautyCheekLittle));
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_CutFace", SJBeautySettingManager.mFaceBeautyCheekNarrow*0.8));
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_Zoom_Cheekbone", SJBeautySettingManager.mQuanGu*0.35));
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_Zoom_Jawbone", SJBeautySettingManager.mHeGu*0.6));
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_Nose", SJBeautySettingManager.mThinNoseLevel*1));
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_MovNose", SJBeautySettingManager.mLongNoseLevel*1));
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_ZoomMouth", SJBeautySettingManager.mMouthShape*1));
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_Chin", SJBeautySettingManager.mChinLevel*1));
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_Forehead", SJBeautySettingManager.mForeheadLevel*1));
        beautyNodes.add(new ComposerNode(beautyNode, "BEF_BEAUTY_REMOVE_POUCH", SJBeautySettingManager.mBlackEyeLevel));
        beautyNodes.add(new ComposerNode(beautyNode, "BEF_BEAUTY_SMILES_FOLDS", SJBeautySettingManager.mFaLingWenLevel*0.6)); //法令纹
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_RotateEye", SJBeautySettingManager.mEyeCorner)); //眼角
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Eye_Spacing", SJBeautySettingManager.mYanJu)); //眼距
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_Eye_Move", SJBeautySettingManager.mEyeMove)); //眼睛位置
        beautyNodes.add(new ComposerNode(beautyNode, "BEF_BEAUTY_BRIGHTEN_EYE", SJBeautySettingManager.mBrightEyesLevel)); //亮眼
        beautyNodes.add(new ComposerNode(beauty4ItemsNode, "BEF_BEAUTY_WHITEN_TEETH", SJBeautySettingManager.mBeautyTeethLevel*0.9)); //美牙
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_MovMouth", SJBeautySettingManager.mRenZhong)); //人中
        beautyNodes.add(new ComposerNode(reshapeNode, "Internal_Deform_MouthCorner", SJBeautySettingManager.mSmile)); //嘴角

        //         470版本脸型
        beautyNodes.add(new ComposerNode(reshapeNode_470, "Internal_Deform_Overall", SJBeautySettingManager.mFaceBeautyCheekThin470*1));
        beautyNodes.add(new ComposerNode(reshapeNode, "Face_ALL_nature", SJBeautySettingManager.mFaceBeautyCheekThin*1));
        beautyNodes.add(new ComposerNode(reshapeNode, "Face_ALL_boy", SJBeautySettingManager.mFaceBeautyCheekThinBoy*1));
        beautyNodes.add(new ComposerNode(reshapeNode, "Face_ALL_girl", SJBeautySettingManager.mFaceBeautyCheekThinGirl*1));

        //塞入默认值
        for (ComposerNode node : beautyNodes) {
            // Every cached node is sent with the flag set to true; all keys in the list are
            // distinct.
            mEffectHelper.updateComposeNode(node, true);
        }

        //默认美妆效果

        String makeupName =SJBeautySettingManager.mMakeupName;
        // Only a non-empty makeup name posts the ADD_BEAUTY_MAKEUP event. Its Filter_ALL and
        // Makeup_ALL intensities are then read from MediaSPUtil for the three known styles; any
        // other name gets the event but no intensity update.
        if (!TextUtils.isEmpty(makeupName)) {
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.ADD_BEAUTY_MAKEUP, makeupName));
            if(makeupName.equals(ByteEffectModel.beautyMakeupBaiXiNode)){//白夕
                mEffectHelper.updateComposerNodeIntensity(makeupName, "Filter_ALL", (float)(MediaSPUtil.getFilterBaiXi()));
                mEffectHelper.updateComposerNodeIntensity(makeupName, "Makeup_ALL", (float)(MediaSPUtil.getMakeupBaiXi()));
            }else if(makeupName.equals(ByteEffectModel.beautyMakeupTianMeiNode)){//甜美
                mEffectHelper.updateComposerNodeIntensity(makeupName, "Filter_ALL", (float)(MediaSPUtil.getfilterTianMei()));
                mEffectHelper.updateComposerNodeIntensity(makeupName, "Makeup_ALL", (float)(MediaSPUtil.getMakeupTianMei()));
            }else if(makeupName.equals("style_makeup/yuanqi")){//元气
                mEffectHelper.updateComposerNodeIntensity(makeupName, "Filter_ALL", (float)(MediaSPUtil.getfilterYuanQi()));
                mEffectHelper.updateComposerNodeIntensity(makeupName, "Makeup_ALL", (float)(MediaSPUtil.getMakeupYuanQi()));
            }
        }
    }


    /**
     * The combo set shrinks to the three base nodes, dropping the 470, eye and variant nodes for
     * later setSticker calls, regardless of which names are removed.
     */
    public boolean removeComposeNodes(String[] beautyNodes) {
        beautyClassifyNodes = new String[]{beautyNode, reshapeNode,beauty4ItemsNode};
        return mEffectHelper.removeComposeNodes(beautyNodes);
    }


    public boolean appendComposeNodes(String[] beautyNodes) {
        // An empty array leaves the combo set as it was but still delegates. Only the first name
        // joins the set; for example, {"a","b"} gives {beautyNode, reshapeNode, beauty4ItemsNode,
        // "a"}.
        if (beautyNodes.length > 0) {
            beautyClassifyNodes = new String[]{beautyNode, reshapeNode,beauty4ItemsNode, beautyNodes[0]};
        }
        return mEffectHelper.appendComposeNodes(beautyNodes);
    }

    /**
     * Re-sends the current combo node set together with the sticker paths; this is where combo set
     * changes from init, remove or append reach the helper.
     */
    public void setSticker(String[] path) {
        if (path != null) {
            mEffectHelper.setComboNodes(beautyClassifyNodes,path);
        } else {
            mEffectHelper.setComboNodes(beautyClassifyNodes, null);
        }
    }

    /**
     * 滤镜强度变化时回调
     */
    public void changeFilterProgress(float progress) {
        float value = progress;
        // A string switch throws NullPointerException if mFilterName is null. Named filters are
        // damped; for example, progress 0.5 on Filter_05_10 becomes 0.4, and on Filter_01_38
        // becomes 0.3.
        switch (SJBeautySettingManager.mFilterName) {
            case "Filter_01_38":
            case "Filter_02_14":
            case "Filter_03_20":
            case "Filter_04_12":
            case "Filter_11_09":
            case "Filter_13_02":
            case "Filter_28_Po6":
                value = progress * 0.6f;
                break;
            case "Filter_05_10":
            case "Filter_07_06":
            case "Filter_23_Po1":
                value = progress * 0.8f;
                break;
            default:
                value = progress;
                break;
        }

        mEffectHelper.updateFilterIntensity(value);
    }

    /**
     * 妆容强度变化时回调
     */
    public void changeMakeupProgress(String nodes, String key, float progress) {
        float value = progress;
        // Both named styles and the default leave progress unchanged, so value always equals
        // progress; nodes and key are passed through as given.
        switch (SJBeautySettingManager.mMakeupName) {
            case ByteEffectModel.beautyMakeupBaiXiNode://白夕
            case ByteEffectModel.beautyMakeupTianMeiNode://甜美
                value = progress * 1.0f;
                break;
            default:
                value = progress;
                break;
        }
        mEffectHelper.updateComposerNodeIntensity(nodes,key,value);
    }

    // 更新美颜数据
    public void updateBeautyParam(ComposerNode node) {
        // Because keys are unique in the cache, at most one entry is updated, whatever node name
        // the incoming object carries.
        for (ComposerNode beautyNode : beautyNodes) {
            if (beautyNode.getKey().equals(node.getKey())) {

                beautyNode.setValue(node.getValue());
            }
        }
        // Each listed key writes its value back to itself (Overall multiplies by 1), so the value
        // reaches the helper unscaled, unlike the factors applied in resetNodes.
        switch (node.getKey()) {
            case "smooth":
                node.setValue(node.getValue());
                break;

            case "whiten":
                node.setValue(node.getValue());
                break;

            case "BEF_BEAUTY_SMILES_FOLDS": // 法令纹
                node.setValue(node.getValue());
                break;
            case "sharp": // 清晰
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_Eye":// 大眼
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_Chin"://下巴
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_ZoomMouth"://嘴
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_Nose"://鼻子
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_MovNose"://长鼻
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_Zoom_Cheekbone"://颧骨
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_Zoom_Jawbone"://颌骨
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_Forehead": //额头
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_CutFace": // 脸型
                node.setValue(node.getValue());
                break;
            case "Internal_Deform_Overall":
                node.setValue(node.getValue() * 1f);
                break;
            case "Face_ALL_nature":
                node.setValue(node.getValue() );
                break;
            case "Face_ALL_boy":
                node.setValue(node.getValue() );
                break;
            case "Face_ALL_girl":
                node.setValue(node.getValue() );
                break;
            default:
                break;
        }
        // The incoming node is pushed, not the cached entry.
        mEffectHelper.updateComposeNode(node, true);
    }

    /**
     *  重置编辑桶里的内容
     */
    public void eraseFaceunityProp(String path[]){
        // Returns without change when path is null or its length differs from the current bundle
        // path.
        if(path == null || (path.length != currentEffect.getBundlePath().length)){
            return;
        }
        String[] bundlePath = currentEffect.getBundlePath();

        boolean isEqual = true;
        // Entries match when both are null, or when the current entry contains the given one as a
        // substring; "sticker/cat/v2" matches "cat". The loop does not stop early, and any
        // mismatch clears the flag.
        for(int i=0; i<path.length;i++){
            if(bundlePath[i] == null && path[i] != null){
                isEqual = false;
            }else if(bundlePath[i]!=null && path[i] == null){
                isEqual = false;
            }else if((bundlePath[i]!=null || path[i] != null) && !bundlePath[i].contains(path[i])){
                isEqual = false;
            }
        }

        // On a full match the state resets to "none" and the combo set is re-sent with that
        // effect's null bundle path.
        if(isEqual){
            currentEffect = new Effect("none", null, 1, 0);
            setSticker(currentEffect.getBundlePath());
        }
    }

    /**
     * 编辑桶点击道具动作，并记录目前桶中状态的道具
     */
    public void useFaceunityProp(Effect effect) {
        // isPre chooses the pre bundle path over the normal one.
        if(effect.isPre){
            setSticker(effect.getPreBundlePath());
        }else {
            setSticker(effect.getBundlePath());
        }

        // Recorded after the sticker is applied, so the erase methods compare against this effect.
        currentEffect = effect;
    }

    /**
     * Goes to the helper's single-path setSticker, not setComboNodes, and leaves currentEffect
     * untouched.
     */
    public void setSticker(String path) {
        mEffectHelper.setSticker(path);
    }

    /**
     * 清理单个道具
     */
    public void eraseFaceunityProp(String path){

        // Clears only when path is non-empty and the current pre bundle path contains it. The
        // state is then reset through the five-argument Effect constructor, and that effect's
        // bundle path is sent.
        if(!TextUtils.isEmpty(path)&&currentEffect.getPreBundlePath().contains(path)){
            currentEffect = new Effect("none","none",1, 0,true);
            setSticker(currentEffect.getBundlePath());
        }

    }

    public SJBefFaceInfo[] getFacePoints(){
        // Returns null when the helper has no points. Otherwise it copies each point's x and y
        // into a new SJBefFaceInfo, in the same order.
        BefFaceInfo.FacePoint[] pps = mEffectHelper.getFacePoints();

        if(pps != null){
            SJBefFaceInfo[] sjPPs = new SJBefFaceInfo[mEffectHelper.getFacePoints().length];
            for (int i=0;i<pps.length;i++){
                SJBefFaceInfo sjppoint = new SJBefFaceInfo();
                sjppoint.setX(pps[i].getX());
                sjppoint.setY(pps[i].getY());
                sjPPs[i] = sjppoint;
            }
            return sjPPs;
        }else {
            return null;
        }
    }

}
