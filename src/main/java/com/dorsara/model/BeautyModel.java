/*
 * Builds the lists and maps that describe the beauty adjustment panels, reading each current level
 * from the static fields of SJBeautySettingManager at call time. For the list items, each level is
 * paired with a string resource label, a drawable icon and a float returned by
 * SJBeautyEngine.getInstance().getMutipleType for the matching BeautyTypeMultiple field.
 * getBeautyFilters builds filter entries for two groups, and getBeautyParams flattens the same
 * settings into a string-keyed map. The class keeps no state of its own, so the result of each
 * call depends only on the settings and engine at that moment.
 */
package com.dorsara.model;

import com.dorsara.R;
import com.dorsara.SJBeautyEngine;
import com.dorsara.SJBeautySettingManager;
import com.dorsara.domain.BeautyItem;
import com.dorsara.entity.SJBeautyEntity;
import com.dorsara.utils.SJBeautyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields and no constructor logic, so instances are interchangeable and each method can be
 * called in any order. Every call builds a new collection, so changing a returned list does not
 * affect later calls.
 */
public class BeautyModel {

    /**
     * Returns five items: a neutral leading entry followed by the general whitening level and
     * three whitening shades, each of which has its own setting field.
     */
    public List<BeautyItem> getBeautyWhiteItems() {
        List<BeautyItem> itemList = new ArrayList<>();
        // The leading entry reads no setting and does not call the engine. Its value is fixed at
        // 0d and its multiplier at 0.0f, matching the first entry built in
        // getBeautyFaceFeatureItems.
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_value), 0d, R.drawable.ic_beauty_value_normal, 0.0f));
        // Reads mFaceBeautyColorLevel, the same field that the whitening item in getBeautyItems
        // reads, so both panels show one shared level. The multiplier comes from passing the
        // static BeautyTypeMultiple float to the engine; that float is initialised to 1f but is a
        // non-final public field.
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_skining_whitening), SJBeautySettingManager.mFaceBeautyColorLevel, R.drawable.ic_skining_color_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_skining_baixi), SJBeautySettingManager.mFaceBeautyBaiXiLevel, R.drawable.ic_skining_baixi_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING_BAIXI)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_skining_pink), SJBeautySettingManager.mFaceBeautyFenBaiLevel, R.drawable.ic_skining_fenbai_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING_PINK)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_skining_honghongrunze), SJBeautySettingManager.mFaceBeautyHongRunLevel, R.drawable.ic_skining_hongrun_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING_HONG_RUN)));
        return itemList;
    }

    /**
     * Returns four items: the same neutral leading entry, then the girl, boy and neutral
     * face-thinning variants.
     */
    public List<BeautyItem> getBeautyFaceFeatureItems() {
        List<BeautyItem> itemList = new ArrayList<>();
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_value), 0d, R.drawable.ic_beauty_value_normal, 0.0f));
        // Each variant is bound to its own setting field (CheekThinGirl, CheekThinBoy, CheekThin),
        // so changing one variant's level leaves the other two unchanged. Of the three, only
        // mFaceBeautyCheekThin is also exported by getBeautyParams.
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_qigai_girl), SJBeautySettingManager.mFaceBeautyCheekThinGirl, R.drawable.ic_qigai_girl_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_FACE_GILR)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_qigai_boy), SJBeautySettingManager.mFaceBeautyCheekThinBoy, R.drawable.ic_qigai_boy_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_FACE_BOY)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_qigai_default), SJBeautySettingManager.mFaceBeautyCheekThin, R.drawable.ic_qigai_neutral_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_FACE_NA)));
        return itemList;

    }

    /**
     * Shortcut for group 1, the plain filter group, which is also the "type" value written by
     * getBeautyParams.
     */
    public ArrayList<SJBeautyEntity> getBeautyFilters() {
        return getBeautyFilters(1);
    }

    /**
     * Builds one of two fixed filter catalogues, each starting with a "cancel filter" entry.
     */
    public ArrayList<SJBeautyEntity> getBeautyFilters(int type) {
        ArrayList<SJBeautyEntity> beautyFilterList = new ArrayList<>();
        // Only an exact 1 selects the plain filters. Any other value, such as 0, 3 or -1, falls
        // through to the style makeup group.
        if (type == 1) {
            // The cancel entry has an empty asset name and zero strength. It sits at index 0 in
            // both branches, so index 0 can be treated as "no filter" whichever group is built.
            beautyFilterList.add(new SJBeautyEntity("", R.drawable.ic_empty, SJBeautyUtils
                    .getString(R.string.beauty_cancel_filter), type, 0f));
            // The first argument is the filter asset name, and the strength is read from a setting
            // field and cast to float. The asset, label and field are paired by position in each
            // call; for example, "Filter_28_Po6" takes its strength from mFilterRouHe.
            beautyFilterList.add(new SJBeautyEntity("Filter_01_38", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_rouanmingyun), type, (float) SJBeautySettingManager.mFilterRouBai));
            beautyFilterList.add(new SJBeautyEntity("Filter_28_Po6", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_qin_yelu), type, (float) SJBeautySettingManager.mFilterRouHe));
            beautyFilterList.add(new SJBeautyEntity("Filter_03_20", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_yangliu), type, (float) SJBeautySettingManager.mFilterYangQi));
            beautyFilterList.add(new SJBeautyEntity("Filter_05_10", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_quyanqin), type, (float) SJBeautySettingManager.mFilterLuoLiTa));
            beautyFilterList.add(new SJBeautyEntity("Filter_23_Po1", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_yinniya), type, (float) SJBeautySettingManager.mFilterWenRou));
            beautyFilterList.add(new SJBeautyEntity("Filter_11_09", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_shanlanyue), type, (float) SJBeautySettingManager.mFilterWuYu));
            beautyFilterList.add(new SJBeautyEntity("Filter_13_02", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_jiarihe), type, (float) SJBeautySettingManager.mFilterRiZa));
            beautyFilterList.add(new SJBeautyEntity("Filter_24_Po2", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_xinjigui), type, (float) SJBeautySettingManager.mFilterLove));
            beautyFilterList.add(new SJBeautyEntity("Filter_06_03", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_zhentanhuan), type, (float) SJBeautySettingManager.mFilterPeach));
            beautyFilterList.add(new SJBeautyEntity("Filter_47_S5", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_lanfengluan), type, (float) SJBeautySettingManager.mFilterBlue));
        } else {
            // This branch passes the literal 2 instead of type, so getBeautyFilters(5) returns
            // entries whose type is 2. It also uses the six-argument constructor, which carries a
            // second float.
            beautyFilterList.add(new SJBeautyEntity("", R.drawable.ic_empty, SJBeautyUtils
                    .getString(R.string.beauty_cancel_filter), 2, 0f, 0f));
            // Style entries name an asset path under style_makeup/ and carry two strengths from
            // separate settings: the filter level first, then the makeup level. For example, baixi
            // pairs mFilterBaixi with mMakeupBaiXi.
            beautyFilterList.add(new SJBeautyEntity("style_makeup/baixi", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_baixi), 2, (float) SJBeautySettingManager.mFilterBaixi,
                    (float) SJBeautySettingManager.mMakeupBaiXi));
            beautyFilterList.add(new SJBeautyEntity("style_makeup/tianmei", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_tianmei), 2, (float) SJBeautySettingManager.mFilterTianMei,
                    (float) SJBeautySettingManager.mMakeupTianMei));
            beautyFilterList.add(new SJBeautyEntity("style_makeup/yuanqi", R.drawable.ic_bright_filter,
                    SJBeautyUtils.getString(R.string.beauty_filter_yuanqi), 2, (float) SJBeautySettingManager.mFilterYuanQi,
                    (float) SJBeautySettingManager.mMakeupYuanQi));
        }

        // Holds 11 entries when type is 1 and 4 otherwise, with the cancel entry counted in both
        // cases.
        return beautyFilterList;
    }

    /**
     * Builds the main reshaping panel: 23 items in the order they are added, with no neutral
     * leading entry, unlike the whitening and face feature lists.
     */
    public List<BeautyItem> getBeautyItems() {

        List<BeautyItem> itemList = new ArrayList<>();

        // Every item here follows the same pattern of label, current setting level, icon and the
        // engine's result for the matching BeautyTypeMultiple float.
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_skining), SJBeautySettingManager.mFaceBeautyBlurLevel, R.drawable.ic_skining_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_SKINING)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_skining_whitening), SJBeautySettingManager.mFaceBeautyColorLevel, R.drawable.ic_skining_whitening_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_clear), SJBeautySettingManager.mClear, R.drawable.ic_clear_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_CLEAR)));
        // The "470" thin-face item reads mFaceBeautyCheekThin470 but takes its multiplier from
        // BEAUTY_THIN_FACE. The small-face item that follows reads a different field,
        // mFaceBeautyCheekLittle.
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_face_lift_470), SJBeautySettingManager.mFaceBeautyCheekThin470, R.drawable.ic_lift_face_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_THIN_FACE)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_face_shrink_little), SJBeautySettingManager.mFaceBeautyCheekLittle, R.drawable.ic_lift_face_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_SMALL_FACE)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_face_shrink), SJBeautySettingManager.mFaceBeautyCheekNarrow, R.drawable.ic_narrow_face_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_NARROW_FACE)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_thin_cheekbone), SJBeautySettingManager.mQuanGu, R.drawable.ic_quangu_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_THIN_CHEEKBONES)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_thin_jawbone), SJBeautySettingManager.mHeGu, R.drawable.ic_hegu_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_THIN_MANDIBLE)));
        // Five items use the constructor with an extra true argument: chin, forehead, nose bridge,
        // nose length and mouth size. The others use the four-argument form, and BeautyItem
        // decides what that flag changes.
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_shou_ba), SJBeautySettingManager.mChinLevel, R.drawable.ic_ba_selected, true, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_JAW)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_exten_forehead), SJBeautySettingManager.mForeheadLevel, R.drawable.ic_extern_forehead_selected, true, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_HAIRLINE)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_enlarge_eye), SJBeautySettingManager.mFaceBeautyEnlargeEye, R.drawable.ic_eye_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_BIG_EYES)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_yanju), SJBeautySettingManager.mYanJu, R.drawable.ic_yanju_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_EYE_DISTANCE)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_eye_move), SJBeautySettingManager.mEyeMove, R.drawable.ic_eyemove_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_EYE_MOVEMENT)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_eye_corner), SJBeautySettingManager.mEyeCorner, R.drawable.ic_eye_corner_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_EYE_ANGLE)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_brighten_eyes), SJBeautySettingManager.mBrightEyesLevel, R.drawable.ic_brighten_eyes_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_DAZZLING)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_removal_black_eye), SJBeautySettingManager.mBlackEyeLevel, R.drawable.ic_removal_black_eye_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_DARK_CIRCLES)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_nose_bridge), SJBeautySettingManager.mThinNoseLevel, R.drawable.ic_nose_bridge_selected, true, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_NOSE)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_nose_long), SJBeautySettingManager.mLongNoseLevel, R.drawable.ic_nose_long_selected, true, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_NOSE_LENGTH)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_mouth), SJBeautySettingManager.mMouthShape, R.drawable.ic_mouth_anselected, true, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_MOUTH_SIZE)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_smile), SJBeautySettingManager.mSmile, R.drawable.ic_smile_anselected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_MOUTH_CORNER)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_white_teeth), SJBeautySettingManager.mBeautyTeethLevel, R.drawable.ic_white_teeth_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITE_TOOTH)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_falingwen), SJBeautySettingManager.mFaLingWenLevel, R.drawable.ic_falingwen_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_NASOLABIAL)));
        itemList.add(new BeautyItem(SJBeautyUtils.getString(R.string.beauty_suoren), SJBeautySettingManager.mRenZhong, R.drawable.ic_ren_zhong_selected, SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_PHILTRUM)));

        return itemList;
    }

    /**
     * Flattens the current settings into a string-keyed map holding the boxed values, plus a
     * "type" entry. Readers must look values up by these exact key strings, not by field names.
     */
    public Map<String, Object> getBeautyParams() {
        // Being a HashMap, it does not promise to iterate in insertion order. Each key is put
        // exactly once, so no entry overwrites another.
        Map<String, Object> beautyParams = new HashMap<>();
        beautyParams.put("mFaceBeautyBlurLevel", SJBeautySettingManager.mFaceBeautyBlurLevel);
        beautyParams.put("mFaceBeautyColorLevel", SJBeautySettingManager.mFaceBeautyColorLevel);


        beautyParams.put("mFaceBeautyCheekThin", SJBeautySettingManager.mFaceBeautyCheekThin);

        beautyParams.put("mFaceBeautyCheekThin470", SJBeautySettingManager.mFaceBeautyCheekThin470);

        beautyParams.put("mFaceBeautyEnlargeEye", SJBeautySettingManager.mFaceBeautyEnlargeEye);

        beautyParams.put("mClear", SJBeautySettingManager.mClear);


        beautyParams.put("mFaceBeautyCheekLittle", SJBeautySettingManager.mFaceBeautyCheekLittle);
        beautyParams.put("mFaceBeautyCheekNarrow", SJBeautySettingManager.mFaceBeautyCheekNarrow);
        // Several keys differ from the fields they hold: "mThinCheekbone" holds mQuanGu,
        // "mThinJawbone" holds mHeGu and "mLongNose" holds mLongNoseLevel. Renaming either side
        // without the other changes what readers receive.
        beautyParams.put("mThinCheekbone", SJBeautySettingManager.mQuanGu);
        beautyParams.put("mThinJawbone", SJBeautySettingManager.mHeGu);
        beautyParams.put("mThinNoseLevel", SJBeautySettingManager.mThinNoseLevel);
        beautyParams.put("mLongNose", SJBeautySettingManager.mLongNoseLevel);
        beautyParams.put("mMouthShape", SJBeautySettingManager.mMouthShape);

        beautyParams.put("mChinLevel", SJBeautySettingManager.mChinLevel);        //下巴

        beautyParams.put("mForeheadLevel", SJBeautySettingManager.mForeheadLevel);      //额头

        beautyParams.put("mBlackEyeLevel", SJBeautySettingManager.mBlackEyeLevel);      //黑眼圈
        beautyParams.put("mFaLingWenLevel", SJBeautySettingManager.mFaLingWenLevel);   //法令纹
        // The key "mEyeAngle" carries mEyeCorner, which is the same field the eye-corner item in
        // getBeautyItems reads.
        beautyParams.put("mEyeAngle", SJBeautySettingManager.mEyeCorner);
        beautyParams.put("mYanJu", SJBeautySettingManager.mYanJu);
        beautyParams.put("mEyeMove", SJBeautySettingManager.mEyeMove);

        beautyParams.put("mBrightEyesLevel", SJBeautySettingManager.mBrightEyesLevel);      //亮眼

        beautyParams.put("mBeautyTeethLevel", SJBeautySettingManager.mBeautyTeethLevel);

        // The key "mSuoRenZhong" holds mRenZhong, and "mMouthSmile" below holds mSmile, so key and
        // field names differ here too.
        beautyParams.put("mSuoRenZhong", SJBeautySettingManager.mRenZhong);   //人中

        beautyParams.put("mMouthSmile", SJBeautySettingManager.mSmile);


        // Filter keys and fields are crossed: "beautyFilterRouHe" holds mFilterRouBai, while
        // "beautyFilterSoft" holds mFilterRouHe. Swapping these two lines would swap the strengths
        // that readers see.
        beautyParams.put("beautyFilterRouHe", SJBeautySettingManager.mFilterRouBai);
        beautyParams.put("beautyFilterQingYang", SJBeautySettingManager.mFilterYangQi);//阳气
        beautyParams.put("beautyFilterSoft", SJBeautySettingManager.mFilterRouHe);
        beautyParams.put("beautyFilterWenRou", SJBeautySettingManager.mFilterWenRou);
        beautyParams.put("beautyFilterLuoLiTa", SJBeautySettingManager.mFilterLuoLiTa);
        beautyParams.put("beautyFilterWuYu", SJBeautySettingManager.mFilterWuYu);
        beautyParams.put("beautyFilterRiZa", SJBeautySettingManager.mFilterRiZa);

        // Stored as a boxed Integer with value 1, the same group number that getBeautyFilters()
        // builds by default.
        beautyParams.put("type", 1);

        return beautyParams;
    }

}
