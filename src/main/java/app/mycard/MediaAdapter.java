/*
 * RecyclerView adapter with two behaviors chosen by the final kind. Kind 0 lists
 * SelectionManager.selectedPhotos, uses source as its LayoutInflater, loads each entry as a GIF, a
 * video thumbnail with duration or a still, and marks the row at selectedPosition. Any other kind
 * treats source as an ArrayList of LanguageBean and callback as a ResponseDispatcher, and
 * highlights the entry whose id equals selectedPosition. Because kind never changes, the holder
 * casts in binding match the holders created.
 */
package app.mycard;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ResponseDispatcher;
import app.gift.adapter.LanguageViewHolder;
import app.select.SelectionManager;
import appstate.MediaState;

import com.elbetix.R;
import com.evsalix.models.album.entity.Photo;
import com.evsalix.ui.widget.PressedImageView;
import com.elbetix.domain.LanguageBean;
import com.elbetix.mycard.view.MultiActionClickListener;

import engine.ConstantCallback;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class MediaAdapter extends RecyclerView.Adapter {
    /**
     * Adapter position of the marked photo for kind 0, but a LanguageBean id for other kinds.
     */
    public int selectedPosition;
    /**
     * LayoutInflater for kind 0; ArrayList of LanguageBean otherwise, where null counts as an
     * empty list.
     */
    public Object source;
    public Object callback;
    public final int kind;

    public MediaAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores source when counting and reads the shared static selection list
                // directly.
                return SelectionManager.selectedPhotos.size();
            default:
                ArrayList items = (ArrayList) this.source;
                return items == null ? 0 : items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                AnchorFooter holder = (AnchorFooter) viewHolder;
                ArrayList photos = SelectionManager.selectedPhotos;
                String path = ((Photo) photos.get(i)).path;
                String type = ((Photo) photos.get(i)).mimeType;
                Uri uri = ((Photo) photos.get(i)).uri;
                long duration = ((Photo) photos.get(i)).duration;
                boolean endsWithGif = path.endsWith("gif");
                // A file counts as a GIF when either its path or its MIME type ends in gif, so a
                // mismatched extension or type is still caught.
                boolean isGif = true;
                if (!endsWithGif && !type.endsWith("gif")) {
                    isGif = false;
                }
                // Checks run in order: GIF playback, then video, then still image. Each of the
                // first two is taken only if its MediaState flag allows it, so a GIF with showGif
                // off falls through to the later checks.
                if (MediaState.showGif && isGif) {
                    ConstantCallback player = MediaState.player;
                    View imageView = holder.image;
                    TextView label = holder.label;
                    Context context = imageView.getContext();
                    PressedImageView target = holder.image;
                    player.getClass();
                    Glide.with(context).asGif().load(uri).into(target);
                    label.setText(R.string.string_015e);
                    label.setVisibility(View.VISIBLE);
                } else if (MediaState.showVideo && type.contains("video")) {
                    ConstantCallback player = MediaState.player;
                    View imageView = holder.image;
                    TextView label = holder.label;
                    Context context = imageView.getContext();
                    PressedImageView target = holder.image;
                    player.getClass();
                    ConstantCallback.loadImage(context, uri, target);
                    // Duration is in milliseconds and truncated to whole seconds: 65400 ms gives
                    // 65, shown by formatElapsedTime as 01:05, and 400 ms gives 0.
                    long seconds = duration / 1000;
                    // Show at least one second for very short videos
                    if (seconds == 0) {
                        seconds++;
                    }
                    label.setText(DateUtils.formatElapsedTime(seconds));
                    label.setVisibility(View.VISIBLE);
                } else {
                    ConstantCallback player = MediaState.player;
                    Context context = holder.image.getContext();
                    PressedImageView target = holder.image;
                    player.getClass();
                    ConstantCallback.loadImage(context, uri, target);
                    // Still images hide the label, so a recycled holder does not keep a previous
                    // GIF or duration label.
                    holder.label.setVisibility(View.GONE);
                }
                // Mark visibility is set on every bind for the same recycling reason.
                if (this.selectedPosition == i) {
                    holder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedMark.setVisibility(View.GONE);
                }
                // A new listener is made on each bind so it captures the current position i.
                holder.image.setOnClickListener(new MultiActionClickListener(i, 8, this));
                break;
            default:
                LanguageViewHolder languageHolder = (LanguageViewHolder) viewHolder;
                LanguageBean languageBean = (LanguageBean) ((ArrayList) this.source).get(i);
                TextView nameView = languageHolder.nameView;
                ImageView flagView = languageHolder.flagView;
                nameView.setText(languageBean.getDisplayText());
                // The selected entry gets one text color and a visible flag; every other entry
                // gets the other color with the flag hidden, which resets recycled rows.
                if (languageBean.getId() == this.selectedPosition) {
                    nameView.setTextColor(Color.parseColor("#414141"));
                    flagView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(Color.parseColor("#8c8c8c"));
                    flagView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                // Kind 0 casts source to LayoutInflater, so source must hold one before the first
                // row is created.
                View photoView = ((LayoutInflater) this.source).inflate(R.layout.item_media, viewGroup, false);
                AnchorFooter photoHolder = new AnchorFooter(photoView);
                photoHolder.image = (PressedImageView) photoView.findViewById(R.id.image_030b);
                photoHolder.selectedMark = photoView.findViewById(R.id.selected_mark_097c);
                photoHolder.label = (TextView) photoView.findViewById(R.id.label_0931);
                return photoHolder;
            default:
                View languageView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_media_01a8, viewGroup, false);
                ResponseDispatcher dispatcher = (ResponseDispatcher) this.callback;
                LanguageViewHolder languageHolder = new LanguageViewHolder(languageView);
                // The holder is its own click listener and receives the dispatcher from callback,
                // which must be a ResponseDispatcher.
                languageHolder.host = dispatcher;
                languageView.setOnClickListener(languageHolder);
                languageHolder.nameView = (TextView) languageView.findViewById(R.id.name_view_08b4);
                languageHolder.flagView = (ImageView) languageView.findViewById(R.id.flag_view_0371);
                return languageHolder;
        }
    }
}
