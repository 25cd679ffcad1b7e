/*
 * Reads the album and start index from the intent, takes that album's photo list from the shared
 * picker model, and builds the whole screen in code: a snapping horizontal pager filling the
 * screen, with semi-transparent top and bottom bars laid over it. Each settled swipe updates
 * currentIndex, which drives the position text and, through updatePickViews, the pick toggle, the
 * done button and the strip fragment. Picks live in the shared SelectionManager list, so the strip
 * and this screen read the same state. onCreate must run buildViews before showPosition, since
 * showPosition writes to the views and fragment that buildViews creates.
 */
package com.evsalix.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.album.Album;
import app.mycard.PreviewHolder;
import app.select.SelectionManager;
import app.state.PkStartRunnable;
import app.telrafen.member.ActionClickListener;
import app.telrafen.ui.AnimationEndDispatcher;

import com.bumptech.glide.Glide;
import com.elbetix.R;
import com.evsalix.models.album.entity.Photo;

import gesture.PreviewScaleListener;
import zoomview.ZoomableView;

import java.util.ArrayList;

/**
 * Full-screen preview of one album of the picker ("keyOfPreviewAlbumItemIndex"), starting at
 * "keyOfPreviewPhotoIndex". Photos page sideways and can be zoomed; videos get a play button. The
 * bars show the position (positionView), a pick toggle and the strip of picked photos
 * (stripFragment); a tap on the photo shows or hides them. "complete" answers with
 * "keyOfPreviewClickDone".
 */
public class PreviewActivity extends FragmentActivity {
    /** Id of the strip's container. */
    public static int STRIP_CONTAINER_ID = 0x7f0a1001;

