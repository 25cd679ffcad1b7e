/*
 * Builds and drives a bottom-sheet beauty panel with five views kept in mainType: skin list (0),
 * filter list (1), makeup list (2), face-shape presets (3) and a whitening sub-list (4).
 * showBeautySetting inflates the layout once, wires four list adapters and two slider views, and
 * calls refreshViews(mainType); later calls only re-show the cached dialog. Slider moves go
 * through SJProgressBarChangedListener or the makeup bar's ISJProgress listener. Each move scales
 * the value, writes it to SJBeautySettingManager static fields and MediaSPUtil, and posts
 * MediaEvent updates on the EventBus for subscribers elsewhere. The constructor registers on the
 * bus and onDestroy must be called to unregister; mainType and the three show flags decide which
 * list a slider move is applied to.
 */
package com.dorsara;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsara.adapter.BeautyFaceAdapter;
import com.dorsara.adapter.BeautyFilterAdapter;
import com.dorsara.bytedeffect.other.model.ComposerNode;
import com.dorsara.domain.BeautyItem;
import com.dorsara.domain.MediaEvent;
import com.dorsara.entity.SJBeautyEntity;
import com.dorsara.model.BeautyModel;
import com.dorsara.model.BeautyTypeMultiple;
import com.dorsara.utils.MediaSPUtil;
import com.dorsara.utils.SJBeautyUtils;
import com.dorsara.view.BeautyProgressBar;
import com.dorsara.view.SJBeautyDialog;
import com.dorsara.view.SJBeautyDialogActionCallBack;
import com.dorsara.view.SJBeautyProgressBarLayout;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds all panel views and selection state as fields, so the adapters and flags outlive a single
 * dialog and selections carry over when the panel is rebuilt after onDestroy.
 */
public class SJBeautyManager {

    /**
     * Whitening sub-list; it is made visible only by refreshViews(4) and hidden by every other tab
     * and by the back icon.
     */
    private RecyclerView secondRecyclerView;
    /**
     * Adapter for the whitening sub-list, filled from beautyModel.getBeautyWhiteItems(); its
     * position 0 is the clear-all entry and positions 1 to 4 map to the four whitening styles in
     * the slider listener.
     */
    private BeautyFaceAdapter secondAdapter;
    /**
     * Filter list adapter; position 0 means no filter and hides the slider, and positions 1 to 10
     * each have their own stored strength.
     */
    private BeautyFilterAdapter mBeautyFilterAdapter;
    /**
     * Makeup list adapter; it reuses the filter adapter type but is filled from
     * beautyModel.getBeautyFilters(2), and position 0 means no makeup.
     */
    private BeautyFilterAdapter mBeautyMakeupAdapter;

    /**
     * Reset entry; it is visible only in the skin, face-shape and whitening views.
     */
    private LinearLayout rl_reset_beauty_face;
    private BeautyFaceAdapter beautyFaceAdapter;
    private BeautyFaceAdapter beautyFaceFeatureAdapter;
    private TextView tv_beauty_face;
    private View tv_beauty_face_line;
    private TextView tv_beauty_face_feature;
    private View tv_beauty_face_feature_line;
    private TextView tv_beauty_filter;
    private View tv_beauty_filter_line;
    private TextView tv_beauty_makeup;
    private View tv_beauty_makeup_line;

    private RecyclerView rv_beauty_face;
    private RecyclerView rv_beauty_face_feature;
    private RecyclerView rv_beauty_filter;
    private RecyclerView rv_beauty_makeup;

    /**
     * Two-slider layout used only in the makeup view: slider index 1 is makeup strength and index
     * 2 is filter strength for the selected makeup.
     */
    private SJBeautyProgressBarLayout mMakeupBarLayout;
    /**
     * Single slider shared by views 0, 1, 3 and 4; what a move changes depends on mainType when
     * the move happens.
     */
    private BeautyProgressBar beauty_bar;
    private ImageView iconBeautyBack;
    private LinearLayout layoutTitle;

    /**
     * Current view: 0 skin, 1 filter, 2 makeup, 3 face shape, 4 whitening. It survives dialog
     * rebuilds, so showBeautySetting reopens the last view, and the slider listener branches on
     * it.
     */
    private int mainType = 0;
    /**
     * When true, selecting position 1 in the skin list opens the whitening sub-list. Tab clicks
     * set it false, and the back icon sets it true.
     */
    private boolean isClickBack = true;

    /**
     * Non-null once the panel has been built; showBeautySetting then only re-shows it. onDestroy
     * clears it so the next show rebuilds the views.
     */
    private SJBeautyDialog mBeautyDialog;
    /**
     * Slider value for views 0, 3 and 4, as a fraction: item progress divided by 100 times the
     * item's mutiple.
     */
    private float mProgressBarProgress;
    /**
     * Filter strength to put back on the slider when the filter view is shown again; it is also
     * updated from the makeup item on makeup selection.
     */
    private float mProgressBarFilterProgress;

    /**
     * Makeup strength of the last selected makeup item, pushed to slider index 1.
     */
    private float mMakeupBarProgress;

    /**
     * Source of every item list and of the parameter set handed to the dismiss callback.
     */
    private BeautyModel beautyModel = new BeautyModel();
    /**
     * Makeup entry applied last; it is compared by file name to skip repeat selections and to
     * remove the previous makeup before adding a new one.
     */
    private SJBeautyEntity lastSelectMakeup;
    /**
     * Set true by any of the three list selection methods, and never set false again.
     * showBeautySetting uses it to apply a default selection only on the very first open.
     */
    private boolean ifBeautyProgressShowed = false;
    /**
     * True while a non-zero filter is selected; it tells the filter view whether to show the
     * slider, and tells makeup selection to clear the filter list.
     */
    private boolean ifFilterProgressShowed = false;
    /**
     * True while a non-zero makeup is selected; the makeup view uses it to show its two sliders,
     * and filter selection uses it to clear the makeup list.
     */
    private boolean ifMakeupProgressShowed = false;

