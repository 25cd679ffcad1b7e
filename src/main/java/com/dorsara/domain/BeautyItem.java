/*
 * Holds one beauty adjustment: its display name, image resource id, slider position, a multiplier
 * and whether the slider runs both ways. Both constructors take the position as a fraction and
 * store it in slider units.
 */
package com.dorsara.domain;

import com.dorsara.view.BeautyProgressBar;

/*美颜项对象*/
public class BeautyItem{
    private String beautyName;
    private int progress;
    private int beautyImgId;
    /**
     * Public, so callers can change it directly; both constructors overwrite the 1.0 default.
     */
    public float mutiple = 1.0f;//倍数

    public int getBeautyImgId() {
        return beautyImgId;
    }

    public String getBeautyName() {
        return beautyName;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isTwoWaySliding() {
        return isTwoWaySliding;
    }

    public void setBeautyImgId(int beautyImgId) {
        this.beautyImgId = beautyImgId;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    /**
     * Stores the value as given, already in slider units, without the fraction scaling the
     * constructors apply.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTwoWaySliding(boolean twoWaySliding) {
        isTwoWaySliding = twoWaySliding;
    }

    /**
     * Stays false with the four-argument constructor; only the five-argument constructor or the
     * setter changes it.
     */
    private boolean isTwoWaySliding = false;//是否是双向滑动
    public BeautyItem(String beautyName, double progress, int beautyImgId,float mutiple) {
        this.beautyName = beautyName;
        // Scales the fraction by the slider maximum and rounds to nearest: with a maximum of 100,
        // 0.125 gives 12.5 and rounds to 13.
        this.progress = (int)(Math.round(progress * BeautyProgressBar.MAX_PROGRESS));
        this.beautyImgId = beautyImgId;
        this.mutiple = mutiple;
    }

    /**
     * Same conversion as above, with the two-way flag set at construction.
     */
    public BeautyItem(String beautyName, double progress, int beautyImgId, boolean isTwoWaySliding,float mutiple) {
        this.beautyName = beautyName;
        this.progress = (int)(Math.round(progress * BeautyProgressBar.MAX_PROGRESS));
        this.beautyImgId = beautyImgId;
        this.isTwoWaySliding = isTwoWaySliding;
        this.mutiple = mutiple;
    }
}
