/*
 * Holds the current beauty, filter and makeup levels in public static fields that other code reads
 * and writes directly, each seeded from a matching MediaSPUtil getter when the class is first
 * initialized. The float constants are defaults. resetDefaultItems copies a subset of them back
 * into the fields, saves each one through the matching MediaSPUtil setter, and then posts a
 * BEAUTY_RESET MediaEvent on the default EventBus so listeners can react to the new values.
 */
package com.dorsara;

import com.dorsara.domain.MediaEvent;
import com.dorsara.utils.MediaSPUtil;

import org.greenrobot.eventbus.EventBus;
public class SJBeautySettingManager {
    /**
     * Default levels used by resetDefaultItems. They are float but the fields are double, so
     * widening keeps the float's binary value: WHITE_STATE 0.1F becomes about 0.10000000149, not
     * exactly 0.1.
     */
    public static final float BEAUTY_FACE_LITTLE = 0.0F;
    public static final float BEAUTY_FACE_NARROW = 0.0F;
    public static final float BEAUTY_TEETH = 0.0F;
    public static final float BLACK_EYE = 0.0F;
    public static final float BLUE_STATE = 0.6F;
    public static final float BRIGHT_EYE = 0.0F;
    public static final float CLEAR = 0.2F;
    public static final float EYE_CORNER = 0.0F;
    public static final float EYE_MOVE = 0.0F;
    public static final float EYE_STATE = 0.3F;
    public static final float FACE_STATE = 0.3F;
    public static final float FA_LING_WEN = 0.0F;
    public static final float HE_GU = 0.0F;
    public static final float LONG_NOSE_STATE = 0.5F;
    public static final float QUAN_GU = 0.0F;
    public static final float REN_ZHONG = 0.0F;
    public static final float SMALL_CHIN_STATE = 0.5F;
    public static final float SMALL_FORE_HEAD = 0.5F;
    public static final float SMALL_MOUTH_STATE = 0.5F;
    public static final float SMALL_NOSE_STATE = 0.5F;
    public static final float SMILE_STATE = 0.0F;
    public static final float WHITE_STATE = 0.1F;
    public static final float YAN_JU = 0.0F;
    /**
     * Static initializers run once, in declaration order, the first time the class is used, so
     * these fields hold the stored values from that moment. Later changes reach them only through
     * code that assigns them, such as resetDefaultItems.
     */
    public static double mFaceBeautyBlurLevel = MediaSPUtil.getBeautyBlur();
    public static double mFaceBeautyColorLevel = MediaSPUtil.getBeautyWhite();
    public static double mFaceBeautyBaiXiLevel = MediaSPUtil.getBeautyWhiteBaiXi();
    public static double mFaceBeautyFenBaiLevel = MediaSPUtil.getBeautyWhiteFenBai();
    public static double mFaceBeautyHongRunLevel = MediaSPUtil.getBeautyWhiteHongRun();
    public static double mFaceBeautyEnlargeEye =  MediaSPUtil.getBeautyEye();
    public static double mFaceBeautyCheekLittle = MediaSPUtil.getBeautyFaceLittle();
    public static double mFaceBeautyCheekNarrow = MediaSPUtil.getBeautyFaceNarrow();
    public static double mChinLevel = MediaSPUtil.getSmallChinLevel();
    public static double mForeheadLevel = MediaSPUtil.getSmallForeHeadLevel();
    public static double mThinNoseLevel = MediaSPUtil.getSmallNoseLevel();
    public static double mLongNoseLevel = MediaSPUtil.getLongNoseLevel();
    public static double mMouthShape = MediaSPUtil.getSmallMouthLevel();
    public static double mFaLingWenLevel = MediaSPUtil.getFaLingWenLevel();
    public static double mBlackEyeLevel = MediaSPUtil.getBlackEyeLevel();

    public static double mClear =  MediaSPUtil.getBeautyClear();

