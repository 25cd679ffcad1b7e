/*
 * Handles taps on cells of a PhotoGridAdapter. It reads and updates the owner's fields and keeps
 * no state of its own beyond its constructor values. Action 0 starts the picture-source picker for
 * the take-photo cell, or opens the full-screen photo viewer for a picture. Any other action sends
 * a praise request for the tapped photo. Both paths do nothing when Utils.isFastClick reports a
 * repeated tap.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import app.base.BaseActivity;
import app.base.PhotoListCache;
import app.dialog.DelegatingCallback;
import app.net.MapHolder;
import app.photo2.PictureSourcePicker;
import com.elbetix.R;
import com.elbetix.ui.activity.PhotoScrollActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class PhotoClickListener implements View.OnClickListener {
    /**
     * A value of 0 selects the take-photo or viewer behavior; any other value selects praise.
     */
    public final int action;
    public final PhotoGridAdapter owner;
    /**
     * Index into owner.items for the tapped cell.
     */
    public final int position;

    public PhotoClickListener(PhotoGridAdapter owner, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PhotoGridAdapter owner;
        switch (action) {
            case 0:
                owner = this.owner;
                Activity activity = owner.activity;
                if (!Utils.isFastClick()) {
                    int i = this.position;
                    // The take-photo cell is recognised only at position 0, in displayMode 1, and
                    // when the tapped view is ll_takephoto. Other taps fall through to the viewer
                    // branch.
                    if (i == 0 && owner.displayMode == 1 && view.getId() == R.id.ll_takephoto) {
                        // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted
                        // external storage, a toast is shown and nothing else happens.
                        if (!Environment.getExternalStorageState().equals("mounted")) {
                            Utils.showToast(activity.getString(R.string.sdcard_error_photo));
                        } else {
                            DelegatingCallback dispatcher = owner.photoListener;
                            if (dispatcher != null) {
                                PictureSourcePicker registry = (PictureSourcePicker) dispatcher.target;
                                // The static source is set to 3 before requestPermissions runs.
                                PictureSourcePicker.source = 3;
                                registry.requestPermissions();
                            }
                        }
                    } else {
                        ArrayList items = owner.items;
                        // Rejects a null or empty list and any index outside 0 to size-1. For
                        // example, with 3 items only positions 0 to 2 open the viewer.
                        if (!(items == null || items.isEmpty() || i < 0 || owner.items.size() - 1 < i)) {
                            // The list is handed over through PhotoListCache rather than the
                            // Intent; the extras carry only the index and the owner's metadata.
                            PhotoListCache.setItems(owner.items);
                            Intent intent = new Intent();
                            intent.setClass(owner.context, PhotoScrollActivity.class);
                            intent.putExtra("index", i);
                            intent.putExtra("phototype", owner.displayMode);
                            intent.putExtra("relation", 0);
                            intent.putExtra("fnickname", owner.tag);
                            intent.putExtra("fuid", owner.selectedIndex);
                            intent.putExtra("favatar", owner.title);
                            intent.putExtra("gender", owner.itemLimit);
                            intent.putExtra("currentType", owner.displayMode);
                            // Started for a result with request code 11, so the result comes back
                            // to the owner's activity.
                            activity.startActivityForResult(intent, 11);
                        }
                    }
                }
                break;
            default:
                owner = this.owner;
                Context context = owner.context;
                // Praise is sent only in displayMode 2, only for a photo whose actionid is 0, and
                // only while no earlier praise is pending.
                if (!Utils.isFastClick() && owner.displayMode == 2 && owner.items.get(this.position).getActionid() == 0 && !owner.loadingMore) {
                    // Set before queuing, so further taps are ignored while it stays true. Nothing
                    // in this listener clears it.
                    owner.loadingMore = true;
                    HashMap map = new HashMap();
                    map.put("rid", owner.items.get(this.position).getPid());
                    // The tapped position is stored on the owner together with the request.
                    owner.pageNumber = this.position;
                    map.put("type", "praisephoto");
                    // The map holding rid and type praisephoto is wrapped with request code 10021
                    // and queued through the activity. That activity must be a BaseActivity for
                    // the cast to succeed.
                    MapHolder requestHandler = new MapHolder(map, 10021);
                    ((BaseActivity) owner.activity).addTask(requestHandler, context, owner.clickHandler);
                    Utils.showProgressDialog(context);
                }
                break;
        }
    }
}
