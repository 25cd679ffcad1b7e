/*
 * Backs three different lists, chosen by the mode passed to the constructor. Mode 0 lists image
 * folders with a cover and count, mode 1 shows the image grid with selection marks from the shared
 * StateHolder.state, and any other mode shows up to 20 member avatars with credit, guardian and
 * animated frame decorations. onCreateViewHolder and onBindViewHolder switch on the same mode, so
 * the context, the extra object and the element type in items must all match it. In modes 0 and 1,
 * a non-null extra is what enables row clicks.
 */
package app.imagepicker;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.elbedor.holder.ManagerHolder;
import app.elbedor.holder.StateHolder;
import app.gift.adapter.SvgaViewHolder;
import app.dispatch.CallbackDispatcher;
import app.model.ListHolder;
import app.model.Record;

import app.volley.ImageLoader;
import com.elbetix.domain.RoomMemberInfo;
import com.elbetix.imagePicker.activity.ImageFolderActivity;
import com.elbetix.imagePicker.activity.ImagePickerActivity;
import com.elbetix.imagePicker.view.SquareImageView;
import com.elbetix.imagePicker.view.SquareRelativeLayout;
import com.elbetix.utils.MultiTaskHandler;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.taltatec.R;

import java.util.ArrayList;

public final class ImagePickerAdapter extends RecyclerView.Adapter {
    /**
     * Cast per mode: ImageFolderActivity in mode 0, ImagePickerActivity in mode 1, and
     * TelraFenActivity in the member mode when a frame animation plays.
     */
    public BaseActivity context;
    /**
     * Element type depends on the mode: ListHolder folders, Record images, or RoomMemberInfo
     * members.
     */
    public ArrayList items;
    /**
     * In modes 0 and 1 a non-null value turns on click listeners, and in mode 1 the click listener
     * casts it to ImagePickerActivity; in the member mode it is cast to ImageLoader for credit
     * icons.
     */
    public Object extra;
    /**
     * Adapter-wide mode fixed at construction, separate from the per-row view type that
     * RecyclerView passes to onCreateViewHolder.
     */
    public final int viewType;

