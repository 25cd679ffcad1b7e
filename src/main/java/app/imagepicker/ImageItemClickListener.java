/*
 * Handles taps on cells of the image picker grid; the adapter's extra must be the
 * ImagePickerActivity. Action 0 opens the preview screen at the tapped position. Any other action
 * toggles that image's path in the shared selection list in StateHolder.state, within its maxCount
 * limit. After a successful toggle the whole grid is rebound; otherwise a toast is shown.
 */
package app.imagepicker;

import android.content.Intent;
import android.view.View;

import com.elbetix.R;
import com.elbetix.imagePicker.activity.ImagePickerActivity;
import com.elbetix.imagePicker.activity.ImagePreActivity;
import com.showself.utils.Utils;

import app.elbedor.holder.ImageSelector;
import app.elbedor.holder.StateHolder;
import app.model.Record;

public final class ImageItemClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ImagePickerAdapter adapter;
    public final int position;

    /**
     * Position is captured when the row is bound, so a listener is only correct until the adapter
     * rebinds that row.
     */
    public ImageItemClickListener(ImagePickerAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {

        int act = this.action;
        int pos = this.position;
        ImagePickerAdapter owner = adapter;
        ImagePickerActivity parent;
        switch (act) {
            case 0:
                // showPreview
                parent = (ImagePickerActivity) owner.extra;
                // Preview opens only once the activity's images field is set; the result comes
                // back with request code 2.
                if (parent.images != null) {
                    Intent intent = new Intent(parent, ImagePreActivity.class);
                    intent.putExtra("imagePosition", pos);
                    parent.startActivityForResult(intent, 2);
                }
                break;
            default:
                // toggleSelect
                parent = (ImagePickerActivity) owner.extra;
                boolean flag = false;

                // The record is read from the activity's adapter list at the captured position,
                // and a null entry makes the tap do nothing.
                Record item = (Record) parent.adapter.items.get(pos);
                if (item != null) {
                    String imagePath = item.text;
                    ImageSelector state = StateHolder.state;
                    // Selection is keyed by the image path string, so a path already present means
                    // this tap unselects it.
                    int index = state.selected.indexOf(imagePath);
                    if (index >= 0) {
                        // unselect
                        flag = state.selected.remove(imagePath);
                    } else if (state.selected.size() < state.maxCount) {
                        // Adding is allowed only below the limit; for example with maxCount 9 and
                        // 9 paths selected, flag stays false and the toast is shown instead.
                        flag = state.selected.add(imagePath);
                    }
                    if (flag) {
                        // A full rebind refreshes every cell's check mark and badge, not just the
                        // tapped one.
                        parent.adapter.notifyDataSetChanged();
                    } else {
                        // The limit message is formatted with the activity's mode value.
                        Utils.showToast(String.format(parent.getString(R.string.string_032b), parent.mode));
                    }
                }
                break;
        }

    }
}