    /**
     * Registration lets onMediaEvent receive RESET_BEAUTY; it must be paired with onDestroy or the
     * default bus keeps a reference to this manager.
     */
    public SJBeautyManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Called from showBeautySetting after mMakeupBarLayout has been looked up, because this method
     * sets the slider's maximum and listener.
     */
    private void initMakeup(Context context, View root) {
        LinearLayout bottom_view_makeup = root.findViewById(R.id.bottom_view_makeup);
        // INVISIBLE rather than GONE keeps the makeup tab's space in the bottom bar when makeup is
        // turned off.
        bottom_view_makeup.setVisibility(SJBeautyEngine.isShowMakeup ? View.VISIBLE : View.INVISIBLE);
        tv_beauty_makeup_line = root.findViewById(R.id.tv_beauty_makeup_line);
        tv_beauty_makeup = root.findViewById(R.id.tv_beauty_makeup);
        tv_beauty_makeup.setOnClickListener(new SJBeautyClickListener());
        rv_beauty_makeup = root.findViewById(R.id.rv_beauty_makeup);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The adapter is made only once, so lastSelectMakeup takes the new adapter's initial
        // selection and the default position is applied only then; rebuilding the panel keeps the
        // user's makeup choice.
        boolean isFirst = false;
        if (mBeautyMakeupAdapter == null) {
            mBeautyMakeupAdapter = new BeautyFilterAdapter(context, beautyModel.getBeautyFilters(2));
            lastSelectMakeup = mBeautyMakeupAdapter.getSelectedData();
            isFirst = true;
        }
        // Reloads the list from the model on every rebuild, even when the adapter was just created
        // with the same data.
        mBeautyMakeupAdapter.setData(beautyModel.getBeautyFilters(2));
        rv_beauty_makeup.setAdapter(mBeautyMakeupAdapter);
        rv_beauty_makeup.setLayoutManager(linearLayoutManager);
        mBeautyMakeupAdapter.setCallBack(new BeautyCallBack() {
            @Override
            public void onItemSelected(int position) {
                selectMakeupPosition(position);
            }
        });
        // Position 2 is the first-open default, and only for a newly created adapter.
        if (isFirst) {
            mBeautyMakeupAdapter.selectDefaultPos(2);
        }

        //设置ProgressBar进度条滑动变化的监听
        mMakeupBarLayout.setMaxProgress(100);
        // Stores each move both in a per-style SJBeautySettingManager field and in MediaSPUtil,
        // then on the selected entity so the sliders can be restored. pos picks which of three
        // per-style values is written; any other pos writes nothing there but still posts the
        // event.
        mMakeupBarLayout.setChangedListener(new ISJProgress() {
            @Override
            public void onProgressChanged(int index, int pos, float progress) {
                // Stays empty when pos is outside 1 to 3, and the event is then posted with an
                // empty key.
                String fileName = "";
                switch (index) {
                    case 1:
                        switch (pos) {
                            case 1:
                                SJBeautySettingManager.mMakeupBaiXi = progress;
                                MediaSPUtil.saveMakeupBaiXi(progress);
                                fileName = "Makeup_ALL";
                                break;
                            case 2:
                                SJBeautySettingManager.mMakeupTianMei = progress;
                                MediaSPUtil.saveMakeupTianMei(progress);
                                fileName = "Makeup_ALL";
                                break;
                            case 3:
                                SJBeautySettingManager.mMakeupYuanQi = progress;
                                MediaSPUtil.saveMakeupYuanQi(progress);
                                fileName = "Makeup_ALL";
                                break;
                        }

                        // The event carries the selected makeup's file name, the "Makeup_ALL" key
                        // and the raw slider value; index 2 below posts the same shape with
                        // "Filter_ALL".
                        MediaEvent mediaEvent = new MediaEvent(MediaEvent.Type.BEAUTY_MAKEUP, mBeautyMakeupAdapter.getSelectedData().getFileName(), fileName, progress);
                        EventBus.getDefault().post(mediaEvent);
                        // Storing the value on the entity is what refreshViews(2) and
                        // selectMakeupPosition read back later.
                        mBeautyMakeupAdapter.getSelectedData().setMakeupProgress(progress);
                        break;
                    case 2:
                        switch (pos) {
                            case 1:
                                SJBeautySettingManager.mFilterBaixi = progress;
                                MediaSPUtil.saveFilterBaiXi(progress);
                                fileName = "Filter_ALL";
                                break;
                            case 2:
                                SJBeautySettingManager.mFilterTianMei = progress;
                                MediaSPUtil.savefilterTianMei(progress);
                                fileName = "Filter_ALL";
                                break;
                            case 3:
                                SJBeautySettingManager.mFilterYuanQi = progress;
                                MediaSPUtil.savefilterYuanQi(progress);
                                fileName = "Filter_ALL";
                                break;
                        }
                        // Posted with the BEAUTY_MAKEUP type, not BEAUTY_FILTER_VALUE, because
                        // this filter strength belongs to the selected makeup entry.
                        EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_MAKEUP, mBeautyMakeupAdapter.getSelectedData().getFileName(), fileName, progress));
                        mBeautyMakeupAdapter.getSelectedData().setFilterProgress(progress);
                        break;
                }
            }
        });

    }

    /**
     * Sets all four tab labels to the normal color; each tab branch of refreshViews then
     * highlights its own label, so this call must come before that one.
     */
    private void refreshBottomTvColor() {
        tv_beauty_face.setTextColor(SJBeautyEngine.getInstance().getApplication().getResources().getColor(R.color.beauty_bottom_text_normal));
        tv_beauty_filter.setTextColor(SJBeautyEngine.getInstance().getApplication().getResources().getColor(R.color.beauty_bottom_text_normal));
        tv_beauty_makeup.setTextColor(SJBeautyEngine.getInstance().getApplication().getResources().getColor(R.color.beauty_bottom_text_normal));
        tv_beauty_face_feature.setTextColor(SJBeautyEngine.getInstance().getApplication().getResources().getColor(R.color.beauty_bottom_text_normal));
    }



    /**
     * Only posts SHOW_RESET_DIALOG; whatever shows the dialog subscribes elsewhere.
     */
    private void resetBeautyValues() {
        EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.SHOW_RESET_DIALOG));
    }


    /**
     * Sets the slider range from the item. Example: mutiple 1.5 and progress 75 give max 150 and
     * fraction 75 / 150 = 0.5. The value is pushed only in view 0, but the slider is made visible
     * in any view.
     */
    private void selectBeautyFace(int position) {
        beautyFaceAdapter.setSelectedPosition(position);
        BeautyItem beautyItem = beautyFaceAdapter.getData().get(position);
        beauty_bar.setMaxProgress((int) (100 * beautyItem.mutiple));
        beauty_bar.setNegativeable(beautyItem.isTwoWaySliding());
        ifBeautyProgressShowed = true;
        beauty_bar.setVisibility(View.VISIBLE);
        // The 1.0f factor forces float division, so an int progress of 75 over 150 gives 0.5
        // rather than 0.
        mProgressBarProgress = beautyItem.getProgress() * 1.0f / (100 * beautyItem.mutiple);
        if (mainType == 0) {
            beauty_bar.setProgress(mProgressBarProgress);
        }
        //选中第二项时进入美白二级列表，显示返回按钮并隐藏title
        if (position == 1 && isClickBack) {
            iconBeautyBack.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.INVISIBLE);
            mainType = 4;
            refreshViews(4);
        }
    }

    /**
     * Always records the selection and the fraction, but touches the slider only in view 3, so the
     * reset paths can call it from any view without moving a slider that belongs to another view.
     */
    private void selectBeautyFaceFeature(int position) {
        beautyFaceFeatureAdapter.setSelectedPosition(position);
        BeautyItem beautyItem = beautyFaceFeatureAdapter.getData().get(position);
        mProgressBarProgress = beautyItem.getProgress() * 1.0f / (100 * beautyItem.mutiple);
        ifBeautyProgressShowed = true;
        if (mainType == 3) {
            beauty_bar.setMaxProgress((int) (100 * beautyItem.mutiple));
            beauty_bar.setNegativeable(beautyItem.isTwoWaySliding());
            // Position 0 is the clear-all entry, which has no strength to adjust.
            if (position == 0) {
                beauty_bar.setVisibility(View.GONE);
            } else {
                beauty_bar.setVisibility(View.VISIBLE);
            }
            beauty_bar.setProgress(mProgressBarProgress, true);
        }
    }

    /**
     * Same pattern as selectBeautyFaceFeature, for the whitening sub-list and view 4.
     */
    private void selectSecond(int position) {
        secondAdapter.setSelectedPosition(position);
        BeautyItem beautyItem = secondAdapter.getData().get(position);
        mProgressBarProgress = beautyItem.getProgress() * 1.0f / (100 * beautyItem.mutiple);
        ifBeautyProgressShowed = true;
        if (mainType == 4) {
            beauty_bar.setMaxProgress((int) (100 * beautyItem.mutiple));
            beauty_bar.setNegativeable(beautyItem.isTwoWaySliding());
            if (position == 0) {
                beauty_bar.setVisibility(View.GONE);
            } else {
                beauty_bar.setVisibility(View.VISIBLE);
            }
            beauty_bar.setProgress(mProgressBarProgress, true);
        }
    }


    /**
     * Clears one category only when it is the view in front, so a stale callback from a hidden
     * list does nothing. After clearing the saved values, it reloads the list, selects entry 0
     * (which hides the slider) and posts zero values to the effect side.
     */
    private void selectBeautyFaceNone(List<BeautyItem> beautyItems, int curClass) {
        if (mainType == curClass) {
            //清空当前分类并恢复默认值
            MediaSPUtil.saveCurClassClear(curClass);

            // Curclass 3 zeroes all three face-shape presets, not only the selected one, because
            // more than one can hold a value.
            if (curClass == 3) {
                beautyFaceFeatureAdapter.refreshData(beautyModel.getBeautyFaceFeatureItems());
                selectBeautyFaceFeature(0);
                //美型还原
                ComposerNode girlNode = new ComposerNode("reshape_v8_lite", "Face_ALL_girl", 0);
                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, girlNode));
                ComposerNode boyNode = new ComposerNode("reshape_v8_lite", "Face_ALL_boy", 0);
                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, boyNode));
                ComposerNode natureNode = new ComposerNode("reshape_v8_lite", "Face_ALL_nature", 0);
                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, natureNode));
            } else if (curClass == 4) {
                // updateBeautyMeibai with a name matching none of its four whitening nodes posts 0
                // to all four.
                secondAdapter.refreshData(beautyModel.getBeautyWhiteItems());
                selectSecond(0);
                //美白还原
                updateBeautyMeibai("node", 0.0);

            }
        }
    }

    /**
     * Called on a tap and from refreshViews(1), so it re-posts the filter name each time the
     * filter view is shown. The slider always has range 0 to 100 here and no negative side. The
     * item's filter progress goes back to the slider in the units the listener stored it in.
     */
    private void selectFilterPosition(int position) {
        SJBeautyEntity item = mBeautyFilterAdapter.getData().get(position);
        beauty_bar.setMaxProgress(100);
        beauty_bar.setNegativeable(false);
        //滤镜
        if (position == 0) {
            ifFilterProgressShowed = false;
            beauty_bar.setVisibility(View.GONE);
        } else {
            ifFilterProgressShowed = true;
            beauty_bar.setVisibility(View.VISIBLE);
            mProgressBarFilterProgress = item.getFilterProgress();
            // A non-zero filter and a makeup are exclusive, so choosing a filter while a makeup
            // slider is active resets the makeup list to entry 0.
            if (ifMakeupProgressShowed) {
                mBeautyMakeupAdapter.setClickPosition(0);
            }
        }

        // Runs for position 0 too, so the stored name and level become those of the no-filter
        // entry.
        beauty_bar.setProgress(item.getFilterProgress());
        SJBeautySettingManager.mFilterName = item.getFileName();
        SJBeautySettingManager.mFaceBeautyFilterLevel = item.getFilterProgress();
        MediaSPUtil.saveFilterName(item.getFileName());
        MediaSPUtil.saveFilterLevel(item.getFilterProgress());
        EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_FILTER_NAME, item.getFileName(), item.getFilterProgress()));
    }

    /**
     * Returns early when the file name equals the last applied one, so a repeat tap does nothing.
     * This is also why refreshViews(2) sets the two sliders itself before calling this.
     * lastSelectMakeup and its file name must be non-null for the equals call.
     */
    private void selectMakeupPosition(int position) {
        SJBeautyEntity item = mBeautyMakeupAdapter.getData().get(position);
        if (lastSelectMakeup.getFileName().equals(item.getFileName())) {
            return;
        }
        // Gives the two-slider layout the list position of the makeup being edited.
        mMakeupBarLayout.setIndex(position);
        //美妆
        if (position != 0) {
            // Removal is skipped when the previous entry has an empty or null file name, so no
            // event carries a blank name.
            if (!TextUtils.isEmpty(lastSelectMakeup.getFileName())) {
                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.REMOVE_BEAUTY_MAKEUP, lastSelectMakeup.getFileName()));
            }
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.ADD_BEAUTY_MAKEUP, item.getFileName()));
            mMakeupBarLayout.setVisibility(View.VISIBLE);
            ifMakeupProgressShowed = true;
            // Mirror of the filter-side rule: a new makeup clears an active filter selection.
            if (ifFilterProgressShowed) {
                mBeautyFilterAdapter.setClickPosition(0);
            }
        } else {
            if (!TextUtils.isEmpty(lastSelectMakeup.getFileName())) {
                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.REMOVE_BEAUTY_MAKEUP, lastSelectMakeup.getFileName()));
            }
            mMakeupBarLayout.setVisibility(View.GONE);
            ifMakeupProgressShowed = false;
        }
        // The name is stored for entry 0 as well, so settings and preferences always match the
        // list selection.
        SJBeautySettingManager.mMakeupName = item.getFileName();
        MediaSPUtil.saveMakeupName(item.getFileName());
        lastSelectMakeup = item;

        // Restores both sliders from the entity, so each makeup keeps its own makeup and filter
        // strengths.
        mMakeupBarProgress = item.getMakeupProgress();
        mProgressBarFilterProgress = item.getFilterProgress();
        mMakeupBarLayout.setFileName(item.getFileName());
        mMakeupBarLayout.setProgress(1, mMakeupBarProgress);
        mMakeupBarLayout.setProgress(2, mProgressBarFilterProgress);
        // Both strengths are re-posted after the add event, filter first and makeup second, so the
        // new makeup starts at its own remembered values.
        EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_MAKEUP, item.getFileName(), "Filter_ALL", item.getFilterProgress()));
        EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_MAKEUP, item.getFileName(), "Makeup_ALL", item.getMakeupProgress()));
    }

    /**
     * Does not dismiss the dialog; it drops the reference so the next showBeautySetting builds new
     * views, while adapters and selections stay in their fields.
     */
    public void onDestroy() {
        mBeautyDialog = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes adapters and views. The adapters are created in
     * showBeautySetting, so RESET_BEAUTY expects the panel to have been built. Each list is
     * reloaded and its current position re-selected; the select methods move the slider only for
     * the view in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaEvent(MediaEvent event) {
        switch (event.getType()) {
            case RESET_BEAUTY:
                SJBeautySettingManager.resetDefaultItems();
                beautyFaceAdapter.refreshData(beautyModel.getBeautyItems());
                selectBeautyFace(beautyFaceAdapter.getSelectedPosition());

                beautyFaceFeatureAdapter.refreshData(beautyModel.getBeautyFaceFeatureItems());
                selectBeautyFaceFeature(beautyFaceFeatureAdapter.getSelectedPosition());

                secondAdapter.refreshData(beautyModel.getBeautyWhiteItems());
                selectSecond(secondAdapter.getSelectedPosition());
                break;
        }
    }

    /**
     * Shows the list and slider for the given view, sets mainType and highlights its label; any
     * index outside 0 to 4 changes nothing. Tab clicks clear isClickBack before calling this, so
     * case 0 re-selecting position 1 does not branch into the whitening list.
     */
    public void refreshViews(int index) {
        switch (index) {
            case 0: // 美肤
                mainType = 0;
                rv_beauty_face_feature.setVisibility(View.GONE);
                rv_beauty_face.setVisibility(View.VISIBLE);
                rl_reset_beauty_face.setVisibility(View.VISIBLE);
                rv_beauty_filter.setVisibility(View.GONE);
                rv_beauty_makeup.setVisibility(View.GONE);
                mMakeupBarLayout.setVisibility(View.GONE);
                // The skin slider is re-synced through selectBeautyFace, which also makes the
                // slider visible.
                selectBeautyFace(beautyFaceAdapter.getSelectedPosition());
                refreshBottomTvColor();
                tv_beauty_face.setTextColor(SJBeautyEngine.getInstance().getApplication().getResources().getColor(R.color.beauty_bottom_text_light));
                iconBeautyBack.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.VISIBLE);
                secondRecyclerView.setVisibility(View.GONE);
                break;
            case 1://滤镜
                rv_beauty_face_feature.setVisibility(View.GONE);
                rv_beauty_face.setVisibility(View.GONE);
                rl_reset_beauty_face.setVisibility(View.GONE);
                rv_beauty_makeup.setVisibility(View.GONE);
                mMakeupBarLayout.setVisibility(View.GONE);
                rv_beauty_filter.setVisibility(View.VISIBLE);
                // The shared slider keeps the last filter strength, so a return to this view shows
                // it only if a non-zero filter is selected.
                if (ifFilterProgressShowed) {
                    beauty_bar.setVisibility(View.VISIBLE);
                    beauty_bar.setProgress(mProgressBarFilterProgress);
                } else {
                    beauty_bar.setVisibility(View.GONE);
                }
                mainType = 1;
                refreshBottomTvColor();
                tv_beauty_filter.setTextColor(SJBeautyEngine.getInstance().getApplication().getResources().getColor(R.color.beauty_bottom_text_light));
                iconBeautyBack.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.VISIBLE);
                secondRecyclerView.setVisibility(View.GONE);
                // Run last so the filter name and level are stored and posted again for the
                // current selection.
                selectFilterPosition(mBeautyFilterAdapter.getSelectedPosition());
                break;
            case 2://美妆
                rv_beauty_face_feature.setVisibility(View.GONE);
                rv_beauty_face.setVisibility(View.GONE);
                // The shared slider is always hidden here; makeup uses its own two-slider layout.
                beauty_bar.setVisibility(View.GONE);
                rl_reset_beauty_face.setVisibility(View.GONE);
                rv_beauty_filter.setVisibility(View.GONE);
                rv_beauty_makeup.setVisibility(View.VISIBLE);
                if (ifMakeupProgressShowed) {
                    mMakeupBarLayout.setVisibility(View.VISIBLE);
                    // The sliders are set here directly because selectMakeupPosition returns early
                    // when the selection has not changed.
                    mMakeupBarLayout.setProgress(1, mBeautyMakeupAdapter.getSelectedData().getMakeupProgress());
                    mMakeupBarLayout.setProgress(2, mBeautyMakeupAdapter.getSelectedData().getFilterProgress());
                } else {
                    mMakeupBarLayout.setVisibility(View.GONE);
                }
                mainType = 2;
                refreshBottomTvColor();
                tv_beauty_makeup.setTextColor(SJBeautyEngine.getInstance().getApplication().getResources().getColor(R.color.beauty_bottom_text_light));
                iconBeautyBack.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.VISIBLE);
                secondRecyclerView.setVisibility(View.GONE);
                selectMakeupPosition(mBeautyMakeupAdapter.getSelectedPosition());
                break;
            case 3://美型
                mainType = 3;
                rv_beauty_face_feature.setVisibility(View.VISIBLE);
                rl_reset_beauty_face.setVisibility(View.VISIBLE);
                rv_beauty_face.setVisibility(View.GONE);
                rv_beauty_filter.setVisibility(View.GONE);
                rv_beauty_makeup.setVisibility(View.GONE);
                mMakeupBarLayout.setVisibility(View.GONE);
                selectBeautyFaceFeature(beautyFaceFeatureAdapter.getSelectedPosition());
                refreshBottomTvColor();
                tv_beauty_face_feature.setTextColor(SJBeautyEngine.getInstance().getApplication().getResources().getColor(R.color.beauty_bottom_text_light));
                iconBeautyBack.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.VISIBLE);
                secondRecyclerView.setVisibility(View.GONE);
                break;
            case 4: // 美白
                // The label colors and underlines are left as they were, so the skin tab stays
                // highlighted while the sub-list is open.
                mainType = 4;
                rv_beauty_face_feature.setVisibility(View.GONE);
                rl_reset_beauty_face.setVisibility(View.VISIBLE);
                rv_beauty_face.setVisibility(View.GONE);
                rv_beauty_filter.setVisibility(View.GONE);
                rv_beauty_makeup.setVisibility(View.GONE);
                mMakeupBarLayout.setVisibility(View.GONE);
                selectSecond(secondAdapter.getSelectedPosition());
                iconBeautyBack.setVisibility(View.VISIBLE);
                layoutTitle.setVisibility(View.INVISIBLE);
                secondRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置美颜主题色
     */
    public void setBeautyThemeColor(String themeColor) {
        // An empty or null color keeps the current SJBeautySettingManager.mRingColor.
        if (!TextUtils.isEmpty(themeColor))
            SJBeautySettingManager.mRingColor = themeColor;
    }

    /**
     * 美颜面板
     */
    public void showBeautySetting(final Context mContext, IBeautyDialogCallback callback) {
        // A later call re-shows the cached dialog and returns, so its context and callback are not
        // used and the first dismiss listener stays in place.
        if (mBeautyDialog != null) {
            mBeautyDialog.showDialog();
            return;
        }

        // Inflated with no parent; the dialog supplies the container in showCustomDialog.
        View root = View.inflate(mContext, R.layout.layout_sj_beauty_dialog, null);
        // Both sliders are looked up before initMakeup, which configures mMakeupBarLayout.
        mMakeupBarLayout = root.findViewById(R.id.makeupProgressbar);
        beauty_bar = root.findViewById(R.id.beauty_bar);
        beauty_bar.setOnProgressChangedListener(new SJProgressBarChangedListener());

        iconBeautyBack = root.findViewById(R.id.icon_beauty_back);
        iconBeautyBack.setOnClickListener(new SJBeautyClickListener());

        layoutTitle = root.findViewById(R.id.layout_title);
        secondRecyclerView = root.findViewById(R.id.second_recycler_view);
        rv_beauty_face = root.findViewById(R.id.rv_beauty_face);
        rl_reset_beauty_face = root.findViewById(R.id.rl_reset_beauty_face);
        tv_beauty_face = root.findViewById(R.id.tv_beauty_face);
        tv_beauty_face_line = root.findViewById(R.id.tv_beauty_face_line);
        rv_beauty_face_feature = root.findViewById(R.id.rv_beauty_face_feature);
        tv_beauty_face_feature = root.findViewById(R.id.tv_beauty_face_feature);
        tv_beauty_face_feature_line = root.findViewById(R.id.tv_beauty_face_feature_line);
        rv_beauty_filter = root.findViewById(R.id.rv_beauty_filter);
        tv_beauty_filter = root.findViewById(R.id.tv_beauty_filter);
        tv_beauty_filter_line = root.findViewById(R.id.tv_beauty_filter_line);
        initMakeup(mContext, root);

        tv_beauty_face_feature.setOnClickListener(new SJBeautyClickListener());
        tv_beauty_face.setOnClickListener(new SJBeautyClickListener());
        tv_beauty_filter.setOnClickListener(new SJBeautyClickListener());
        root.findViewById(R.id.tv_beauty_close).setOnClickListener(new SJBeautyClickListener());

        // 美肤
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Adapters are created once and kept, so a rebuilt panel keeps each list's selection;
        // setData still reloads the items from the model.
        if (beautyFaceAdapter == null)
            beautyFaceAdapter = new BeautyFaceAdapter(mContext, beautyModel.getBeautyItems());
        beautyFaceAdapter.setData(beautyModel.getBeautyItems());
        rv_beauty_face.setAdapter(beautyFaceAdapter);
        rv_beauty_face.setLayoutManager(linearLayoutManager);
        // getSelectedPosition is read before selectBeautyFace changes it, so isClickBack is turned
        // on only when the selection before this tap was position 1.
        beautyFaceAdapter.setCallBack(new BeautyCallBack() {
            @Override
            public void onItemSelected(int position) {
                if (beautyFaceAdapter.getSelectedPosition() == 1) {
                    isClickBack = true;
                }
                selectBeautyFace(position);
            }
        });
        // The confirmed reset repeats the RESET_BEAUTY steps: restore defaults, then reload and
        // re-select each of the three lists.
        rl_reset_beauty_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SJBeautyUtils.showResetBeautyDialog(mContext, new SJBeautyDialogActionCallBack() {
                    @Override
                    public void userAction(boolean isConfirm) {
                        if (isConfirm) {
                            SJBeautySettingManager.resetDefaultItems();
                            beautyFaceAdapter.refreshData(beautyModel.getBeautyItems());
                            selectBeautyFace(beautyFaceAdapter.getSelectedPosition());

                            beautyFaceFeatureAdapter.refreshData(beautyModel.getBeautyFaceFeatureItems());
                            selectBeautyFaceFeature(beautyFaceFeatureAdapter.getSelectedPosition());

                            secondAdapter.refreshData(beautyModel.getBeautyWhiteItems());
                            selectSecond(secondAdapter.getSelectedPosition());
                        }
                    }
                });
            }
        });
        // 美型
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (beautyFaceFeatureAdapter == null)
            beautyFaceFeatureAdapter = new BeautyFaceAdapter(mContext, beautyModel.getBeautyFaceFeatureItems());
        beautyFaceFeatureAdapter.setData(beautyModel.getBeautyFaceFeatureItems());
        rv_beauty_face_feature.setAdapter(beautyFaceFeatureAdapter);
        rv_beauty_face_feature.setLayoutManager(linearLayoutManager);
        // Entry 0 clears the whole face-shape category; other entries select a preset for the
        // slider.
        beautyFaceFeatureAdapter.setCallBack(new BeautyCallBack() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    selectBeautyFaceNone(beautyFaceFeatureAdapter.getData(), 3);
                } else {
                    selectBeautyFaceFeature(position);
                }
            }
        });

        //美白
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (secondAdapter == null)
            secondAdapter = new BeautyFaceAdapter(mContext, beautyModel.getBeautyWhiteItems());
        secondAdapter.setData(beautyModel.getBeautyWhiteItems());
        secondRecyclerView.setAdapter(secondAdapter);
        secondRecyclerView.setLayoutManager(linearLayoutManager);
        // Entry 0 clears every whitening style; other entries select a style for the slider.
        secondAdapter.setCallBack(new BeautyCallBack() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    selectBeautyFaceNone(secondAdapter.getData(), 4);
                } else {
                    selectSecond(position);
                }
            }
        });
        // 滤镜
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The filter default, position 1, is applied only when the adapter is first created, like
        // the makeup default.
        boolean isFirst = false;
        if (mBeautyFilterAdapter == null) {
            mBeautyFilterAdapter = new BeautyFilterAdapter(mContext, beautyModel.getBeautyFilters());
            isFirst = true;
        }
        mBeautyFilterAdapter.setData(beautyModel.getBeautyFilters());
        rv_beauty_filter.setAdapter(mBeautyFilterAdapter);
        rv_beauty_filter.setLayoutManager(linearLayoutManager);
        mBeautyFilterAdapter.setCallBack(new BeautyCallBack() {
            @Override
            public void onItemSelected(int position) {
                selectFilterPosition(position);
            }
        });

        if (isFirst) {
            mBeautyFilterAdapter.selectDefaultPos(1);
        }

        // 记录美颜美肤默认选中项
        if (mainType == 1) {
            // Each branch sets the title row and the matching tab underline, and loads that view's
            // slider value from the selected item. A position of -1 means nothing is selected and
            // leaves the old value.
            iconBeautyBack.setVisibility(View.GONE);
            layoutTitle.setVisibility(View.VISIBLE);
            tv_beauty_face_feature_line.setVisibility(View.GONE);
            tv_beauty_face_line.setVisibility(View.GONE);
            tv_beauty_filter_line.setVisibility(View.VISIBLE);
            tv_beauty_makeup_line.setVisibility(View.GONE);

            int position = mBeautyFilterAdapter.getSelectedPosition();
            if (position != -1) {
                mProgressBarFilterProgress = mBeautyFilterAdapter.getData().get(position).getFilterProgress();
            }
        } else if (mainType == 0) {
            iconBeautyBack.setVisibility(View.GONE);
            layoutTitle.setVisibility(View.VISIBLE);
            tv_beauty_face_feature_line.setVisibility(View.GONE);
            tv_beauty_filter_line.setVisibility(View.GONE);
            tv_beauty_makeup_line.setVisibility(View.GONE);
            tv_beauty_face_line.setVisibility(View.VISIBLE);
            int position = beautyFaceAdapter.getSelectedPosition();
            if (position != -1) {
                BeautyItem beautyItem = beautyFaceAdapter.getData().get(position);
                // Example: an item with progress 40 and mutiple 2 gives 40 / 200 = 0.2 as the
                // slider fraction.
                mProgressBarProgress = beautyItem.getProgress() * 1.0f / (100 * beautyItem.mutiple);
            }
        } else if (mainType == 3) {
            iconBeautyBack.setVisibility(View.GONE);
            layoutTitle.setVisibility(View.VISIBLE);
            tv_beauty_filter_line.setVisibility(View.GONE);
            tv_beauty_makeup_line.setVisibility(View.GONE);
            tv_beauty_face_line.setVisibility(View.GONE);
            tv_beauty_face_feature_line.setVisibility(View.VISIBLE);
            int position = beautyFaceFeatureAdapter.getSelectedPosition();
            if (position != -1) {
                BeautyItem beautyItem = beautyFaceFeatureAdapter.getData().get(position);
                mProgressBarProgress = beautyItem.getProgress() * 1.0f / (100 * beautyItem.mutiple);
            }
        } else if (mainType == 4) {
            // View 4 only swaps the title for the back icon; underlines are left as they were.
            layoutTitle.setVisibility(View.INVISIBLE);
            iconBeautyBack.setVisibility(View.VISIBLE);
            int position = secondAdapter.getSelectedPosition();
            if (position != -1) {
                BeautyItem beautyItem = secondAdapter.getData().get(position);
                mProgressBarProgress = beautyItem.getProgress() * 1.0f / (100 * beautyItem.mutiple);
            }
        } else {
            // Covers mainType 2 and any value outside 0 to 4.
            iconBeautyBack.setVisibility(View.GONE);
            layoutTitle.setVisibility(View.VISIBLE);
            tv_beauty_face_feature_line.setVisibility(View.GONE);
            tv_beauty_filter_line.setVisibility(View.GONE);
            tv_beauty_makeup_line.setVisibility(View.VISIBLE);
            tv_beauty_face_line.setVisibility(View.GONE);

            int position = mBeautyMakeupAdapter.getSelectedPosition();
            if (position != -1) {
                // The 1f factor only turns the stored makeup and filter strengths into floats for
                // the fields.
                mMakeupBarProgress = mBeautyMakeupAdapter.getData().get(position).getMakeupProgress() * 1f;
                mProgressBarFilterProgress = mBeautyMakeupAdapter.getData().get(position).getFilterProgress() * 1f;
            }
        }

        // ifBeautyProgressShowed is shared by the three lists and set by any of them. These
        // defaults (skin 0, face-shape 1, whitening 1) therefore apply only if no list has been
        // selected yet. Face-shape and whitening start at 1 because their 0 is the clear entry.
        if (mainType == 0 && !ifBeautyProgressShowed) {
            selectBeautyFace(0);
        }

        if (mainType == 3 && !ifBeautyProgressShowed) {
            selectBeautyFaceFeature(1);
        }

        if (mainType == 4 && !ifBeautyProgressShowed) {
            selectSecond(1);
        }


        // Views are put in their final state before the dialog is created and shown.
        refreshViews(mainType);

        // Shown at the bottom, full width and wrap-content height, with the panel theme; the other
        // two numeric arguments are passed as given.
        mBeautyDialog = new SJBeautyDialog();
        mBeautyDialog.showCustomDialog(mContext, root, 1.0f, Gravity.BOTTOM, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0, R.style.Theme_sjBeautySettingDialog);
        if (callback != null) {
            // getBeautyParams is called when the dialog closes, so the callback gets the values as
            // edited during this session.
            mBeautyDialog.setOnDismissListener(dialog -> {
                callback.dialogDismiss(beautyModel.getBeautyParams());
            });
        }
    }


    /**
     * Turns user slider moves into stored settings and posted effect nodes, branching on mainType.
     * Non-user changes are ignored, so the setProgress calls in the select methods do not save or
     * post again. Value path: slider progress times SJBeautyEngine.progressMultiple, times the
     * item type's multiple.
     */
    public class SJProgressBarChangedListener implements BeautyProgressBar.OnProgressChangedListener {

        @Override
        public void onProgressChanged(BeautyProgressBar progressBar, float progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            ComposerNode node = null;
            // Base value for views 0, 3 and 4. Filter replaces it with the raw progress, and
            // whitening computes it again.
            double progressInt = (double) progress * SJBeautyEngine.progressMultiple;
            switch (mainType) {
                case 0:// 美颜
                    mProgressBarProgress = progress;
                    String type = "";
                    String bundleName = "";
                    // Skin positions map to effect nodes; position 1 (whitening entry) and any
                    // unmatched position keep multiple 1 and empty names, and a node is still
                    // posted.
                    int position = beautyFaceAdapter.getSelectedPosition();
                    if (position == -1) {
                        return;
                    }
                    // Example: progress 0.5 and type multiple 1.2 give an item progress of
                    // (int)(1.2 * 100 * 0.5) = 60. selectBeautyFace later gives 60 / (100 *
                    // mutiple), which is 0.5 again when the item's mutiple is also 1.2.
                    float mutipleType = 1f;
                    switch (position) {
                        case 0:// 磨皮
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_SKINING);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mFaceBeautyBlurLevel = progressInt;
                            MediaSPUtil.saveBeautyBlur(progressInt);
                            bundleName = "beauty_Android_lite";
                            type = "smooth";
                            break;
                        case 2:// 清晰
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_CLEAR);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mClear = progressInt;
                            MediaSPUtil.saveBeautyClear(progressInt);
                            bundleName = "whiten_clear_Android_lite";
                            type = "clear";
                            break;
                        case 3:// 瘦脸470
                            bundleName = "reshape_lite";
                            type = "Internal_Deform_Overall";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_THIN_FACE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mFaceBeautyCheekThin470 = progressInt;
                            MediaSPUtil.saveBeautyFace470(progressInt);
                            break;
                        case 4://小脸
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_Face";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_SMALL_FACE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mFaceBeautyCheekLittle = progressInt;
                            MediaSPUtil.saveBeautyFaceLittle(progressInt);
                            break;
                        case 5:// 窄脸
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_CutFace";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_NARROW_FACE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mFaceBeautyCheekNarrow = progressInt;
                            MediaSPUtil.saveBeautyFaceNarrow(progressInt);
                            break;
                        case 6:// 颧骨
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_Zoom_Cheekbone";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_THIN_CHEEKBONES);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mQuanGu = progressInt;
                            MediaSPUtil.saveBeautyQuanGu(progressInt);
                            break;
                        case 7:// 瘦颚骨
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_Zoom_Jawbone";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_THIN_MANDIBLE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mHeGu = progressInt;
                            MediaSPUtil.saveBeautyHeGu(progressInt);
                            break;
                        case 8:// 下巴
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_Chin";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_JAW);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mChinLevel = progressInt;
                            MediaSPUtil.saveSmallChinLevel(progressInt);
                            break;
                        case 9:// 额头
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_Forehead";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_HAIRLINE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mForeheadLevel = progressInt;
                            MediaSPUtil.saveSmallForeHeadLevel(progressInt);
                            break;
                        case 10://大眼
                            bundleName = "reshape_lite_eye_size";
                            type = "Internal_Deform_Eye";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_BIG_EYES);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mFaceBeautyEnlargeEye = progressInt;
                            MediaSPUtil.saveBeautyEye(progressInt);
                            break;
                        case 11://眼距
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Eye_Spacing";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_EYE_DISTANCE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mYanJu = progressInt;
                            MediaSPUtil.saveYanJu(progressInt);
                            break;
                        case 12: // 眼睛移动
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_Eye_Move";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_EYE_MOVEMENT);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mEyeMove = progressInt;
                            MediaSPUtil.saveEyeMove(progressInt);
                            break;
                        case 13: // 眼睛角度
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_RotateEye";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_EYE_ANGLE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mEyeCorner = progressInt;
                            MediaSPUtil.saveEyeCorner(progressInt);
                            break;
                        case 14: // 亮眼
                            bundleName = "beauty_Android_lite";
                            type = "BEF_BEAUTY_BRIGHTEN_EYE";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_DAZZLING);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mBrightEyesLevel = progressInt;
                            MediaSPUtil.saveBrightEye(progressInt);
                            break;
                        case 15://去黑眼圈
                            bundleName = "beauty_Android_lite";
                            type = "BEF_BEAUTY_REMOVE_POUCH";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_DARK_CIRCLES);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mBlackEyeLevel = progressInt;
                            MediaSPUtil.saveBlackEyeLevel(progressInt);
                            break;
                        case 16:// 鼻子
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_Nose";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_NOSE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mThinNoseLevel = progressInt;
                            MediaSPUtil.saveSmallNoseLevel(progressInt);
                            break;
                        case 17:// 长鼻子
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_MovNose";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_NOSE_LENGTH);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mLongNoseLevel = progressInt;
                            MediaSPUtil.saveLongNoseLevel(progressInt);
                            break;
                        case 18:// 嘴型
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_ZoomMouth";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_MOUTH_SIZE);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mMouthShape = progressInt;
                            MediaSPUtil.saveSmallMouthLevel(progressInt);
                            break;
                        case 19: //笑容
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_MouthCorner";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_MOUTH_CORNER);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mSmile = progressInt;
                            MediaSPUtil.saveSmile(progressInt);
                            break;
                        case 20: //亮牙
                            bundleName = "whiten_teeth_Android_lite";
                            type = "BEF_BEAUTY_WHITEN_TEETH";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITE_TOOTH);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mBeautyTeethLevel = progressInt;
                            MediaSPUtil.saveBrightTeeth(progressInt);
                            break;
                        case 21: //法令纹
                            bundleName = "beauty_Android_lite";
                            type = "BEF_BEAUTY_SMILES_FOLDS";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_NASOLABIAL);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mFaLingWenLevel = progressInt;
                            MediaSPUtil.saveFaLingWenLevel(progressInt);
                            break;
                        case 22: //人中
                            bundleName = "reshape_v8_lite";
                            type = "Internal_Deform_MovMouth";
                            mutipleType = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_PHILTRUM);
                            progressInt *= mutipleType;
                            SJBeautySettingManager.mRenZhong = progressInt;
                            MediaSPUtil.saveRenZhong(progressInt);
                            break;
                    }
                    // One node per move, naming the effect bundle, the parameter key and the
                    // scaled strength.
                    node = new ComposerNode(bundleName, type, progressInt);
                    EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
                    // The int cast truncates, so repeated small moves can lose a fraction of a
                    // percent in the stored item progress.
                    beautyFaceAdapter.getData().get(beautyFaceAdapter.getSelectedPosition()).setProgress((int) (mutipleType * 100 * progress));
                    break;
                case 1:// 滤镜
                    if (mBeautyFilterAdapter.getSelectedPosition() == -1) {
                        return;
                    }
                    // Filter strengths use the raw slider value with no multiple. Positions 1 to
                    // 10 also write their own per-filter field. Position 0 and any higher position
                    // update only the general level below.
                    mProgressBarFilterProgress = progress;
                    int filterPosition = mBeautyFilterAdapter.getSelectedPosition();
                    progressInt = progress;
                    switch (filterPosition) {
                        case 1:
                            SJBeautySettingManager.mFilterRouBai = progressInt;
                            MediaSPUtil.saveFilterRouBai(progressInt);
                            break;
                        case 2:
                            SJBeautySettingManager.mFilterRouHe = progressInt;
                            MediaSPUtil.saveFilterRouHe(progressInt);
                            break;
                        case 3:
                            SJBeautySettingManager.mFilterYangQi = progressInt;
                            MediaSPUtil.saveFilterYangQi(progressInt);
                            break;
                        case 4:
                            SJBeautySettingManager.mFilterLuoLiTa = progressInt;
                            MediaSPUtil.saveFilterLuoLiTa(progressInt);
                            break;
                        case 5:
                            SJBeautySettingManager.mFilterWenRou = progressInt;
                            MediaSPUtil.saveFilterWenRou(progressInt);
                            break;
                        case 6:
                            SJBeautySettingManager.mFilterWuYu = progressInt;
                            MediaSPUtil.saveFilterWuYu(progressInt);
                            break;
                        case 7:
                            SJBeautySettingManager.mFilterRiZa = progressInt;
                            MediaSPUtil.saveFilterRiZa(progressInt);
                            break;
                        case 8:
                            SJBeautySettingManager.mFilterLove = progressInt;
                            MediaSPUtil.saveFilterLove(progressInt);
                            break;
                        case 9:
                            SJBeautySettingManager.mFilterPeach = progressInt;
                            MediaSPUtil.saveFilterPeach(progressInt);
                            break;
                        case 10:
                            SJBeautySettingManager.mFilterBlue = progressInt;
                            MediaSPUtil.saveFilterBlue(progressInt);
                            break;
                    }
                    // Written to the selected entity so selectFilterPosition can restore it when
                    // that filter is chosen again.
                    mBeautyFilterAdapter.getSelectedData().setFilterProgress((float) progressInt);
                    SJBeautySettingManager.mFaceBeautyFilterLevel = progressInt;
                    MediaSPUtil.saveFilterLevel(progressInt);
                    // Only the value is posted, since the filter name was already sent when the
                    // filter was selected.
                    EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_FILTER_VALUE, mBeautyFilterAdapter.getSelectedData().getFilterProgress()));
                    break;
                case 3:// 美型
                    // Entry 0 (clear) and unmatched positions keep empty names and multiple 1, but
                    // still post a node.
                    mProgressBarProgress = progress;
                    String featureBundleName = "";
                    String featureType = "";
                    if (beautyFaceFeatureAdapter.getSelectedPosition() == -1) {
                        return;
                    }

                    float mutipleFeature = 1f;
                    switch (beautyFaceFeatureAdapter.getSelectedPosition()) {
                        case 1: //女神
                            featureBundleName = "reshape_v8_lite";
                            featureType = "Face_ALL_girl";
                            mutipleFeature = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_FACE_GILR);
                            progressInt *= mutipleFeature;
                            SJBeautySettingManager.mFaceBeautyCheekThinGirl = progressInt;
                            MediaSPUtil.saveBeautyFaceGirl(progressInt);
                            break;
                        case 2: //直男
                            featureBundleName = "reshape_v8_lite";
                            featureType = "Face_ALL_boy";
                            mutipleFeature = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_FACE_BOY);
                            progressInt *= mutipleFeature;
                            SJBeautySettingManager.mFaceBeautyCheekThinBoy = progressInt;
                            MediaSPUtil.saveBeautyFaceBoy(progressInt);
                            break;
                        case 3: //自然
                            featureBundleName = "reshape_v8_lite";
                            featureType = "Face_ALL_nature";
                            mutipleFeature = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_FACE_NA);
                            progressInt *= mutipleFeature;
                            SJBeautySettingManager.mFaceBeautyCheekThin = progressInt;
                            MediaSPUtil.saveBeautyFace(progressInt);
                            break;
                    }
                    // Only the selected preset gets a value here; clearing all three presets
                    // happens in selectBeautyFaceNone.
                    node = new ComposerNode(featureBundleName, featureType, progressInt);
                    EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
                    beautyFaceFeatureAdapter.getData().get(beautyFaceFeatureAdapter.getSelectedPosition())
                            .setProgress((int) (100 * mutipleFeature * progress));
                    break;
                case 4://美白
                    mProgressBarProgress = progress;
                    if (secondAdapter.getSelectedPosition() == -1) {
                        return;
                    }
                    // Same formula as the base value at the top of the method, computed again
                    // before the whitening multiple is applied.
                    progressInt = (double) progress * SJBeautyEngine.progressMultiple;
                    float whitenMultiple = 1;
                    String whitenName = "";
                    switch (secondAdapter.getSelectedPosition()) {
                        case 1:// 美白
                            whitenMultiple = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING);
                            progressInt *= whitenMultiple;
                            SJBeautySettingManager.mFaceBeautyColorLevel = progressInt;
                            MediaSPUtil.saveBeautyWhite(progressInt);
                            whitenName = "whiten_clear_Android_lite";
                            break;
                        case 2:// 百昔：冷白皮
                            whitenMultiple = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING_BAIXI);
                            progressInt *= whitenMultiple;
                            SJBeautySettingManager.mFaceBeautyBaiXiLevel = progressInt;
                            MediaSPUtil.saveBeautyWhiteBaiXi(progressInt);
                            whitenName = "beauty_Android_lengbai_lite";
                            break;
                        case 3://粉白
                            whitenMultiple = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING_PINK);
                            progressInt *= whitenMultiple;
                            SJBeautySettingManager.mFaceBeautyFenBaiLevel = progressInt;
                            MediaSPUtil.saveBeautyWhiteFenBai(progressInt);
                            whitenName = "beauty_Android_fenbai_lite";
                            break;
                        case 4://红润
                            whitenMultiple = SJBeautyEngine.getInstance().getMutipleType(BeautyTypeMultiple.BEAUTY_WHITENING_HONG_RUN);
                            progressInt *= whitenMultiple;
                            SJBeautySettingManager.mFaceBeautyHongRunLevel = progressInt;
                            MediaSPUtil.saveBeautyWhiteHongRun(progressInt);
                            whitenName = "beauty_Android_rosy_lite";
                            break;
                    }
                    // Sends the chosen style's strength and zero to the other three, so only one
                    // whitening style is active at a time. Position 0 or an unmatched position
                    // leaves the name empty, which zeroes all four.
                    updateBeautyMeibai(whitenName, progressInt);
                    // 美肤列表中美白入口的进度同步更新
                    if (beautyFaceAdapter.getSelectedPosition() == 1) {
                        beautyFaceAdapter.getData().get(beautyFaceAdapter.getSelectedPosition()).setProgress((int) (100 * whitenMultiple * progress));
                    }
                    // The int cast truncates here too, as in the skin branch.
                    secondAdapter.getData().get(secondAdapter.getSelectedPosition()).setProgress((int) (100 * whitenMultiple * progress));
                    break;
            }
        }

        @Override
        public void onProgressEnd(BeautyProgressBar progressBar, float progress, boolean fromUser) {
        }

    }

    /**
     * Whitening styles are exclusive. The node named by nodeName gets meibai, the other three
     * get 0, and all four events are always posted. A name matching none of them zeroes all four.
     * Example: ("beauty_Android_rosy_lite", 0.6) posts 0, 0, 0, then 0.6. nodeName must not
     * be null.
     */
    public void updateBeautyMeibai(String nodeName, double meibai) {
        // Nodes are posted in a fixed order: clear, then pink, then cool, then rosy, whichever is
        // selected.
        if (nodeName.equals("whiten_clear_Android_lite")) {
            ComposerNode node = new ComposerNode("whiten_clear_Android_lite", "whiten", meibai);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
        } else {
            ComposerNode node = new ComposerNode("whiten_clear_Android_lite", "whiten", 0f);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
        }

        if (nodeName.equals("beauty_Android_fenbai_lite")) {
            ComposerNode node = new ComposerNode("beauty_Android_fenbai_lite", "whiten", meibai);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
        } else {
            ComposerNode node = new ComposerNode("beauty_Android_fenbai_lite", "whiten", 0f);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
        }

        if (nodeName.equals("beauty_Android_lengbai_lite")) {
            ComposerNode node = new ComposerNode("beauty_Android_lengbai_lite", "whiten", meibai);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
        } else {
            ComposerNode node = new ComposerNode("beauty_Android_lengbai_lite", "whiten", 0f);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
        }

        if (nodeName.equals("beauty_Android_rosy_lite")) {
            ComposerNode node = new ComposerNode("beauty_Android_rosy_lite", "whiten", meibai);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
        } else {
            ComposerNode node = new ComposerNode("beauty_Android_rosy_lite", "whiten", 0f);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.BEAUTY_CHANGE, node));
        }
    }

    /**
     * One handler class serves every tab label, the close button and the back icon, and repeated
     * fast taps are dropped. Each tab branch sets its underline, mainType and isClickBack, then
     * calls refreshViews, which does the rest of the view switching.
     */
    public class SJBeautyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SJBeautyUtils.isFastClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_beauty_close) {
                // Dismiss keeps mBeautyDialog, so the next showBeautySetting re-shows the same
                // views instead of rebuilding them.
                if (mBeautyDialog != null)
                    mBeautyDialog.dismiss();
            } else if (id == R.id.tv_beauty_face) {
                tv_beauty_filter_line.setVisibility(View.GONE);
                tv_beauty_face_line.setVisibility(View.VISIBLE);
                tv_beauty_makeup_line.setVisibility(View.GONE);
                tv_beauty_face_feature_line.setVisibility(View.GONE);
                int position = beautyFaceAdapter.getSelectedPosition();
                mainType = 0;
                // Cleared so that refreshViews(0), re-selecting whitening position 1, stays on the
                // skin list instead of opening the sub-list.
                isClickBack = false;
                refreshViews(mainType);
            } else if (id == R.id.tv_beauty_filter) {
                tv_beauty_face_line.setVisibility(View.GONE);
                tv_beauty_makeup_line.setVisibility(View.GONE);
                tv_beauty_filter_line.setVisibility(View.VISIBLE);
                tv_beauty_face_feature_line.setVisibility(View.GONE);
                mainType = 1;
                isClickBack = false;
                refreshViews(mainType);
            } else if (id == R.id.tv_beauty_makeup) {
                tv_beauty_face_line.setVisibility(View.GONE);
                tv_beauty_filter_line.setVisibility(View.GONE);
                tv_beauty_makeup_line.setVisibility(View.VISIBLE);
                tv_beauty_face_feature_line.setVisibility(View.GONE);
                mainType = 2;
                isClickBack = false;
                refreshViews(mainType);
            } else if (id == R.id.tv_beauty_face_feature) {
                tv_beauty_face_line.setVisibility(View.GONE);
                tv_beauty_filter_line.setVisibility(View.GONE);
                tv_beauty_makeup_line.setVisibility(View.GONE);
                tv_beauty_face_feature_line.setVisibility(View.VISIBLE);
                mainType = 3;
                isClickBack = false;
                refreshViews(mainType);
            } else if (id == R.id.icon_beauty_back) {
                // Returns to the skin list by switching views directly rather than through
                // refreshViews, so the slider and label colors keep their current state.
                // isClickBack is set true so tapping the whitening entry opens the sub-list again.
                iconBeautyBack.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.VISIBLE);
                tv_beauty_filter_line.setVisibility(View.GONE);
                tv_beauty_face_line.setVisibility(View.VISIBLE);
                tv_beauty_makeup_line.setVisibility(View.GONE);
                tv_beauty_face_feature_line.setVisibility(View.GONE);
                secondRecyclerView.setVisibility(View.GONE);
                rv_beauty_face.setVisibility(View.VISIBLE);
                mainType = 0;
                isClickBack = true;
            }
        }

    }

    /**
     * Receiver for the makeup two-slider layout: index 1 is makeup strength, index 2 is filter
     * strength, and pos picks one of the three per-style stored values.
     */
    public interface ISJProgress {
        void onProgressChanged(int index, int pos, float progress);
    }

    /**
     * Adapters call this with the tapped list position; each list's handler decides whether
     * position 0 is a clear entry.
     */
    public interface BeautyCallBack {
        void onItemSelected(int position);
    }

}
