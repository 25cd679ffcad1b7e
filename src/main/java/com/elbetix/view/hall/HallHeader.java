/*
 * A poster carousel: a ScrolllViewPager of poster pages with dot indicators, plus two stacked
 * ImageViews, firstPoster and secondPoster, whose images and alphas updatePosterImages sets.
 * setUpDates rebuilds everything from a JSON poster array only when its text differs from the last
 * one. It sizes the header from the screen width and restarts the pager's handler loop. Tapping a
 * page builds an intent from the poster's action string and starts it.
 */
package com.elbetix.view.hall;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.ui.adapter.ViewListPagerAdapter;

import app.hall.HeaderListener;

import app.image.GlideImageLoader;

import app.listener.PageChangeListener;

import app.hall.FixedDurationScroller;

import app.elbedor.holder.ManagerHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HallHeader extends RelativeLayout implements View.OnClickListener {
    public final ScrolllViewPager posterPager;
    public final LinearLayout indicatorContainer;
    public final ImageView firstPoster;
    public final ImageView secondPoster;
    /**
     * Last array given to setUpDates; getPosterUrl and updatePosterImages index into it.
     */
    public JSONArray dates;
    public boolean scrollPending = true;
    public boolean pageScrollEnabled = true;
    public HeaderListener posterScrollListener;
    /**
     * Pages handed to the pager adapter, one per poster whose app_type is 0, or two when the
     * posters are doubled.
     */
    public final ArrayList<View> posterViews = new ArrayList<>();
    
    public HallHeader(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HallHeader(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_hall_header, this);
        this.posterPager = (ScrolllViewPager) findViewById(R.id.poster_pager);
        this.posterPager.setChangePagerSpeed(500);
        this.posterPager.setLoopSpeed(5000);
        this.posterPager.setViewPagerScroller(new FixedDurationScroller(context, new DecelerateInterpolator()));
        this.indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
        this.firstPoster = (ImageView) findViewById(R.id.first_poster);
        this.secondPoster = (ImageView) findViewById(R.id.second_poster);
    }

    @Override
    public void onClick(View view) {
        // Only poster pages are handled here; each page's tag is the poster JSONObject set in
        // addPosterViews. An empty action, or a failed intent build, leaves the tap without
        // effect.
        if (!Utils.isFastClick() && view.getId() == R.id.id_05dc) {
            String action = ((JSONObject) view.getTag()).optString("action");
            if (!TextUtils.isEmpty(action)) {
                Intent intent = null;
                try {
                    intent = AppUtils.buildIntentFromUrl(getContext(), action);
                } catch (Exception e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                }
                if (intent != null) {
                    AppUtils.startActivitySafely(getContext(), intent);
                }
            }
        }
    }

    public void setOnPosterScrollListener( HeaderListener headerListener) {
        this.posterScrollListener = headerListener;
    }

    public void setUpDates( JSONArray array) {
        // Comparing the JSON text skips the rebuild when the same poster list arrives again. A
        // null on either side always rebuilds.
        if (this.dates == null || array == null || !this.dates.toString().equals(array.toString())) {
            this.dates = array;
            this.posterPager.setAdapter(null);
            this.posterPager.removeAllViews();
            this.indicatorContainer.removeAllViews();
            this.firstPoster.setImageDrawable(getResources().getDrawable(R.drawable.drawable_0233));
            this.secondPoster.setImageDrawable(getResources().getDrawable(R.drawable.drawable_0233));
            this.posterViews.clear();
            boolean doubled = true;
            if (array == null || array.length() <= 0) {
                getLayoutParams().height = 0;
                this.indicatorContainer.setVisibility(View.GONE);
            } else {
                // Keeps a 750:336 aspect ratio; on a 1080 px wide screen this is 1080 * 336 / 750
                // = 483 px after integer division.
                int height = (AppUtils.getScreenWidth() * 336) / 750;
                getLayoutParams().height = height;
                this.firstPoster.getLayoutParams().height = height;
                this.secondPoster.getLayoutParams().height = height;
                this.indicatorContainer.setVisibility(View.VISIBLE);
            }
            // With two posters A and B the pager gets A B A B while two dots are drawn. One
            // poster, or four or more, is added only once.
            addPosterViews(array);
            // Two or three posters are added a second time; the indicators then count only half of the views
            if (this.posterViews.size() != 2 && this.posterViews.size() != 3) {
                doubled = false;
            } else {
                addPosterViews(array);
            }

            // No usable poster collapses the header to zero height and hides the dots.
            if (this.posterViews.size() == 0) {
                getLayoutParams().height = 0;
                this.indicatorContainer.setVisibility(View.GONE);
            } else {
                this.posterPager.setAdapter(new ViewListPagerAdapter(this.posterViews, 1));
                // The pager starts at a multiple of the page count; four pages start at item 2000.
                this.posterPager.scrollToItem(this.posterViews.size() * 500, true);
                LinearLayout.LayoutParams pageNumberLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPxDefault(5.0f), AppUtils.dpToPxDefault(5.0f));
                pageNumberLayoutParams.rightMargin = AppUtils.dpToPx(getContext(), 3.0f);
                pageNumberLayoutParams.leftMargin = AppUtils.dpToPx(getContext(), 3.0f);
                int size = doubled ? this.posterViews.size() / 2 : this.posterViews.size();
                // One dot per distinct poster; the first dot gets the selected drawable.
                for (int i = 0; i < size; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.drawable.drawable_04de);
                    imageView.setLayoutParams(pageNumberLayoutParams);
                    this.indicatorContainer.addView(imageView);
                }
                ((ImageView) this.indicatorContainer.getChildAt(0)).setImageResource( R.drawable.drawable_04dd);
            }

            this.posterPager.setOnPageChangeListener(new PageChangeListener(this, 5));
            // Clearing the handler queue before posting what 0 leaves no earlier loop message
            // pending, so only one loop runs.
            this.posterPager.isLoop = true;
            this.posterPager.msgHandler.removeCallbacksAndMessages(null);
            this.posterPager.isLoop = false;
            Message msg = new Message();
            msg.what = 0;
            this.posterPager.msgHandler.sendMessage(msg);
        }
    }

    /**
     * Shows poster imageIndex on firstPoster and the next poster on secondPoster, both wrapped
     * modulo the length of dates. An image is reloaded only when the URL kept in the view's tag
     * differs. With 3 posters and imageIndex 5, firstPoster shows poster 2 and secondPoster shows
     * poster 0.
     */
    public static void updatePosterImages(HallHeader view, int imageIndex, int postImageAlpha, int pagerAlpha) {
        ImageView secondPoster = view.secondPoster;
        ImageView firstPoster = view.firstPoster;
        if (view.getContext() != null) {
            if (firstPoster.getTag(R.id.first_poster) == null || !firstPoster.getTag(R.id.first_poster).equals(view.getPosterUrl(imageIndex % view.dates.length()))) {
                ImageLoader.getInstance(view.getContext()).displayImage(view.getPosterUrl(imageIndex % view.dates.length()), firstPoster);
                firstPoster.setTag(R.id.first_poster, view.getPosterUrl(imageIndex % view.dates.length()));
            }
            if (secondPoster.getTag(R.id.second_poster) == null || !secondPoster.getTag(R.id.second_poster).equals(view.getPosterUrl((imageIndex + 1) % view.dates.length()))) {
                ImageLoader instance = ImageLoader.getInstance(view.getContext());
                String posterUrl = view.getPosterUrl((imageIndex + 1) % view.dates.length());
                instance.displayImage(posterUrl, secondPoster);
                secondPoster.setTag(R.id.second_poster, view.getPosterUrl((imageIndex + 1) % view.dates.length()));
            }

            firstPoster.setAlpha(postImageAlpha);
            secondPoster.setAlpha(pagerAlpha);
        }
    }

    /**
     * optJSONObject gives null for an index outside dates, so position must be a valid index.
     */
    public final String getPosterUrl( int position) {
        return this.dates.optJSONObject(position).optString("backImage");
    }

    /**
     * Adds one page per app_type 0 poster, showing its nImage with a placeholder. It then primes
     * the two stacked posters with the backImage URLs of entries 0 and 1, or entry 0 twice when
     * the array has one entry.
     */
    public final void addPosterViews( JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject poster = array.optJSONObject(i);
                if (poster.optInt("app_type") == 0) {
                    View page = View.inflate(getContext(), R.layout.layout_action_callback_on_request_finish, null);
                    
                    ImageView posterImage = (ImageView) page.findViewById(R.id.image_view_032f);
                    page.findViewById(R.id.avatar_024d).setVisibility(View.GONE);
                    
                    ImageLoader.getInstance(getContext()).displayImage(poster.optString("nImage"), posterImage, R.drawable.drawable_0571);
                    page.setOnClickListener(this);
                    page.setTag(poster);
                    this.posterViews.add(page);
                }
            }

            // getPosterUrl reads this.dates, which setUpDates assigns before calling this method.
            // The tags let updatePosterImages skip reloading the same URL.
            if (this.posterViews.size() != 0) {
            	GlideImageLoader loader = ManagerHolder.manager.getOrCreateInstance();
            	loader.loadThumbnail(getPosterUrl(0), this.firstPoster);
            	loader = ManagerHolder.manager.getOrCreateInstance();
            	loader.loadThumbnail((array.length() == 1) ? getPosterUrl(0) : getPosterUrl(1), this.secondPoster);
              
                this.firstPoster.setTag(R.id.first_poster, getPosterUrl(0));
                this.secondPoster.setTag(R.id.second_poster, getPosterUrl((array.length() == 1) ? 0 : 1));
            }
        }
    }
}
