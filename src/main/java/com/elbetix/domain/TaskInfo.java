/*
 * Holds one task's fields and derives two values from them. getDrawable picks a status icon, and
 * isSkip is true only for task ids in two fixed ranges whose status is 1.
 */
package com.elbetix.domain;

import com.elbetix.ui.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务
 */
public class TaskInfo implements Serializable {

    /**
     * MAN_TYPE holds ids 7 through 12 and WOMAN_TYPE holds 507 through 512. The static block below
     * fills them once, and its upper loop bounds are exclusive.
     */
    private static final ArrayList<Integer> MAN_TYPE = new ArrayList<Integer>();
    private static final ArrayList<Integer> WOMAN_TYPE = new ArrayList<Integer>();

    static {
        for (int i = 7; i < 13; i++) {
            MAN_TYPE.add(i);
        }
        for (int i = 507; i < 513; i++) {
            WOMAN_TYPE.add(i);
        }
    }

    //任务id
    public int task_id;
    //任务名称
    public String title;
    //任务描述
    public String desc;
    //奖励描述
    public String award;
    //任务状态
    public int status;
    //任务帮助
    public String help;
    //图标URL
    public String iconUrl;
    //是否点击了
    public boolean isClick;

    /**
     * Status 0 gives the normal icon and 1 gives the running icon; 10 and every other value, for
     * example 5, fall through to the done icon.
     */
    public int getDrawable() {
        switch (status) {
            case 0:
                return R.drawable.status_nomal;
            case 1:
                return R.drawable.status_running;
            case 10:
            default:
                return R.drawable.status_done;
        }
    }

    /**
     * For example, task_id 9 with status 1 gives true, while task_id 9 with status 0, or task_id
     * 13 with status 1, gives false.
     */
    public boolean isSkip() {
        return (MAN_TYPE.contains(task_id) || WOMAN_TYPE.contains(task_id)) && status == 1;
    }


    public String task_type;
}
