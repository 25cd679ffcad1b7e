/*
 * Builds a status panel for an Activity and switches it between loading, no-network, retry, hidden
 * and icon-with-message states. inflate2 must run first, since it creates the views that showIcon
 * and setState use; before that they are null. The returned root has no parent, so the caller must
 * add it to a layout.
 */
package app.telrafen.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class StatusViewController {
    public ProgressBar progressBar;
    public TextView titleText;
    public LinearLayout retryLayout;
    public LinearLayout loadingLayout;
    public RelativeLayout iconLayout;
    public ImageView iconView;
    public TextView messageText;
    public final Activity activity;
    public View rootView;

    public StatusViewController(Activity activity) {
        this.activity = activity;
    }

    /**
     * After inflation only the loading layout is left visible, and it looks empty because its
     * progress bar and text are hidden.
     */
    public final View inflate2() {
        rootView = activity.getLayoutInflater().inflate(com.elbetix.showself180630.R.layout.status_view, null);
        progressBar = (ProgressBar) rootView.findViewById(com.elbetix.showself180630.R.id.progress_loading);
        titleText = (TextView) rootView.findViewById(com.elbetix.showself180630.R.id.loading_text);
        loadingLayout = (LinearLayout) rootView.findViewById(com.elbetix.showself180630.R.id.layout_loading);
        retryLayout = (LinearLayout) rootView.findViewById(com.elbetix.showself180630.R.id.status_retry);
        iconLayout = (RelativeLayout) rootView.findViewById(com.elbetix.showself180630.R.id.layout_icon);
        iconView = (ImageView) rootView.findViewById(com.elbetix.showself180630.R.id.iv_no_data_default);
        messageText = (TextView) rootView.findViewById(com.elbetix.showself180630.R.id.tv_tip);
        iconLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * marginTop is in dp and converted to px. The cast requires iconView to have RelativeLayout
     * params, which means a RelativeLayout parent.
     */
    public final void showIcon(int resourceId, int marginTop, String message) {
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.setMargins(0, com.elbetix.utils.AppUtils.dpToPx(activity, marginTop), 0, 0);
        iconView.setLayoutParams(layoutParams);
        iconView.setImageResource(resourceId);
        messageText.setText(message);
        iconLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 0 shows an empty loading layout, 1 a spinner with loading text, 2 no-network text without a
     * spinner, 3 hides everything, and 4 shows only retry; other values change nothing. States 3
     * and 4 keep the progress bar and text visibility as it was, which shows once the loading
     * layout is visible again.
     */
    public final void setState(int state) {
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state != 4) {
                            return;
                        }
                        iconLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        retryLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    iconLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    return;
                }
                iconLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.GONE);
                titleText.setText(com.elbetix.showself180630.R.string.no_network);
                return;
            }
            iconLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            titleText.setText(com.elbetix.showself180630.R.string.loading_text);
            return;
        }
        iconLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }
}
