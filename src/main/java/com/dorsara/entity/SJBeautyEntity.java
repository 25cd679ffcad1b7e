/*
 * Describes one filter or makeup option: file name, image resource id, description text, a type
 * code and separate filter and makeup strengths. The type code has two named values,
 * FILTER_TYPE_BEAUTY_FILTER and FILTER_TYPE_BEAUTY_MAKEUP, but the constructors accept any int.
 * File name, image id and description have no setters, while the type and both strengths can be
 * changed later.
 */
package com.dorsara.entity;

public class SJBeautyEntity {

    public static final int FILTER_TYPE_BEAUTY_FILTER = 1;
    public static final int FILTER_TYPE_BEAUTY_MAKEUP = 2;


    private int beautyType;
    private float filterProgress;
    private float makeupProgress;
    private String fileName;
    private int filterImgId;
    private String description;
    private String makeupKey;


    /**
     * Leaves makeupProgress at 0 until setMakeupProgress is called, so the six-argument form is
     * needed for a starting makeup strength.
     */
    public SJBeautyEntity(String fileName, int filterImgId, String description, int beautyType, float filterProgress) {

        this.fileName = fileName;
        this.filterImgId = filterImgId;
        this.description = description;
        this.beautyType = beautyType;
        this.filterProgress = filterProgress;

    }

    /**
     * Returns the text given at construction; it has no get prefix, unlike the other accessors.
     */
    public String description() {
        return description;
    }

    public int getBeautyType() {
        return beautyType;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFilterImgId() {
        return filterImgId;
    }

    public float getFilterProgress() {
        return filterProgress;
    }

    public float getMakeupProgress() {
        return makeupProgress;
    }

    public void setBeautyType(int beautyType) {
        this.beautyType = beautyType;
    }

    /**
     * Accepts any float, as does setMakeupProgress; neither setter clamps the strength to a range.
     */
    public void setFilterProgress(float filterProgress) {
        this.filterProgress = filterProgress;
    }

    public void setMakeupProgress(float makeupProgress) {
        this.makeupProgress = makeupProgress;
    }


    /**
     * Same as the five-argument constructor but also sets the starting makeup strength.
     */
    public SJBeautyEntity(String fileName, int filterImgId, String description, int beautyType,
                          float filterProgress, float makeupProgress) {

        this.fileName = fileName;
        this.filterImgId = filterImgId;
        this.description = description;
        this.beautyType = beautyType;
        this.filterProgress = filterProgress;
        this.makeupProgress = makeupProgress;

    }
}
