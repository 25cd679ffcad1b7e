/*
 * Holds one stream cell's rectangle with stream, room and user identifiers. getList splits an area
 * as wide as the screen and as tall as the narrow width into one, two or three cells, returned in
 * left-to-right, top-to-bottom order.
 */
package com.domain;

import java.util.ArrayList;

import app.base.AppUtils;

public class PullStreamInfo {
    public boolean isAnchor;
    public int left;
    public int bottom;
    public String streamId;
    public int roomId;
    public int top;
    public int userId;


    public int right;

    /**
     * Starts with an all-zero rectangle and isAnchor set to true.
     */
    public PullStreamInfo() {
        this.left = 0;
        this.top = 0;
        this.bottom = 0;
        this.right = 0;
        this.isAnchor = true;
    }

    /**
     * Counts other than 1, 2 or 3, including zero or negative ones, return an empty list. Example
     * with width 1080 and narrow width 600 and a count of 3: the cells are (0,0,540,600),
     * (540,0,1080,300) and (540,300,1080,600).
     */
    public static ArrayList<PullStreamInfo> getList(int addressCount) {
        ArrayList<PullStreamInfo> cells = new ArrayList<>();
        if (addressCount != 1) {
            if (addressCount != 2) {
                if (addressCount == 3) {
                    // Integer halving makes the right cells start exactly where the left cell
                    // ends, so the cells leave no gap even for odd sizes.
                    PullStreamInfo leftCell = new PullStreamInfo(0, 0, AppUtils.getScreenWidth() / 2, AppUtils.getNarrowWidth());
                    PullStreamInfo rightTopCell = new PullStreamInfo(AppUtils.getScreenWidth() / 2, 0, AppUtils.getScreenWidth(), AppUtils.getNarrowWidth() / 2);
                    PullStreamInfo rightBottomCell = new PullStreamInfo(AppUtils.getScreenWidth() / 2, AppUtils.getNarrowWidth() / 2, AppUtils.getScreenWidth(), AppUtils.getNarrowWidth());
                    cells.add(leftCell);
                    cells.add(rightTopCell);
                    cells.add(rightBottomCell);
                }
            } else {
                PullStreamInfo leftCell = new PullStreamInfo(0, 0, AppUtils.getScreenWidth() / 2, AppUtils.getNarrowWidth());
                PullStreamInfo rightCell = new PullStreamInfo(AppUtils.getScreenWidth() / 2, 0, AppUtils.getScreenWidth(), AppUtils.getNarrowWidth());
                cells.add(leftCell);
                cells.add(rightCell);
            }
        } else {
            cells.add(new PullStreamInfo(0, 0, AppUtils.getScreenWidth(), AppUtils.getNarrowWidth()));
        }
        return cells;
    }

    /**
     * Arguments come in left, top, right, bottom order, which differs from the order the fields
     * are declared in.
     */
    public PullStreamInfo(int left, int top, int right, int bottom) {
        this.isAnchor = true;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }



}