    public static double mHeGu =  MediaSPUtil.getBeautyHeGu();
     public static double mQuanGu =  MediaSPUtil.getBeautyQuanGu();
    public static double mEyeCorner =  MediaSPUtil.getEyeCorner();
    public static double mYanJu =  MediaSPUtil.getYanJu();
    public static double mEyeMove =  MediaSPUtil.getEyeMove();
    public static double mBrightEyesLevel =  MediaSPUtil.getBrightEye();
    public static double mBeautyTeethLevel =  MediaSPUtil.getBrightTeeth();
    public static double mRenZhong =  MediaSPUtil.getRenZhong();
    public static double mSmile =  MediaSPUtil.getSmile();
    /**
     * mFaceBeautyCheekThin470 is not touched by resetDefaultItems, unlike the three cheek-thin
     * fields after it, which a reset sets to 0.3.
     */
    public static double mFaceBeautyCheekThin470 = MediaSPUtil.getBeautyFace470();
    public static double mFaceBeautyCheekThin = MediaSPUtil.getBeautyFace();
    public static double mFaceBeautyCheekThinBoy =  MediaSPUtil.getBeautyFaceBoy();
    public static double mFaceBeautyCheekThinGirl =  MediaSPUtil.getBeautyFaceGirl();

    public static double mFaceBeautyClear =  MediaSPUtil.getCurClassClear();
    /**
     * The filter and makeup names and every per-filter and per-makeup level here are loaded but
     * never assigned by resetDefaultItems, so a reset keeps the current filter and makeup choice.
     */
    public static String mFilterName =  MediaSPUtil.getFilterName();
    public static double mFaceBeautyFilterLevel = MediaSPUtil.getFilterLevel();
    public static double mFilterRouHe = MediaSPUtil.getFilterRouHe();
    public static double mFilterWenRou = MediaSPUtil.getFilterWenRou();
    public static double mFilterRouBai =  MediaSPUtil.getFilterRouBai();
    public static double mFilterLove =  MediaSPUtil.getFilterLove();
    public static double mFilterYangQi = MediaSPUtil.getFilterYangQi(); //氧气
    public static double mFilterPeach =MediaSPUtil.getFilterPeach();
    public static double mFilterLuoLiTa = MediaSPUtil.getFilterLuoLiTa();
    public static double mFilterBlue = MediaSPUtil.getFilterBlue();
    public static double mFilterWuYu = MediaSPUtil.getFilterWuYu();
    public static double mFilterRiZa = MediaSPUtil.getFilterRiZa();

    public static String mMakeupName =  MediaSPUtil.getMakeupName();
    public static double mMakeupBaiXi =  MediaSPUtil.getMakeupBaiXi();
    public static double mFilterBaixi = MediaSPUtil.getFilterBaiXi();
    public static double mMakeupTianMei =  MediaSPUtil.getMakeupTianMei();
    public static double mFilterTianMei = MediaSPUtil.getfilterTianMei();

    public static double  mFilterYuanQi = MediaSPUtil.getfilterYuanQi();
    public static double mMakeupYuanQi = MediaSPUtil.getMakeupYuanQi();
    /**
     * Colour of the selected item's label in both adapters, which parse it with Color.parseColor,
     * so it must stay in a form that method accepts, such as #RRGGBB. It is not loaded from
     * storage.
     */
    public static String mRingColor = "#ff0000";

