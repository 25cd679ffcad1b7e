/*
 * Holds one mutable theme color string, empty by default.
 */
package com.dorsara.entity;

public class SJBeautyColorStyle {
    public String beautyThemeColor = "";
}
