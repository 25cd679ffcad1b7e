package com.dorsara.model;

/**
 * ordinal() and values() follow declaration order. Inserting or moving a constant shifts the
 * ordinal of every later one for any code that stores or compares ordinals.
 */
public enum BeautyType {
    ALL,        //全部有值
    SKINING,        //磨皮
    WHITENING,           //美白
    WHITENING_BAIXI,           //美白 白皙
    WHITENING_PINK,          // 美白 粉白
    WHITENING_HONGRUN,        //美白 红润
    CLEAR,        //去皮肤 瑕疵
    THIN_FACE_470,           //加出 瘦脸 470
    THIN_FACE,           //加出 瘦脸
    THIN_FACE_BOY,       //加出 瘦脸 男孩子脸
    THIN_FACE_GIRL,       //加出 瘦脸 女孩子脸

    SMALL_FACE,       //加出 缩脸

    NARROW_FACE,       //加出 窄脸

    THIN_CHEEKBONES,       //加出 颧骨变小

    THIN_MANDIBLE,       //加出 下颌骨  变小

    JAW,       //加出 下巴

    HAIRLINE,       //加出 发际线
    BIG_EYES,       //加出 大眼

    EYE_DISTANCE,       //加出 眼距

    EYE_MOVEMENT,       //加出 眼移动   美眼

    EYE_ANGLE,       //加出 眼角度
    DAZZLING,       //加出 亮眼
    DARK_CIRCLES,       //加出 黑眼圈
    NOSE,       //加出 鼻梁  瘦鼻


    NOSE_LENGTH,       //加出 鼻子长短
    MOUTH_SIZE,       //加出 嘴巴   大小

    MOUTH_CORNER,       //加出 嘴  嘴角度


    WHITE_TOOTH,       //加出 美白牙齿

    NASOLABIAL,       //加出 法令纹
    PHILTRUM,       //加出 人中
}
