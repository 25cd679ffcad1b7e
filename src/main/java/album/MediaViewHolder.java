/*
 * Grid adapter whose positions shift by one when a camera cell comes first; cameraCells reads the
 * global MediaState on every call, so a change to showCamera or mode needs a full notify. A photo
 * position maps to photos at position minus cameraCells. Each photo's mark shows its 1-based place
 * in SelectionManager.selectedPhotos. Taps go to the activity (launchCamera, toggleSelected) or to
 * MultiActionClickListener with kind 7.
 */
package album;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.select.SelectionManager;
import appstate.MediaState;

import com.bumptech.glide.Glide;
import com.elbetix.R;
import com.elbetix.mycard.view.MultiActionClickListener;
import com.evsalix.models.album.entity.Photo;
import com.evsalix.ui.EvsaLixActivity;
import com.evsalix.ui.widget.PressedImageView;

import java.util.ArrayList;

/**
 * Photo grid of the media picker, for the album shown. With the camera offered as a cell
 * (MediaState.showCamera, camera mode other than 1) the first cell takes a photo. A photo opens
 * the preview (MultiActionClickListener kind 7); its corner mark picks or drops it. GIFs and
 * videos are labelled (videos with their length).
 */
public final class MediaViewHolder extends RecyclerView.Adapter<MediaViewHolder.CellHolder> {
    /**
     * View type of the camera cell; photo cells use 0.
     */
    private static final int CAMERA_CELL = 1;

    public static final class CellHolder extends RecyclerView.ViewHolder {
        public final PressedImageView image;
        public final TextView label;
        public final TextView mark;

        public CellHolder(View cell, PressedImageView image, TextView label, TextView mark) {
            super(cell);
            this.image = image;
            this.label = label;
            this.mark = mark;
        }
    }

    public final EvsaLixActivity activity;
    /**
     * Public and replaceable by callers; starts empty so only a camera cell can show.
     */
    public ArrayList<Photo> photos = new ArrayList<>();

    public MediaViewHolder(EvsaLixActivity activity) {
        this.activity = activity;
    }

    private int cameraCells() {
        // Either 1 or 0, e.g. showCamera true but mode 1 gives 0, so no camera cell.
        return MediaState.showCamera && MediaState.mode != 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // e.g. 10 photos with the camera cell gives 11 items.
        return photos.size() + cameraCells();
    }

    @Override
    public int getItemViewType(int position) {
        return position < cameraCells() ? CAMERA_CELL : 0;
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the grid's width once it is laid out, else the screen width; e.g. 1080 px over 3
        // columns gives 360 px cells, 9 px padding and a 90 px mark.
        int size = parent.getWidth() > 0 ? parent.getWidth() / EvsaLixActivity.COLUMNS
                : parent.getResources().getDisplayMetrics().widthPixels / EvsaLixActivity.COLUMNS;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int pad = size / 40;
        cell.setPadding(pad, pad, pad, pad);
        PressedImageView image = new PressedImageView(parent.getContext());
        image.setId(R.id.image_030b);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(parent.getContext());
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(2, 0, 0, Color.BLACK);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        TextView mark = new TextView(parent.getContext());
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        int markSize = size / 4;
        cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
        // Camera styling is done once here, because its own view type keeps this holder from being
        // reused for a photo.
        if (viewType == CAMERA_CELL) {
            label.setText(R.string.ep_camera_photo);
            mark.setVisibility(View.GONE);
            image.setBackgroundColor(Color.DKGRAY);
        }
        return new CellHolder(cell, image, label, mark);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        // The camera cell only needs its click listener and returns before any photo binding.
        if (getItemViewType(position) == CAMERA_CELL) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.launchCamera();
                }
            });
            return;
        }
        // Subtracts the camera cell, e.g. position 1 with the camera shown reads photos[0].
        final Photo photo = photos.get(position - cameraCells());
        Glide.with(holder.image).load(photo.uri).centerCrop().into(holder.image);
        // Either the path or the mime type ending in gif counts; a null mime type is checked
        // first.
        boolean isGif = photo.path.endsWith("gif") || (photo.mimeType != null && photo.mimeType.endsWith("gif"));
        // With showGif off, a GIF falls through to the video check and then to a hidden label.
        if (MediaState.showGif && isGif) {
            holder.label.setText(R.string.string_015e);
            holder.label.setVisibility(View.VISIBLE);
        } else if (photo.mimeType != null && photo.mimeType.contains("video")) {
            // Milliseconds to whole seconds, at least 1, e.g. 500 ms shows 00:01 and 75000 ms
            // shows 01:15.
            holder.label.setText(DateUtils.formatElapsedTime(Math.max(1, photo.duration / 1000)));
            holder.label.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled cell may still show a previous label.
            holder.label.setVisibility(View.GONE);
        }
        // -1 when unselected gives empty text on a translucent dark background; index 0 shows "1"
        // on blue.
        int index = SelectionManager.selectedPhotos.indexOf(photo);
        holder.mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
        holder.mark.setBackgroundColor(index >= 0 ? 0xFF3FA9F5 : 0x66000000);
        holder.mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toggleSelected(photo);
            }
        });
        // Passes the adapter position, which includes the camera cell offset, not the index into
        // photos.
        holder.image.setOnClickListener(new MultiActionClickListener(position, 7, this));
    }
}
