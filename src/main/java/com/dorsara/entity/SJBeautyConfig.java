/*
 * Defines string keys for beauty settings: three style makeup paths and two fixed keys naming the
 * whole makeup and whole filter groups.
 */
package com.dorsara.entity;

public class SJBeautyConfig {
    //美妆唯一的组装的key

    public static final String MAKEUP_BAIXI = "style_makeup/baixi";
    public static final String MAKEUP_YUANQI = "style_makeup/yuanqi";
    public static final String MAKEUP_TIANMEI = "style_makeup/tianmei";

    /**
     * 美妆唯一key
     */
    public static final String MAKEUP_KEY_MAKEUP = "Makeup_ALL";
    /**
     * 滤镜唯一key
     */
    public static final String MAKEUP_KEY_FILTER = "Filter_ALL";
}
