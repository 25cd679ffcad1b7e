/*
 * Shows the image folders held in SharedListCache.cache.holder as a vertical list and, when its
 * back button or the back key is used, hands an "isCancel" result back to the activity that
 * started it. The list is shown by the same ImagePickerAdapter class that ImagePickerActivity
 * uses.
 */
package com.elbetix.imagePicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.utils.MultiTaskHandler;
import com.showself.utils.Utils;

import app.cache.SharedListCache;
import app.imagepicker.ImagePickerAdapter;
import app.base.BaseActivity;
import app.model.ListHolder;

import java.util.ArrayList;

/**
 * Lists the image folders held in SharedListCache.cache.holder. It reports back to the
 * caller only through setResult with an "isCancel" extra.
 */
public class ImageFolderActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public ImagePickerAdapter adapter;

    @Override
    public final void refresh(Object... vals) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_director_popup);
        View backButton = findViewById(R.id.imageCheckCount);
        backButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.imageFolderRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This is the same list object that ImagePickerActivity.clearSelection empties, so
        // clearing there also empties this list; when the cache holds null, no adapter is attached
        // and the list stays blank.
        ArrayList<ListHolder> folders = (ArrayList<ListHolder>) SharedListCache.cache.holder;
        if (folders != null) {
            // ImagePickerActivity builds the same adapter class with 1 instead of 0.
            adapter = new ImagePickerAdapter(0);
            adapter.context = this;
            adapter.items = folders;
            recyclerView.setAdapter(adapter);
            adapter.extra = new MultiTaskHandler(this, 9);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets the cancel result, and it does so before the superclass handles
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent imageFolder = new Intent();
            imageFolder.putExtra("isCancel", true);
            setResult(Activity.RESULT_OK, imageFolder);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Utils.isFastDoubleClick filters out rapid repeat taps, so a double tap cannot set the
        // result and finish twice.
        if (!Utils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.imageCheckCount:
                    Intent imageFolder = new Intent();
                    imageFolder.putExtra("isCancel", true);
                    setResult(Activity.RESULT_OK, imageFolder);
                    finish();
                    break;
            }
        }
    }
}
