package com.dorsara.entity;

/** One detected face point, in the effect SDK's image coordinates. */
public class SJBefFaceInfo {
    private float x;
    private float y;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