    /**
     * Starts empty so onCreate can close the screen when no model or matching album is found;
     * otherwise it is replaced by the album's own list.
     */
    public ArrayList<Photo> photos = new ArrayList<>();
    /** Index of the photo shown. */
    public int currentIndex;
    public RecyclerView pager;
    public TextView positionView;
    /** Top bar. */
    public View topBar;
    /** Bottom bar. */
    public View bottomBar;
    /**
     * Pick toggle for the photo shown; its selected state and alpha mirror whether that photo is
     * in the picked list.
     */
    public TextView pickView;
    public TextView doneView;
    public PreviewFragment stripFragment;
    /**
     * Flipped at the start of hideBars and showBars, so a tap during a fade already toggles the
     * other way.
     */
    public boolean barsVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int albumIndex = getIntent().getIntExtra("keyOfPreviewAlbumItemIndex", 0);
        currentIndex = getIntent().getIntExtra("keyOfPreviewPhotoIndex", 0);
        PkStartRunnable model = PkStartRunnable.instance;
        // The album list is read only when the picker model exists and the index is in range;
        // otherwise photos stays empty and the screen closes below.
        if (model != null) {
            ArrayList albums = (ArrayList) model.store.owner;
            if (albumIndex >= 0 && albumIndex < albums.size()) {
                photos = ((Album) albums.get(albumIndex)).photos;
            }
        }
        // With nothing to show, photos.get(currentIndex) would fail, so the screen closes before
        // any view is built.
        if (photos.isEmpty()) {
            finish();
            return;
        }
        // An out-of-range start index falls back to the first photo, e.g. index 7 in a 5-photo
        // album shows photo 1 of 5.
        if (currentIndex < 0 || currentIndex >= photos.size()) {
            currentIndex = 0;
        }
        buildViews();
        pager.scrollToPosition(currentIndex);
        // Called here so the labels are right before any swipe happens.
        showPosition();
    }

    private void buildViews() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // 12 dp in pixels, e.g. 36 px at density 3.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        pager = new RecyclerView(this);
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper stops each fling on one whole page, so the first completely visible item
        // is the page on screen.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new PageAdapter());
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a settled pager is read; otherwise pages merely passing by would update the
                // labels.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // NO_POSITION means no page is fully visible; the same index means the swipe came
                // back to the same page, so nothing is redrawn.
                if (position != RecyclerView.NO_POSITION && position != currentIndex) {
                    currentIndex = position;
                    showPosition();
                }
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // Black at 0x99 of 0xFF alpha, about 60% opaque, so the photo shows through the bar.
        top.setBackgroundColor(0x99000000);
        top.setPadding(pad, pad, pad, pad);
        TextView back = text(R.string.cancel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through onBackPressed, so it and the system back both answer with
                // done false.
                onBackPressed();
            }
        });
        top.addView(back);
        positionView = new TextView(this);
        positionView.setTextColor(Color.WHITE);
        positionView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the position text fill the space between cancel and complete.
        top.addView(positionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        doneView = text(R.string.complete);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(true);
            }
        });
        top.addView(doneView);
        topBar = top;
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setBackgroundColor(0x99000000);
        FrameLayout strip = new FrameLayout(this);
        // The fixed id is how the fragment transaction below finds this container, so the
        // container must be in the content view first.
        strip.setId(STRIP_CONTAINER_ID);
        bottom.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pickView = text(R.string.confirm);
        pickView.setPadding(pad, pad, pad, pad);
        pickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePick();
            }
        });
        LinearLayout.LayoutParams pickParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickParams.gravity = Gravity.END;
        bottom.addView(pickView, pickParams);
        bottomBar = bottom;
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        stripFragment = new PreviewFragment();
        // commitNow runs the transaction before returning instead of queuing it; markPicked and
        // refresh check for a missing adapter, so calls before the strip's view exists do nothing.
        getSupportFragmentManager().beginTransaction().replace(STRIP_CONTAINER_ID, stripFragment).commitNow();
    }

    /**
     * White text from a string resource, used for cancel, complete and the pick toggle.
     */
    private TextView text(int res) {
        TextView view = new TextView(this);
        view.setText(res);
        view.setTextColor(Color.WHITE);
        return view;
    }

    private void showPosition() {
        // The position is one-based: index 0 of 12 photos passes 1 and 12 to the format string.
        positionView.setText(getString(R.string.string_02c2, Integer.valueOf(currentIndex + 1), Integer.valueOf(photos.size())));
        updatePickViews();
    }

    /** Brings the pick toggle, the done button and the strip in line with the photo shown. */
    public void updatePickViews() {
        Photo photo = photos.get(currentIndex);
        ArrayList picked = SelectionManager.selectedPhotos;
        boolean isPicked = picked.contains(photo);
        pickView.setSelected(isPicked);
        // An unpicked photo leaves the toggle dimmed to 0.6.
        pickView.setAlpha(isPicked ? 1.0f : 0.6f);
        // complete is enabled only while the picked list is not empty.
        doneView.setEnabled(!picked.isEmpty());
        doneView.setAlpha(picked.isEmpty() ? 0.5f : 1.0f);
        stripFragment.refresh();
        // indexOf gives -1 when the shown photo is not picked, so no strip item is marked.
        stripFragment.markPicked(picked.indexOf(photo));
    }

    private void togglePick() {
        Photo photo = photos.get(currentIndex);
        ArrayList picked = SelectionManager.selectedPhotos;
        // Unpicking clears both the list entry and the photo's own selected flag, keeping the two
        // in step.
        if (picked.contains(photo)) {
            picked.remove(photo);
            photo.selected = false;
        } else {
            // Oldest picks are dropped from the front until there is room: if MAX_COUNT were 3
            // with 3 picked, the first pick is removed and unflagged, then the new one is added.
            while (picked.size() >= EvsaLixActivity.MAX_COUNT) {
                ((Photo) picked.remove(0)).selected = false;
            }
            SelectionManager.select_anonymousClass(photo);
        }
        // Redraws the toggle, done button and strip to match the changed picks.
        updatePickViews();
    }

    /** Fades the bars out; they are gone once the fade ends. */
    public void hideBars() {
        barsVisible = false;
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(200);
        fade.setAnimationListener(new AnimationEndDispatcher(this, 1));
        // One animation object runs on both bars, so they fade together with a single end
        // listener.
        topBar.startAnimation(fade);
        bottomBar.startAnimation(fade);
    }

    public void showBars() {
        barsVisible = true;
        // Any running fade is cleared before visibility is set, so the bars end up shown even if a
        // fade was still in progress.
        topBar.clearAnimation();
        bottomBar.clearAnimation();
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void finishWith(boolean done) {
        Intent intent = new Intent();
        intent.putExtra("keyOfPreviewClickDone", done);
        // RESULT_OK is sent for both cancel and complete; the caller tells them apart by
        // keyOfPreviewClickDone.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(false);
    }

    /** One page per photo: the zoomable photo, with a play button on videos. */
    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return photos.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page holds the zoom view as child 0 and the play button as child 1;
            // onBindViewHolder finds them by those indexes, so the order matters.
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ZoomableView photoView = new ZoomableView(parent.getContext());
            photoView.scaleListener = new PreviewScaleListener(new PreviewHolder(PreviewActivity.this));
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the photo toggles the bars according to barsVisible.
                    if (barsVisible) {
                        hideBars();
                    } else {
                        showBars();
                    }
                }
            });
            page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView play = new ImageView(parent.getContext());
            play.setImageResource(android.R.drawable.ic_media_play);
            // 64 dp in pixels, e.g. 192 px at density 3.0.
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            page.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            // ViewHolder is abstract, so an empty subclass holds the page; its views are found by
            // child index on bind.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout page = (FrameLayout) holder.itemView;
            ZoomableView photoView = (ZoomableView) page.getChildAt(0);
            View play = page.getChildAt(1);
            Photo photo = photos.get(position);
            // Loading into the view replaces any earlier request on it, so a recycled page does
            // not show the previous photo's result.
            Glide.with(photoView).load(photo.uri).into(photoView);
            // A page counts as video when its MIME type contains "video", e.g. video/mp4; an empty
            // or null type counts as a photo.
            boolean isVideo = !TextUtils.isEmpty(photo.mimeType) && photo.mimeType.contains("video");
            play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // The listener is reset to null for photos because recycled pages could otherwise keep
            // a video's listener.
            play.setOnClickListener(isVideo ? new ActionClickListener(new PreviewHolder(PreviewActivity.this), photo.uri, null) : null);
        }
    }
}
