/*
 * Fragment shown inside a TelraFenActivity room. onCreate keeps the host, a YJLiveShowFragment and
 * the shared image loader, and initView finds the vertical pager. loadData rebuilds the room
 * layout once, then asks for the next room. addImage builds full-screen, center-cropped image
 * views into imageViews.
 */
package app.liveshow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.view.VerticalViewPager;
import com.showself.ui.show.TelraFenActivity;

import app.api.HolaApiClient;
import app.callback4.CallbackRouter;
import app.image.ImageConfig;
import app.image.GlideImageLoader;
import app.ui.adapter.MultiTypePagerAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds full-size background images for an TelraFenActivity host.
 */
public class TelraFenPageFragment extends BaseViewFragment {
    public boolean hasLoaded = false;
    public GlideImageLoader imageLoader;
    public com.elbetix.show.fragment.YJLiveShowFragment liveFragment;
    public final ArrayList pendingImages = new ArrayList();
    public int pageCount;
    /**
     * Receives one view per addImage call made while the host is alive.
     */
    public final ArrayList imageViews = new ArrayList<>();
    public int firstIndex;
    public TelraFenActivity activity;
    public String fallbackUrl;
    public String currentUrl;
    public VerticalViewPager verticalPager;
    public ViewPager pager;
    public int previousIndex;

    @Override
    public final void initView() {
        verticalPager = rootView.findViewById(R.id.container_white);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an TelraFenActivity, or this cast throws ClassCastException.
        activity = (TelraFenActivity) getActivity();
        // Created only once, so a repeated onCreate keeps the same instance.
        if (liveFragment == null) {
            liveFragment = new YJLiveShowFragment();
        }

        imageLoader = ImageConfig.loader;
    }

    public final void addImage(String url) {
            // Nothing is added while the host is missing or destroyed.
            if (activity != null && !activity.isDestroyed()) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                image.setLayoutParams(params);

                GlideImageLoader imageLoader = this.imageLoader;
                // An empty or null url loads the placeholder drawable with the loader's options
                // instead.
                if (TextUtils.isEmpty(url)) {
                    try {
                        if (image.getContext() != null) {
                            com.bumptech.glide.Glide.with(image.getContext()).load(Integer.valueOf(R.drawable.placeholder_live_list)).apply((com.bumptech.glide.request.RequestOptions) imageLoader.options).into(image);
                        }
                    } catch (Exception ignored) {
                        // Placeholder loading failures are ignored.
                    }
                } else {
                    imageLoader.loadWithActivity(activity, image, url);
                }

                imageViews.add(image);
            }
    }

    @Override
    public final View createView() {
        // Inflates with the host stored in onCreate.
        return View.inflate(activity, R.layout.content_live_show_page, null);
    }

    @Override
    public final void loadData() {
        // The layout is rebuilt only on the first call, while pager is null; later calls only
        // request the next room. initView must have run, because verticalPager is used here.
        if (pager == null) {
            // The page comes over the room's video, and its own page (pager) takes the in-room
            // layer, so a vertical drag anywhere in the room swipes it. CallbackRouter case 14
            // lays the rooms beside it around it.
            View page = activity.findViewById(R.id.telra_fen_page_container);
            View layer = activity.findViewById(R.id.telra_fen_live_show_container);
            ViewGroup room = (ViewGroup) layer.getParent();
            // page must be a child of this parent or have none, since addView throws for a view
            // that still has a parent. Example: children page, x, layer become x, layer, then x,
            // page, layer, then x, page.
            room.removeView(page);
            room.addView(page, room.indexOfChild(layer));
            room.removeView(layer);
            // The detached layer becomes the only page of a horizontal pager, which in turn is the
            // only page of the vertical pager.
            pager = new ViewPager(activity);
            pager.setAdapter(new MultiTypePagerAdapter(1, new ArrayList(Collections.singletonList(layer))));
            verticalPager.setAdapter(new MultiTypePagerAdapter(3, new ArrayList(Collections.singletonList(pager))));
        }
        // Each call asks for the room that follows activity.roomId.
        HolaApiClient.getNextRoom(activity.roomId, activity, new CallbackRouter(this, 14));
    }
}
