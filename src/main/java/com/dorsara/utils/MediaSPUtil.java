/*
 * Stores beauty, filter and makeup slider levels, the selected filter and makeup names, and one
 * volume setting in Android SharedPreferences, reached through the application held by
 * SJBeautyEngine. Each getter and setter pair maps to one fixed key in one preference file. Levels
 * pass through getDoubleValue and saveDoubleValue, which store floats and return doubles. Five
 * level getters first look for a newer key; when it is missing they convert an older key's value
 * to the newer scale and write it back, so later reads take the newer key directly.
 * saveCurClassClear resets a group of in-memory SJBeautySettingManager fields and their stored
 * values together.
 */
package com.dorsara.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorsara.SJBeautyEngine;
import com.dorsara.SJBeautySettingManager;

/**
 * Suppresses the lint warning about commit(). Every write in this class uses commit, which
 * finishes the disk write on the calling thread before returning, so a setter blocks that thread
 * for the duration of the write.
 */
@SuppressLint("ApplySharedPref")
public class MediaSPUtil {

    /**
     * Preference file for overall filter strength, the per-filter levels, and the saved filter and
     * makeup names.
     */
    private static final String BEAUTY_FILTER_FILE_NAME = "beauty_filter_dy";
    /**
     * Preference file for the face and skin levels, including both the old and new keys used by
     * the migrating getters.
     */
    private static final String BEAUTY_INFO_FILE_NAME = "beauty_info_status_dy";
    /**
     * Preference file for the makeup levels, their filter_ companion levels, and filter_bai_xi.
     */
    private static final String BEAUTY_MAKEUP_NAME = "beauty_makeup_dy";
    private static final String VERSION = "1";                 //版本

    /**
     * Sentinel default that the migrating getters pass to getFloat: reading it back means the key
     * was never written. A stored value exactly equal to it would also be taken as absent. The int
     * widens to -101.0f on the way in and compares exactly against -101 on the way out.
     */
    private static final int VERSION_CODE = -101;