    /**
     * 重置美颜参数为默认
     */
    public static void resetDefaultItems() {
        // Each field is assigned before its save call, so memory and storage hold the same
        // default. The four whitening levels all take WHITE_STATE, so after a reset
        // mFaceBeautyColorLevel, FenBai, HongRun and BaiXi are equal.
        mFaceBeautyBlurLevel = BLUE_STATE;
        MediaSPUtil.saveBeautyBlur(mFaceBeautyBlurLevel);
        mFaceBeautyColorLevel = WHITE_STATE;
        MediaSPUtil.saveBeautyWhite(mFaceBeautyColorLevel);
        mFaceBeautyFenBaiLevel = WHITE_STATE;
        MediaSPUtil.saveBeautyWhiteFenBai(mFaceBeautyFenBaiLevel);
        mFaceBeautyHongRunLevel = WHITE_STATE;
        MediaSPUtil.saveBeautyWhiteHongRun(mFaceBeautyHongRunLevel);
        mFaceBeautyBaiXiLevel = WHITE_STATE;
        MediaSPUtil.saveBeautyWhiteBaiXi(mFaceBeautyBaiXiLevel);
        mFaceBeautyEnlargeEye = EYE_STATE;
        MediaSPUtil.saveBeautyEye(mFaceBeautyEnlargeEye);
        mEyeCorner = EYE_CORNER;
        MediaSPUtil.saveEyeCorner(mEyeCorner);
        mYanJu= YAN_JU;
        MediaSPUtil.saveYanJu(mYanJu);

        mEyeMove = EYE_MOVE;
        MediaSPUtil.saveEyeMove(mEyeMove);
         mBrightEyesLevel = BRIGHT_EYE;
         MediaSPUtil.saveBrightEye(mBrightEyesLevel);
        mBeautyTeethLevel = BEAUTY_TEETH;
        MediaSPUtil.saveBrightTeeth(mBeautyTeethLevel);
        mRenZhong = REN_ZHONG;
        MediaSPUtil.saveRenZhong(mRenZhong);
        mSmile = SMILE_STATE;
        MediaSPUtil.saveSmile(mSmile);
        mFaceBeautyCheekLittle = BEAUTY_FACE_LITTLE;
        MediaSPUtil.saveBeautyFaceLittle(mFaceBeautyCheekLittle);
        mFaceBeautyCheekNarrow = BEAUTY_FACE_NARROW;
        MediaSPUtil.saveBeautyFaceNarrow(mFaceBeautyCheekNarrow);
        mQuanGu = QUAN_GU;
        MediaSPUtil.saveBeautyQuanGu(mQuanGu);
        mHeGu = HE_GU;
        MediaSPUtil.saveBeautyHeGu(mHeGu);
        mThinNoseLevel = SMALL_NOSE_STATE;
        MediaSPUtil.saveSmallNoseLevel(mThinNoseLevel);
        mLongNoseLevel = LONG_NOSE_STATE;
        MediaSPUtil.saveLongNoseLevel(mLongNoseLevel);

        mMouthShape = SMALL_MOUTH_STATE;
        MediaSPUtil.saveSmallMouthLevel(mMouthShape);
        // Chin and forehead take the literal 0.5f instead of a named constant. The value is the
        // same as SMALL_CHIN_STATE and SMALL_FORE_HEAD.
        mChinLevel = 0.5f;
        MediaSPUtil.saveSmallChinLevel(mChinLevel);
        mForeheadLevel = 0.5f;
        MediaSPUtil.saveSmallForeHeadLevel(mForeheadLevel);
        mBlackEyeLevel = BLACK_EYE;
        MediaSPUtil.saveBlackEyeLevel(mBlackEyeLevel);
        mFaLingWenLevel = FA_LING_WEN;
        MediaSPUtil.saveFaLingWenLevel(mFaLingWenLevel);
            // The general, boy and girl cheek-thin levels are all reset to the literal 0.3f, which
            // has no named constant.
            mFaceBeautyCheekThin = 0.3f;
            MediaSPUtil.saveBeautyFace(mFaceBeautyCheekThin);
            mFaceBeautyCheekThinBoy = 0.3f;
            MediaSPUtil.saveBeautyFaceBoy(mFaceBeautyCheekThinBoy);
            mFaceBeautyCheekThinGirl = 0.3f;
            MediaSPUtil.saveBeautyFaceGirl(mFaceBeautyCheekThinGirl);
        mClear = CLEAR;
        MediaSPUtil.saveBeautyClear(mClear);


        // Posted only after every field and save has been updated, so any subscriber that rereads
        // the fields or MediaSPUtil on BEAUTY_RESET sees the new defaults and never a mix of old
        // and new.
        EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_RESET));

    }
}
