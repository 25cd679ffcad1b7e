package com.elbetix.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice-link view of a room: redrawn on the UI thread of the activity it sits in
 * ({@code DelayedTask} kind 2).
 */
public class MyVoiceLinkedView extends View {

    public Activity activity;

    public MyVoiceLinkedView(Context context) {
        this(context, null);
    }

    public MyVoiceLinkedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }
}