    /**
     * Reads a float and widens it to double, so the result carries float precision: a default of
     * 0.3f comes back as 0.30000001192092896, not 0.3. Compare levels with a tolerance rather than
     * ==. Per the SharedPreferences contract, getFloat throws ClassCastException if the key holds
     * a value of another type.
     */
    private static double getDoubleValue(String name, String key, float defValue) {
        return SJBeautyEngine.getInstance().getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE)
                .getFloat(key, defValue);
    }

    /**
     * Callers narrow their double to float before this call, so precision is lost on the way in.
     * The boolean returned by commit is ignored, so a failed write is not reported to the caller.
     */
    private static void saveDoubleValue(String name, String key, float value) {
        SharedPreferences.Editor editor = SJBeautyEngine.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.commit();
    }


    /**
     * 清除指定分类的美颜参数
     *
     * @param level 分类
     */
    public static void saveCurClassClear(int level) {
        // 美白
        if (level == 4) {
            // Only levels 4 and 3 are handled; any other level changes nothing. Each field is
            // zeroed in SJBeautySettingManager and then saved, so the running session and the next
            // read from storage agree.
            SJBeautySettingManager.mFaceBeautyColorLevel = 0;
            saveBeautyWhite(0);

            SJBeautySettingManager.mFaceBeautyBaiXiLevel = 0;
            saveBeautyWhiteBaiXi(0);

            SJBeautySettingManager.mFaceBeautyFenBaiLevel = 0;
            saveBeautyWhiteFenBai(0);

            SJBeautySettingManager.mFaceBeautyHongRunLevel = 0;
            saveBeautyWhiteHongRun(0);
        }
        // 瘦脸
        else if (level == 3) {
            // Zeroes the boy, girl and plain face values, both in memory and through their
            // matching save methods.
            SJBeautySettingManager.mFaceBeautyCheekThinBoy = 0;
            saveBeautyFaceBoy(0);

            SJBeautySettingManager.mFaceBeautyCheekThinGirl = 0;
            saveBeautyFaceGirl(0);

            SJBeautySettingManager.mFaceBeautyCheekThin = 0;
            saveBeautyFace(0);
        }
    }

    public static double getCurClassClear() {
        double beautyLevel = 0;
        return beautyLevel;
    }



    /**
     * The 0.3 default applies only while the key has never been written; a saved 0 is returned as
     * 0, not replaced by the default.
     */
    public static double getBeautyEye() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "eye_status", 0.3f);
        return beautyLevel;
    }

    public static void saveBeautyEye(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "eye_status", (float) value);
    }

    public static double getBeautyFace() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "face_status", 0.3f);
        return beautyLevel;
    }

    public static void saveBeautyFace(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "face_status", (float) value);
    }


    /**
     * The girl and boy face values have their own keys, each with its own 0.3 default, independent
     * of face_status.
     */
    public static double getBeautyFaceGirl() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "face_status_girl", 0.3f);
        return beautyLevel;
    }

    public static void saveBeautyFaceGirl(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "face_status_girl", (float) value);
    }

    public static double getBeautyFaceBoy() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "face_status_boy", 0.3f);
        return beautyLevel;
    }

    public static void saveBeautyFaceBoy(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "face_status_boy", (float) value);
    }


    /**
     * A separate key with the same 0.3 default as the other face values. saveCurClassClear does
     * not reset it.
     */
    public static double getBeautyFace470() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "face_status_470", 0.3f);
        return beautyLevel;
    }

    public static void saveBeautyFace470(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "face_status_470", (float) value);
    }


    /**
     * White defaults to 0.1, as do the BaiXi, FenBai and HongRun variants further down, each under
     * its own key.
     */
    public static double getBeautyWhite() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "white_status", 0.1f);
        return beautyLevel;
    }

    public static void saveBeautyWhite(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "white_status", (float) value);
    }


    /**
     * Defaults to 0.2 until saveBeautyClear writes the key.
     */
    public static double getBeautyClear() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "clear_status", 0.2f);
        return beautyLevel;
    }

    public static void saveBeautyClear(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "clear_status", (float) value);
    }

    /**
     * Reads only blur_status_new and falls back to 0.6 until saveBeautyBlur writes that key.
     */
    public static double getBeautyBlur() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "blur_status_new", 0.6f);
        return beautyLevel;
    }

    public static void saveBeautyBlur(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "blur_status_new", (float) value);
    }

    /**
     * The smile, teeth and eye levels below all default to 0 until a value is saved.
     */
    public static double getSmile() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "smile_status", 0f);
        return beautyLevel;
    }

    public static void saveSmile(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "smile_status", (float) value);
    }


    public static double getBrightTeeth() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "bright_teeth_status", 0f);
        return beautyLevel;
    }

    public static void saveBrightTeeth(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "bright_teeth_status", (float) value);
    }


    public static double getBrightEye() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "bright_eye_status", 0f);
        return beautyLevel;
    }

    public static void saveBrightEye(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "bright_eye_status", (float) value);
    }

    /**
     * The first read uses the sentinel default, so a missing new key can be told apart from a
     * saved value. Lookup order is: the new key, then the old key converted and saved, then the
     * new key again with 0.5 as the default.
     */
    public static double getLongNoseLevel() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "short_nose_status1", VERSION_CODE);
        if (beautyLevel == VERSION_CODE) {
            beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "short_nose_status", VERSION_CODE);
            if (beautyLevel != VERSION_CODE) {
                // Maps old value v to 0.5 - v/2, which reverses the direction. For example, old
                // 0.4 gives 0.3, old -1 gives 1.0 and old 1 gives 0.0.
                double tempLevel = 0.5 - beautyLevel / 2.0;
                // Writing the converted value means later calls find short_nose_status1 and return
                // at the first check. The old key stays in the file but is no longer read.
                saveLongNoseLevel(tempLevel);
                return tempLevel;
            } else {
                // Neither key exists here, so this read returns the 0.5 default. Nothing is
                // written, so the two-key lookup repeats on every call until saveLongNoseLevel
                // runs.
                return getDoubleValue(BEAUTY_INFO_FILE_NAME, "short_nose_status1", 0.5f);
            }
        }
        return beautyLevel;
    }

    public static void saveLongNoseLevel(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "short_nose_status1", (float) value);
    }

    /**
     * Uses the same three-step lookup as getLongNoseLevel, with small_nose_status as the old key.
     */
    public static double getSmallNoseLevel() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_nose_status1", VERSION_CODE);
        if (beautyLevel == VERSION_CODE) {
            beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_nose_status", VERSION_CODE);
            if (beautyLevel != VERSION_CODE) {
                // Unlike the long-nose conversion, this one keeps the direction: old v becomes v/2
                // + 0.5. Old 0.4 gives 0.7, old -1 gives 0.0 and old 1 gives 1.0.
                double tempLevel = beautyLevel / 2.0 + 0.5;
                saveSmallNoseLevel(tempLevel);
                return tempLevel;
            } else {
                return getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_nose_status1", 0.5f);
            }
        }
        return beautyLevel;
    }

    public static void saveSmallNoseLevel(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "small_nose_status1", (float) value);
    }


    /**
     * Eye move, ren zhong, black eye, yan ju and eye corner each use their own key with default 0
     * and no migration step.
     */
    public static double getEyeMove() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "eye_move_status", 0f);
        return beautyLevel;
    }

    public static double getRenZhong() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "ren_zhong_status", 0f);
        return beautyLevel;
    }

    public static void saveEyeMove(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "eye_move_status", (float) value);
    }

    public static void saveRenZhong(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "ren_zhong_status", (float) value);
    }

    public static double getBlackEyeLevel() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "black_eye", 0f);
        return beautyLevel;
    }

    public static void saveBlackEyeLevel(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "black_eye", (float) value);
    }

    public static double getYanJu() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "yan_ju_status", 0f);
        return beautyLevel;
    }

    public static void saveYanJu(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "yan_ju_status", (float) value);
    }


    public static double getEyeCorner() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "eye_corner_status", 0f);
        return beautyLevel;
    }

    public static void saveEyeCorner(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "eye_corner_status", (float) value);
    }


    /**
     * Same lookup and direction-keeping conversion as getSmallNoseLevel; for example, old 0.2
     * under small_mouth_level becomes 0.6 under small_mouth_level1.
     */
    public static double getSmallMouthLevel() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_mouth_level1", VERSION_CODE);
        if (beautyLevel == VERSION_CODE) {
            beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_mouth_level", VERSION_CODE);
            if (beautyLevel != VERSION_CODE) {
                double tempLevel = beautyLevel / 2.0 + 0.5;
                saveSmallMouthLevel(tempLevel);
                return tempLevel;
            } else {
                return getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_mouth_level1", 0.5f);
            }
        }
        return beautyLevel;
    }

    public static void saveSmallMouthLevel(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "small_mouth_level1", (float) value);
    }

    /**
     * Uses the reversing conversion like getLongNoseLevel: old 0.6 becomes 0.5 - 0.3 = 0.2, which
     * is saved under small_fore_head_status1.
     */
    public static double getSmallForeHeadLevel() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_fore_head_status1", VERSION_CODE);
        if (beautyLevel == VERSION_CODE) {
            beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_fore_head_status", VERSION_CODE);
            if (beautyLevel != VERSION_CODE) {
                double tempLevel = 0.5 - beautyLevel / 2.0;
                saveSmallForeHeadLevel(tempLevel);
                return tempLevel;
            } else {
                return getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_fore_head_status1", 0.5f);
            }
        }
        return beautyLevel;
    }

    public static void saveSmallForeHeadLevel(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "small_fore_head_status1", (float) value);
    }


    /**
     * Keeps the direction like getSmallNoseLevel: old -0.4 becomes -0.2 + 0.5 = 0.3, which is
     * saved under small_chin_status1.
     */
    public static double getSmallChinLevel() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_chin_status1", VERSION_CODE);
        if (beautyLevel == VERSION_CODE) {
            beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_chin_status", VERSION_CODE);
            if (beautyLevel != VERSION_CODE) {
                double tempLevel = beautyLevel / 2.0 + 0.5;
                saveSmallChinLevel(tempLevel);
                return tempLevel;
            } else {
                return getDoubleValue(BEAUTY_INFO_FILE_NAME, "small_chin_status1", 0.5f);
            }
        }
        return beautyLevel;
    }

    public static void saveSmallChinLevel(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "small_chin_status1", (float) value);
    }


    /**
     * Plain level with default 0 and no migration.
     */
    public static double getFaLingWenLevel() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "fa_ling_wen", 0f);
        return beautyLevel;
    }

    public static void saveFaLingWenLevel(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "fa_ling_wen", (float) value);
    }


    /**
     * Overall filter strength, default 0. It is kept apart from the per-filter levels below, which
     * default to 0.6 or 0.3.
     */
    public static double getFilterLevel() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_level", 0f);
        return beautyLevel;
    }

    public static void saveFilterLevel(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_level", (float) value);
    }

    /**
     * Returns an empty string when no filter name has been saved.
     */
    public static String getFilterName() {
        String filterName = SJBeautyEngine.getInstance().getApplication().getSharedPreferences(BEAUTY_FILTER_FILE_NAME, Context.MODE_PRIVATE).getString("filter_name", "");
        return filterName;
    }

    public static void saveFilterName(String value) {
        SharedPreferences.Editor editor = SJBeautyEngine.getInstance().getApplication().getSharedPreferences(BEAUTY_FILTER_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("filter_name", value);
        editor.commit();
    }


    /**
     * Each named filter keeps its own level in the filter file, so switching filters does not
     * overwrite another filter's level.
     */
    public static double getFilterLuoLiTa() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_luo_li_ta", 0.6f);
        return beautyLevel;
    }

    public static void saveFilterLuoLiTa(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_luo_li_ta", (float) value);
    }

    public static double getFilterWenRou() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_wen_rou", 0.6f);
        return beautyLevel;
    }

    public static void saveFilterWenRou(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_wen_rou", (float) value);
    }


    /**
     * Defaults to 0.3, like most of the per-filter levels that follow.
     */
    public static double getFilterLove() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_love", 0.3f);
        return beautyLevel;
    }

    public static void saveFilterLove(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_love", (float) value);
    }


    public static double getFilterPeach() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_peach", 0.3f);
        return beautyLevel;
    }

    public static void saveFilterPeach(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_peach", (float) value);
    }


    public static double getFilterWuYu() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_wu_yu", 0.3f);
        return beautyLevel;
    }

    public static void saveFilterWuYu(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_wu_yu", (float) value);
    }


    /**
     * Stored in the makeup file rather than the filter file, next to makeup_bai_xi, with default
     * 0.5.
     */
    public static double getFilterBaiXi() {
        double beautyLevel = getDoubleValue(BEAUTY_MAKEUP_NAME, "filter_bai_xi", 0.5f);
        return beautyLevel;
    }

    public static void saveFilterBaiXi(double value) {
        saveDoubleValue(BEAUTY_MAKEUP_NAME, "filter_bai_xi", (float) value);
    }


    public static double getFilterYangQi() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_yang_qi", 0.3f);
        return beautyLevel;
    }

    public static void saveFilterYangQi(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_yang_qi", (float) value);
    }


    public static double getFilterBlue() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_blue", 0.3f);
        return beautyLevel;
    }

    public static void saveFilterBlue(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_blue", (float) value);
    }


    public static double getFilterRouBai() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_rou_bai", 0.3f);
        return beautyLevel;
    }

    public static void saveFilterRouBai(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_rou_bai", (float) value);
    }

    public static double getFilterRiZa() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_ri_za", 0.3f);
        return beautyLevel;
    }

    public static void saveFilterRiZa(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_ri_za", (float) value);
    }


    public static double getFilterRouHe() {
        double beautyLevel = getDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_rouhe", 0.3f);
        return beautyLevel;
    }

    public static void saveFilterRouHe(double value) {
        saveDoubleValue(BEAUTY_FILTER_FILE_NAME, "filter_rouhe", (float) value);
    }



    /**
     * The makeup levels and their filter_ companion levels all live in the makeup file with
     * default 0.5.
     */
    public static double getMakeupTianMei() {
        double beautyLevel = getDoubleValue(BEAUTY_MAKEUP_NAME, "makeup_tian_mei", 0.5f);
        return beautyLevel;
    }

    public static void saveMakeupTianMei(double value) {
        saveDoubleValue(BEAUTY_MAKEUP_NAME, "makeup_tian_mei", (float) value);
    }

    /**
     * Reads filter_tian_mei from the makeup file, not the filter file; the lower-case f in the
     * method name is part of the public name.
     */
    public static double getfilterTianMei() {
        double beautyLevel = getDoubleValue(BEAUTY_MAKEUP_NAME, "filter_tian_mei", 0.5f);
        return beautyLevel;
    }

    public static void savefilterTianMei(double value) {
        saveDoubleValue(BEAUTY_MAKEUP_NAME, "filter_tian_mei", (float) value);
    }

    public static double getMakeupYuanQi() {
        double beautyLevel = getDoubleValue(BEAUTY_MAKEUP_NAME, "makeup_yuan_qi", 0.5f);
        return beautyLevel;
    }

    public static void saveMakeupYuanQi(double value) {
        saveDoubleValue(BEAUTY_MAKEUP_NAME, "makeup_yuan_qi", (float) value);
    }

    /**
     * Paired with getMakeupYuanQi: the same makeup file and the same 0.5 default, under its own
     * key.
     */
    public static double getfilterYuanQi() {
        double beautyLevel = getDoubleValue(BEAUTY_MAKEUP_NAME, "filter_yuan_qi", 0.5f);
        return beautyLevel;
    }

    public static void savefilterYuanQi(double value) {
        saveDoubleValue(BEAUTY_MAKEUP_NAME, "filter_yuan_qi", (float) value);
    }


    public static double getMakeupBaiXi() {
        double beautyLevel = getDoubleValue(BEAUTY_MAKEUP_NAME, "makeup_bai_xi", 0.5f);
        return beautyLevel;
    }

    public static void saveMakeupBaiXi(double value) {
        saveDoubleValue(BEAUTY_MAKEUP_NAME, "makeup_bai_xi", (float) value);
    }

    /**
     * Kept in the filter file, not the makeup file, beside filter_name. Returns an empty string
     * when never saved.
     */
    public static String getMakeupName() {
        String beautyLevel = SJBeautyEngine.getInstance().getApplication().getSharedPreferences(BEAUTY_FILTER_FILE_NAME, Context.MODE_PRIVATE).getString("makeup_name", "");
        return beautyLevel;
    }

    public static void saveMakeupName(String value) {
        SharedPreferences.Editor editor = SJBeautyEngine.getInstance().getApplication().getSharedPreferences(BEAUTY_FILTER_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("makeup_name", value);
        editor.commit();
    }

    /**
     * This and the FenBai and HongRun values are zeroed by saveCurClassClear for level 4, together
     * with white_status.
     */
    public static double getBeautyWhiteBaiXi() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "white_status_bai_xi", 0.1f);
        return beautyLevel;
    }

    public static void saveBeautyWhiteBaiXi(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "white_status_bai_xi", (float) value);
    }

    public static double getBeautyWhiteFenBai() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "white_status_fen_bai", 0.1f);
        return beautyLevel;
    }

    public static void saveBeautyWhiteFenBai(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "white_status_fen_bai", (float) value);
    }


    public static double getBeautyWhiteHongRun() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "white_status_hong_run", 0.1f);
        return beautyLevel;
    }

    public static void saveBeautyWhiteHongRun(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "white_status_hong_run", (float) value);
    }


    /**
     * Narrow and little face levels default to 0 and are not touched by saveCurClassClear.
     */
    public static double getBeautyFaceNarrow() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "beauty_face_narrow", 0f);
        return beautyLevel;
    }

    public static void saveBeautyFaceNarrow(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "beauty_face_narrow", (float) value);
    }

    public static double getBeautyFaceLittle() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "beauty_face_little", 0f);
        return beautyLevel;
    }

    public static void saveBeautyFaceLittle(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "beauty_face_little", (float) value);
    }


    /**
     * Quan gu and he gu levels each use their own key with default 0.
     */
    public static double getBeautyQuanGu() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "quan_gu_status", 0f);
        return beautyLevel;
    }

    public static void saveBeautyQuanGu(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "quan_gu_status", (float) value);
    }

    public static double getBeautyHeGu() {
        double beautyLevel = getDoubleValue(BEAUTY_INFO_FILE_NAME, "he_gu_status", 0f);
        return beautyLevel;
    }

    public static void saveBeautyHeGu(double value) {
        saveDoubleValue(BEAUTY_INFO_FILE_NAME, "he_gu_status", (float) value);
    }


    /**
     * Stored as an int in its own preferences file, separate from the three beauty files; defaults
     * to 100 when never set.
     */
    public static int getOtherAnchorVolume() {
        return SJBeautyEngine.getInstance().getApplication().getSharedPreferences("zego_rtc_info", Context.MODE_PRIVATE).getInt("other_anchor_volume", 100);
    }

    /**
     * Written with commit, like the float setters, so the write finishes before the method
     * returns.
     */
    public static void setOtherAnchorVolume(int value) {
        SharedPreferences.Editor editor = SJBeautyEngine.getInstance().getApplication().getSharedPreferences("zego_rtc_info", Context.MODE_PRIVATE).edit();
        editor.putInt("other_anchor_volume", value);
        editor.commit();
    }


}
