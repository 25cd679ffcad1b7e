/*
 * Hosts two progress bars inflated from a layout, one for makeup and one for filter, and relays
 * their changes to a single ISJProgress listener. Each forwarded change carries a type code (1 for
 * makeup, 2 for filter), the index set on this layout and the new progress value. setProgress uses
 * the same type code in the other direction to move a bar. The file name is only stored here for
 * callers to read back.
 */
package com.dorsara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorsara.R;
import com.dorsara.SJBeautyManager.ISJProgress;
import com.dorsara.view.BeautyProgressBar.OnProgressChangedListener;

public class SJBeautyProgressBarLayout extends RelativeLayout {

    private BeautyProgressBar sb_filter_progress;
    private BeautyProgressBar sb_makeup_progress;

    /**
     * Receives progress changes from both bars and may be null.
     */
    private ISJProgress       changedListener;
    private String            fileName;
    private int               index;

    public SJBeautyProgressBarLayout(Context context) {
        this(context, null);
    }

    public SJBeautyProgressBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SJBeautyProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View   view = View.inflate(context, R.layout.view_sj_beauty_progress, null);
        addView(view);
        sb_makeup_progress = (BeautyProgressBar) view.findViewById(R.id.sb_makeup_progress);
        sb_filter_progress = (BeautyProgressBar) view.findViewById(R.id.sb_filter_progress);
        sb_makeup_progress.setNegativeable(false);
        sb_filter_progress.setNegativeable(false);

        sb_makeup_progress.setOnProgressChangedListener(new OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BeautyProgressBar progressBar, float progress, boolean isUser) {
                // Changes are dropped while no listener is set. The index is read when the event
                // fires, so a later setIndex applies to the events that follow.
                if (changedListener != null)
                    changedListener.onProgressChanged(1, index, progress);
            }

            // End-of-drag events are ignored, and only continuous changes are forwarded.
            @Override
            public void onProgressEnd(BeautyProgressBar progressBar, float progress, boolean isUser) {

            }
        });
        sb_filter_progress.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BeautyProgressBar progressBar, float progress, boolean isUser) {
                if (changedListener != null)
                    changedListener.onProgressChanged(2, index, progress);
            }

            @Override
            public void onProgressEnd(BeautyProgressBar progressBar, float progress, boolean isUser) {

            }
        });

    }

    public String getFileName() {
        return fileName;
    }

    public int getIndex() {
        return index;
    }

    public void setChangedListener(ISJProgress changedListener) {
        this.changedListener = changedListener;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * One maximum applies to both bars, so their progress values share a scale.
     */
    public void setMaxProgress(int maxProcessValue) {
        sb_makeup_progress.setMaxProgress(maxProcessValue);
        sb_filter_progress.setMaxProgress(maxProcessValue);
    }

    //type 1 makeup
    public void setProgress(int type, float currentValue) {
        // Any type other than 1 updates the filter bar, not only 2; for example, type 0 moves the
        // filter bar.
        if (type == 1) {
            sb_makeup_progress.setProgress(currentValue);
        } else {
            sb_filter_progress.setProgress(currentValue);
        }
    }
}
