/*
 * Presents a four-column grid for picking images, capped at one selection, after asking for
 * storage permission (or media permissions on API 33 and up). The folder button opens
 * ImageFolderActivity with request code 3; a cancel result ends the picker, while any other result
 * fills the grid with the chosen folder's images from SharedListCache.cache.holder. The selection
 * lives in StateHolder.state.selected, which ImagePreActivity also edits. submitResult returns the
 * selected paths under "selectItems". clearSelection empties the shared selection and both cached
 * lists before the activity closes.
 */
package com.elbetix.imagePicker.activity;

import app.dialog.MessageStore;
import app.dialog.TaggedHolder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.showself.utils.Utils;

import app.dispatch.TypedDelegate;

import app.cache.SharedListCache;

import app.elbedor.holder.StateHolder;

import app.model.ListHolder;
import app.model.Record;

import app.imagepicker.ImagePickerAdapter;

import app.base.BaseActivity;

import java.util.ArrayList;

public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {
    public static final int NONE_MODE = 0;
    public int mode = NONE_MODE;
    public TextView doneText;
    public Button folderButton;
    public Button cancelButton;
    public RecyclerView recyclerView;
    public ArrayList<Record> images;
    public ImagePickerAdapter adapter;
    public TaggedHolder permissionHelper;

    @Override
    public final void refresh(Object... vals) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        folderButton = (Button) findViewById(R.id.imageFolderButton);
        cancelButton = (Button) findViewById(R.id.imagePickerCancel);
        doneText = (TextView) findViewById(R.id.imageSelectDone);
        TextView titleTextView = (TextView) findViewById(R.id.title_tv);
        titleTextView.setText(getText(R.string.feedback_picture));
        cancelButton.setText(getText(R.string.app_cancel));
        doneText.setOnClickListener(this);
        folderButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setTextColor(Color.BLACK);
        mode = 1;
        // This is a global cap: ImagePreActivity checks it before adding a path, so a second pick
        // shows the limit toast.
        StateHolder.state.maxCount = 1;
        recyclerView = (RecyclerView) findViewById(R.id.imageRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(60);
        // The adapter holds this same list object, so onActivityResult can refill the grid by
        // changing the list and calling notifyDataSetChanged.
        images = new ArrayList<>();
        adapter = new ImagePickerAdapter(1);
        adapter.context = this;
        adapter.items = images;
        adapter.extra = this;
        recyclerView.setAdapter(adapter);
        // The helper is created only once and reused, since onRequestPermissionsResult forwards
        // results to it.
        if (permissionHelper == null) {
            permissionHelper = new TaggedHolder(this);
        }
        String[] array = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // From API 33 (TIRAMISU), the two media permissions replace READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            array = new String[2];
            array[0] = Manifest.permission.READ_MEDIA_VIDEO;
            array[1] = Manifest.permission.READ_MEDIA_IMAGES;
        }
        permissionHelper.requestPermissions(array,
                new TypedDelegate(this, 10));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so the grid and selection stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                submitResult();
            } else if (requestCode == 3) {
                boolean isCancel = data.getBooleanExtra("isCancel", false);
                if (isCancel) {
                    clearSelection();
                    finish();
                } else {
                    // The "position" extra indexes the cached folder list, for example 2 picks the
                    // third folder; a missing extra falls back to the first folder.
                    int selectItem = data.getIntExtra("position", 0);
                    // The list is cleared first so that the grid shows only the chosen folder and
                    // does not add it to the previous one.
                    images.clear();
                    ArrayList<ListHolder> holders = (ArrayList<ListHolder>) SharedListCache.cache.holder;
                    ListHolder holder = holders.get(selectItem);
                    ArrayList<Record> items = holder.items;
                    images.addAll(items);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The shared selection and caches are cleared before the default back handling runs,
            // so a later picker starts empty.
            clearSelection();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the helper, which sent the request with the TypedDelegate
        // callback.
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.imagePickerCancel:
                    clearSelection();
                    finish();
                    break;
                case R.id.imageSelectDone:
                    submitResult();
                    break;
                case R.id.imageFolderButton:
                    Intent intent = new Intent(ImagePickerActivity.this, ImageFolderActivity.class);
                    // Request code 3 sends the folder choice to the branch in onActivityResult.
                    startActivityForResult(intent, 3);
                    break;
            }
        }
    }

    /**
     * This method is static and uses only shared state. The cached lists are the same objects that
     * ImageFolderActivity and ImagePreActivity show, so clearing them empties those screens' data
     * too.
     */
    public static void clearSelection() {
        StateHolder.state.selected.clear();
        MessageStore cache = SharedListCache.cache;
        ArrayList imageList = (ArrayList) cache.owner;
        if (imageList != null) {
            imageList.clear();
        }
        ArrayList folderList = (ArrayList) cache.holder;
        if (folderList != null) {
            folderList.clear();
        }
    }

    public final void submitResult() {
        // The paths are copied before clearSelection empties StateHolder.state.selected. Passing
        // the original list instead could leave the returned "selectItems" empty.
        ArrayList<String> images = new ArrayList<>(StateHolder.state.selected);
        Intent selected = new Intent();
        selected.putStringArrayListExtra("selectItems", images);
        setResult(Activity.RESULT_OK, selected);
        clearSelection();
        finish();
    }
}
