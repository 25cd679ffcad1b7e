package com.elbetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Panel of the live room for changing the room cover (the anchor's picture). pickMode says where
 * the new picture comes from (1 camera, 2 gallery) once menuDialog is confirmed; setIsCheck marks
 * whether the current choice is selected.
 */
public class ChangeMasterAvatarView extends LinearLayout {

    public Activity activity;
    public Dialog menuDialog;
    public int pickMode;

    public ChangeMasterAvatarView(Context context) {
        this(context, null);
    }

    public ChangeMasterAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            activity = (Activity) base;
        }
    }

    /** Shows the panel's choice checked or not (its selected state). */
    public void setIsCheck(boolean checked) {
        setSelected(checked);
    }
}
