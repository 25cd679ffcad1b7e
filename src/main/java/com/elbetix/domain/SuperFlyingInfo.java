/*
 * Plain holder with public fields for an avatar, styled text, background bitmaps, a refer string
 * and an untyped templates object.
 */
package com.elbetix.domain;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

public class SuperFlyingInfo {
    public Object templates;
    public String avatar;
    public SpannableStringBuilder spannableString;
    public ArrayList<Bitmap> bgList;
    public String refer;
}
