/*
 * Controls an in-room panel made of a banner pager and a sliding web view. addBanner creates
 * clickable ImageViews tagged with a link URL and a title and collects them in imageViews.
 * loadWebView opens a URL with the activity parameter and room id appended, then configures the
 * web view. toggleBanner hides the web view at once when expanded; otherwise it slides it up or
 * down over 300 ms, depending on whether it is shown. onClick sends banner taps either to
 * toggleBanner or to the activity's web popup.
 */
package app.live.tasks;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.view.CircleWebView;
import com.elbetix.view.hall.ScrolllViewPager;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.animation.FlyingAnimationListener;
import app.telrafen.ui.WebDownloadListener;

import java.util.ArrayList;

public final class TelraFenPanel implements View.OnClickListener {

    public CircleWebView webView;
    public View overlayView;
    public RelativeLayout contentLayout;
    public RelativeLayout bannerLayout;
    public TranslateAnimation slideInAnimation;
    public TranslateAnimation slideOutAnimation;
    public ScrolllViewPager viewPager;
    /**
     * Filled by addBanner, so it must be created before the first banner is added.
     */
    public ArrayList imageViews;
    public Activity activity;
    public String url;
    /**
     * Flipped by onClick just before toggleBanner, which reads it to choose a branch.
     */
    public boolean expanded;
    /** Banner slide state: ready to slide in, and the slide animation in use. */
    public boolean slideReady;
    public boolean isAnimate;
    public int roomId;
    public boolean animating;
    public boolean bannerShown;
    public View panelView;

    public final void addBanner(String url, String linkUrl, String title) {
        ImageView imageView = new ImageView(activity);
        // The link URL and title are stored as view tags under two resource ids, and onClick reads
        // them back to decide what a tap does.
        imageView.setTag(R.id.chat_room_name, linkUrl);
        imageView.setTag(R.id.id_053e, title);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance(activity).displayImage(url, imageView);
        // Every banner shares this panel as its click listener.
        imageView.setOnClickListener(this);
        imageViews.add(imageView);
    }

    public final void loadWebView(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            // The url is stored unmodified; the query parameters are added only to the copy that
            // gets loaded.
            this.url = url;

            String suffix = "&roomid=" + roomId;
            String appUrl = com.bef.effectsdk.IdiomHelper.newBuilder(
                            url,
                            (url.contains("?") ? "&activity=" : "?activity="))
                    .append(Utils.getActivityParam())
                    .append(suffix).toString();
            webView.loadUrl(appUrl);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setTextZoom(100);
            // Mixed content is blocked, so an https page cannot load http subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.setDownloadListener(new WebDownloadListener(this, 2));
            webViewClientAutoResume resume = new webViewClientAutoResume(this, 0);
            webView.setWebViewClient(resume);
        }
    }

    public final void toggleBanner() {
        // When expanded, the web view and overlay are hidden at once, with no animation; note the
        // method uses the webView field, not a parameter.
        if (expanded) {
            webView.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
            return;
        } else if (webView.isShown()) {
            overlayView.setClickable(false);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, -webView.getHeight());
            AreaTabListener updater = new AreaTabListener(this, 0);
            animator.addUpdateListener(updater);
            FlyingAnimationListener listener = new FlyingAnimationListener(this, 1);
            animator.addListener(listener);
            animator.setTarget(webView);
            animator.setDuration(300L).start();
        } else {
            // A hidden view opens: it and the overlay are made visible and clickable first, then
            // the value runs from minus the height back to 0; no lifecycle listener is attached on
            // this path.
            webView.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setClickable(true);
            ValueAnimator animator = ValueAnimator.ofFloat(-webView.getHeight(), 0.0f);
            AreaTabListener updater = new AreaTabListener(this, 1);
            animator.addUpdateListener(updater);
            animator.setTarget(webView);
            animator.setDuration(300L).start();
        }
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        try {
            // Any view other than id_0985 is handled as a banner image made by addBanner.
            if (view.getId() != R.id.id_0985) {
                String webUrl = (String) view.getTag(R.id.chat_room_name);
                if (!TextUtils.isEmpty(webUrl)) {
                    // A banner with a link flips expanded and then toggles, so the first such tap
                    // hides the web view.
                    this.expanded = !this.expanded;
                    toggleBanner();
                } else {
                    // A banner without a link passes its title tag to openWebPopup, which requires
                    // activity to be a TelraFenActivity.
                    String arr = (String) view.getTag(R.id.id_053e);
                    ((TelraFenActivity) activity).openWebPopup(arr);
                }
            } else {
                // The id_0985 view supplies its popup argument through its untyped tag.
                String arr = (String) view.getTag();
                ((TelraFenActivity) activity).openWebPopup(arr);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
