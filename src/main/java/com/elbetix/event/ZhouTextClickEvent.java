/*
 * Reports which item was clicked, with an optional type and a list of week gift entries. type
 * starts at 0 and the list at null until set.
 */
package com.elbetix.event;

import com.elbetix.domain.WeekGiftBean;

import java.util.ArrayList;

public class ZhouTextClickEvent {
    private int position;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }



    /**
     * Only position is set here; setType and setArrayList must be called if the receiver reads
     * them.
     */
    public ZhouTextClickEvent(int position) {
        this.position = position;
    }
    /**
     * Stored by reference, so later changes to the passed list are visible through getArrayList.
     */
    private ArrayList<WeekGiftBean> arrayList;

    public ArrayList<WeekGiftBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<WeekGiftBean> arrayList) {
        this.arrayList = arrayList;
    }
}
