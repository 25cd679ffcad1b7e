/*
 * Builds each album row in code, with a square cover followed by a name that fills the rest of the
 * width, and binds name, photo count and cover through Glide. selectedIndex is public state read
 * only at bind time, so whoever changes it must notify the adapter for the old and new rows to
 * rebind. Each row's click hands its position, kind 6 and this adapter to
 * MultiActionClickListener.
 */
package album;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.album.Album;

import com.bumptech.glide.Glide;
import com.elbetix.mycard.view.MultiActionClickListener;

import java.util.ArrayList;

/**
 * Album list of the media picker: cover, name and count per album; the album shown is marked.
 * A tap (MultiActionClickListener kind 6) moves the mark and lets the picker switch albums.
 */
public final class MediaSelectAdapter extends RecyclerView.Adapter<MediaSelectAdapter.AlbumHolder> {

    public static final class AlbumHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;

        public AlbumHolder(LinearLayout row, ImageView cover, TextView name) {
            super(row);
            this.cover = cover;
            this.name = name;
        }
    }

    public final Object activity;
    /**
     * Raw list whose elements are cast to Album when bound; a null list gives a count of 0.
     */
    public final ArrayList albums;
    /**
     * Defaults to 0, so the first album is shown bold until it is changed.
     */
    public int selectedIndex;

    public MediaSelectAdapter(Object activity, ArrayList albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 56 dp in pixels, e.g. density 2.0 gives 112 px; the name's left padding is size / 4,
        // here 28 px.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(cover, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setPadding(size / 4, 0, 0, 0);
        // Width 0 with weight 1 gives the name all the width the cover leaves.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        return new AlbumHolder(row, cover, name);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        Album album = (Album) albums.get(position);
        // Shows the album name with its photo count, e.g. "Camera (12)".
        holder.name.setText(album.name + " (" + album.photos.size() + ")");
        // Set in both cases because holders are recycled; setting only BOLD would leave a stale
        // bold row.
        holder.name.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        Glide.with(holder.cover).load(album.uri).centerCrop().into(holder.cover);
        // A new listener on every bind, so the captured position always matches the row's current
        // album.
        holder.itemView.setOnClickListener(new MultiActionClickListener(position, 6, this));
    }
}
