package com.dorsara.model;

/**
 * Per-adjustment float values, all starting at 1f. The fields are public static and not final, so
 * any code may reassign them at runtime. BeautyModel reads them each time it builds a list, so a
 * change reaches only lists built afterward. They are not constants and cannot serve as case
 * labels.
 */
public class BeautyTypeMultiple {

    public static float BEAUTY_ALL = 1f;        //全部
    public static float BEAUTY_SKINING = 1.0f;        //磨皮
    public static float BEAUTY_WHITENING = 1.0f;           //美白
    public static float BEAUTY_WHITENING_BAIXI = 1f;           //美白 白皙
    public static float BEAUTY_WHITENING_PINK = 1f;          // 美白 粉白
    public static float BEAUTY_WHITENING_HONG_RUN = 1f;       //美白 红润
    public static float BEAUTY_CLEAR = 1f;        //去皮肤 瑕疵
    public static float BEAUTY_THIN_FACE = 1f;           //瘦脸 470
    public static float BEAUTY_FACE_BOY = 1f;       //瘦脸 男孩子脸
    public static float BEAUTY_FACE_GILR = 1f;       //瘦脸 女孩子脸
    public static float BEAUTY_FACE_NA = 1f;       //瘦脸 中性

    public static float BEAUTY_SMALL_FACE = 1f;       //缩脸

    public static float BEAUTY_NARROW_FACE = 1f;       //窄脸

    public static float BEAUTY_THIN_CHEEKBONES = 1f;       //颧骨变小

    public static float BEAUTY_THIN_MANDIBLE = 1f;       //下颌骨  变小

    public static float BEAUTY_JAW = 1f;       //下巴

    public static float BEAUTY_HAIRLINE = 1f;       //加出 发际线
    public static float BEAUTY_BIG_EYES = 1f;       //加出 大眼

    public static float BEAUTY_EYE_DISTANCE = 1f;       //加出 眼距

    public static float BEAUTY_EYE_MOVEMENT = 1f;       //加出 眼移动   美眼

    public static float BEAUTY_EYE_ANGLE = 1f;       //加出 眼角度
    public static float BEAUTY_DAZZLING = 1f;       //加出 亮眼
    public static float BEAUTY_DARK_CIRCLES = 1f;       //加出 黑眼圈
    public static float BEAUTY_NOSE = 1f;       //加出 鼻梁  瘦鼻


    public static float BEAUTY_NOSE_LENGTH = 1f;       //加出 鼻子长短
    public static float BEAUTY_MOUTH_SIZE = 1f;       //加出 嘴巴   大小

    public static float BEAUTY_MOUTH_CORNER = 1f;       //加出 嘴  嘴角度


    public static float BEAUTY_WHITE_TOOTH = 1f;       //加出 美白牙齿

    public static float BEAUTY_NASOLABIAL = 1f;       //加出 法令纹
    public static float BEAUTY_PHILTRUM = 1f;       //加出 人中

}