    public ImagePickerAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }
    /**
     * Copies into the existing list instead of keeping the caller's list, so items must already be
     * non-null when this is called.
     */
    public void setItems(ArrayList items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return items == null ? 0 : items.size();
            case 1:
                return items == null ? 0 : items.size();
            default:
                // Only the member mode is capped: 35 members give 20 rows, while 7 members give 7.
                return items == null ? 0 : items.size() > 20 ? 20 : items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (viewType) {
            case 1:
                // every picked image uses the image item layout
                Record item = (Record) items.get(position);
                // The value 2 is the only row type that onCreateViewHolder builds an image cell
                // for in mode 1.
                return 2;
            default:
                // Other modes use RecyclerView's default single view type.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CallbackDispatcher manager = ManagerHolder.manager;
        switch (viewType) {
            case 0:
            ImageFolderViewHolder fHolder = (ImageFolderViewHolder) holder;
            ListHolder folder = (ListHolder) items.get(position);
            String path = folder.value;
            String name = folder.key;
            // The number of images in the folder fills the count text through a format string, for
            // example 12 for a folder holding 12 records.
            int size = folder.items.size();
            // An empty or null name clears the text, so a reused row never keeps the name it showed last.
            if (!TextUtils.isEmpty(name)) {
                fHolder.nameText.setText(name);
            } else {
                // Name is set before the count and thumbnail, so the row's text is fully replaced
                // on every bind.
                fHolder.nameText.setText("");
            }
            fHolder.countText.setText(String.format(((ImageFolderActivity) context).getString(R.string.string_018f), size));
            // 显示封面
            try {
                // Loader failures are caught and ignored, so a bad cover path leaves the row bound
                // without a picture.
                manager.getOrCreateInstance().loadThumbnail(path, fHolder.imageView);
            } catch (Exception e) {
                String err = e.getMessage();
            }

            if (extra != null) {
                // Folder rows use action 3 of this listener, with the adapter itself passed in.
                Object listener =  new com.elbetix.mycard.view.MultiActionClickListener(position, 3, this);
                fHolder.itemView.setOnClickListener((com.elbetix.mycard.view.MultiActionClickListener) listener);
            }
            break;
            case 1:

            ImageItemViewHolder iHolder = (ImageItemViewHolder) holder;
            int vType = getItemViewType(position);
            Record item = (Record) items.get(position);
            ImagePickerActivity pickerActivity = (ImagePickerActivity) context;

            String imagePath = item.text;
            // Membership is checked by path in the shared selection list, the same list the click
            // listener edits.
            int index = StateHolder.state.selected.indexOf(imagePath);
            if (index >= 0) {
                // A selected image is dimmed with a semi-transparent black filter and shows its
                // badge with the count StateHolder reports for that path.
                iHolder.image.setColorFilter(Color.parseColor("#77000000"));
                iHolder.checkBox.setImageDrawable(pickerActivity.getResources().getDrawable(R.drawable.drawable_02bf));
                iHolder.badge.setText("" + StateHolder.state.countOf(imagePath));
                iHolder.badge.setVisibility(View.VISIBLE);
            } else {
                // The unselected branch clears the filter, badge and check mark, because holders
                // are reused and may still show a previous selection.
                iHolder.badge.setVisibility(View.GONE);
                iHolder.image.setColorFilter(null);
                iHolder.checkBox.setImageDrawable(pickerActivity.getResources().getDrawable(R.drawable.drawable_035b));
            }
            // 显示缩略图
            try {
                // Thumbnail errors are swallowed like the folder cover's, so selection marks still
                // show.
                manager.getOrCreateInstance().loadThumbnail(imagePath, iHolder.image);
            } catch (Exception e) {
                String err = e.getMessage();
            }

            if (extra != null) {
                // The cell body gets action 0, the preview, and the check box gets action 1, the
                // toggle; both capture this bind's position.
                Object listener = new ImageItemClickListener(this, position, 0);
                iHolder.container.setOnClickListener((ImageItemClickListener) listener);
                if (iHolder instanceof ImageItemViewHolder) {
                    listener = new ImageItemClickListener(this, position, 1);
                    iHolder.checkBox.setOnClickListener((ImageItemClickListener) listener);
                }
            }
            break;
            default:

            SvgaViewHolder vHolder = (SvgaViewHolder) holder;
            final RoomMemberInfo roomMemberInfo = (RoomMemberInfo) items.get(position);
            // The member object is stored as a tag on the avatar so the shared click dispatcher
            // with action 18 can read it back.
            manager.getOrCreateInstance().loadUrl(roomMemberInfo.getHeadUrl(), vHolder.icon);
            vHolder.icon.setTag(R.id.chat_room_name, roomMemberInfo);
            vHolder.icon.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 18));

            // A positive credit loads its icon through extra, so in this mode extra must be an
            // ImageLoader; zero or less hides the mark.
            if (roomMemberInfo.getCredit() > 0) {
                ((ImageLoader) extra).displayImage(Utils.getCreditIconUrl(roomMemberInfo.getCredit()), vHolder.selectedMark);
                vHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                vHolder.selectedMark.setVisibility(View.GONE);
            }
            if (roomMemberInfo.getGuardian() != 0) {
                // Guardian rows show the guardian mark and always stop and hide the frame
                // animation, so the two never show together.
                vHolder.downloadMark.setVisibility(View.VISIBLE);
                Utils.stopSvga(vHolder.svgaView);
                vHolder.svgaView.setVisibility(View.GONE);
                // Guardian value 2 picks one background, and any other nonzero value picks the
                // other.
                if (roomMemberInfo.getGuardian() == 2) {
                    vHolder.downloadMark.setBackgroundResource(R.drawable.drawable_006d);
                } else {
                    vHolder.downloadMark.setBackgroundResource(R.drawable.drawable_006c);
                }
            } else {
                vHolder.downloadMark.setVisibility(View.GONE);
                // The frame animation plays only when there is no guardian and the frame id is
                // nonzero. In this mode context must be an TelraFenActivity.
                if (roomMemberInfo.getAvatarFrameId() != 0) {
                    vHolder.svgaView.setVisibility(View.VISIBLE);
                    String url = Utils.getAvatarFrameUrl((roomMemberInfo.getAvatarFrameId()));
                    Utils.playSvga((TelraFenActivity) context, url, vHolder.svgaView);
                } else {
                    // Stopping before hiding keeps a reused row from playing the previous member's
                    // frame.
                    Utils.stopSvga(vHolder.svgaView);
                    vHolder.svgaView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the adapter mode, not on the viewType parameter, which matters only in mode
        // 1.
        switch (this.viewType) {
            case 0:
            ImageFolderActivity activity = (ImageFolderActivity) context;
            // Rows are inflated without a parent view, so no parent layout params are applied.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_image_picker, null);
            ImageFolderViewHolder holder = new ImageFolderViewHolder(view);
            holder.imageView = (ImageView) view.findViewById(R.id.folder_image);
            holder.nameText = (TextView) view.findViewById(R.id.folder_name);
            holder.countText = (TextView) view.findViewById(R.id.folder_count);
            return holder;
            case 1:

            ImageItemViewHolder imageHolder = null;
            // Only row type 2 from getItemViewType builds a cell, and any other type leaves the
            // holder null.
            switch (viewType) {
                case 2:
                    ImagePickerActivity pickerActivity = (ImagePickerActivity) context;
                    View imageItemView = LayoutInflater.from(pickerActivity).inflate(R.layout.item_image_picker_010b, null);
                    imageHolder = new ImageItemViewHolder(imageItemView);
                    imageHolder.container = (SquareRelativeLayout) imageItemView.findViewById(R.id.image_item_container);
                    imageHolder.image = (SquareImageView) imageItemView.findViewById(R.id.image);
                    imageHolder.checkBox = (ImageView) imageItemView.findViewById(R.id.checkbox);
                    ImageView strokeLayout = (ImageView) imageItemView.findViewById(R.id.strokeLayout);
                    imageHolder.badge = (TextView) imageItemView.findViewById(R.id.badgeHost);
                    break;
                default:
                    break;
            }
            return imageHolder;
            default:

            // This mode inflates from the parent's context, while the other two use the activity
            // held in context.
            View svgaItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker_012b,null);
            SvgaViewHolder svgaHolder = new SvgaViewHolder(svgaItemView);
            svgaHolder.icon = (ImageView) svgaItemView.findViewById(R.id.icon);
            svgaHolder.selectedMark = (ImageView) svgaItemView.findViewById(R.id.selected_mark);
            svgaHolder.svgaView = (SVGAImageView) svgaItemView.findViewById(R.id.svga_view);
            svgaHolder.svgaView.setTag(R.id.id_005d, Integer.valueOf(0));
            svgaHolder.downloadMark = (ImageView) svgaItemView.findViewById(R.id.download_mark);
            return svgaHolder;
        }
    }
}
