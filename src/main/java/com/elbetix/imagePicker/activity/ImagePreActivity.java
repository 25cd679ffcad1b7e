/*
 * Shows a full-screen swipeable preview of the cached image list (SharedListCache.cache.owner),
 * opening at the "imagePosition" extra. countText marks whether the current image's path is in
 * StateHolder.state.selected, the selection that ImagePickerActivity also uses. Tapping countText
 * adds or removes that path, within state.maxCount. The done text returns RESULT_OK with no
 * extras, so the caller reads the selection from the shared state.
 */
package com.elbetix.imagePicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.imagePicker.view.HackyViewPager;
import com.showself.utils.Utils;

import app.imagepicker.PreviewPagerAdapter;

import app.model.Record;

import app.elbedor.holder.ImageSelector;
import app.elbedor.holder.StateHolder;

import app.cache.SharedListCache;

import app.listener.PageChangeListener;

import java.util.ArrayList;
import java.util.LinkedList;

import app.base.BaseActivity;

public class ImagePreActivity extends BaseActivity implements View.OnClickListener {
    public Button backButton;
    public TextView countText;
    public HackyViewPager viewPager;
    public int position = 0;
    public ArrayList<Record> images;

    @Override
    public final void refresh(Object... vals) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_img_pre_pop);
        backButton = (Button) findViewById(R.id.imageFolderButton);
        backButton.setBackgroundResource(R.drawable.bico_back);
        countText = (TextView) findViewById(R.id.imageCheckCount);
        backButton.setOnClickListener(this);
        countText.setOnClickListener(this);
        TextView doneText = (TextView) findViewById(R.id.done_text);
        doneText.setOnClickListener(this);
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        // This is the same list object that ImagePickerActivity.clearSelection empties.
        images = (ArrayList<Record>) SharedListCache.cache.owner;
        // The position must be a valid index into images, because images.get(position) is called a
        // few lines below.
        position = getIntent().getIntExtra("imagePosition", 0);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter();
        adapter.recycledViews = new LinkedList<>();
        adapter.activity = this;
        adapter.urls = images;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The listener is added after setCurrentItem, so the first jump fires no page-change
        // callback; the check state for the starting page is set directly here.
        updateCheckState(images.get(position).text);
        viewPager.addOnPageChangeListener(new PageChangeListener(this, 0));
    }

    /**
     * A selected path gets the main-colour background and the number from state.countOf(path); an
     * unselected path gets the empty circle and blank text.
     */
    public final void updateCheckState(String path) {
        ImageSelector state = StateHolder.state;
        if (state.selected.contains(path)) {
            countText.setBackgroundResource(R.drawable.direction_maincolor);
            int index = state.countOf(path);
            countText.setText("" + index);
        } else {
            countText.setBackgroundResource(R.drawable.quan_noselect);
            countText.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.imageFolderButton:
                    finish();
                    break;
                case R.id.imageCheckCount:
                    ImageSelector state = StateHolder.state;
                    String path = images.get(viewPager.getCurrentItem()).text;
                    // The toggle yields false only when the path is not selected and the list
                    // already holds maxCount paths. For example, with maxCount 1 and one other
                    // path chosen, 1 < 1 fails.
                    ArrayList selected = state.selected;
                    // Toggle the current image; adding fails once the selection limit is reached.
                    boolean isSelected = selected.contains(path) ? selected.remove(path)
                            : selected.size() < state.maxCount ? selected.add(path) : false;
                    // A successful add or remove redraws the indicator; a refused add leaves the
                    // selection as it was and shows the limit message with maxCount filled in.
                    if (isSelected) {
                        updateCheckState(images.get(viewPager.getCurrentItem()).text);
                    } else {
                        Toast.makeText(this, String.format(this.getString(R.string.image_selector_selected_max), state.maxCount), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.done_text:
                    // The returned intent carries no data; the selection stays in
                    // StateHolder.state.selected for the caller to read.
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
