/*
 * Implements one click listener for many unrelated views: the integer type chosen at construction
 * picks a branch in onClick, that branch casts multiAction to the class it expects, and position
 * gives the clicked index. Most branches move a pager or adapter selection to that index and
 * refresh the affected views. Others return a picked folder as an activity result, open or steer a
 * photo preview, rebuild the gift panel pages, change the room list area, or show a follow dialog.
 * All three fields are final and set once, so a listener always performs the same action for the
 * same target and index.
 */
package com.elbetix.mycard.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.evsalix.models.album.entity.Photo;
import com.evsalix.ui.EvsaLixActivity;
import com.evsalix.ui.PreviewActivity;
import com.evsalix.ui.PreviewFragment;
import com.elbetix.R;
import com.elbetix.domain.InvitePkRoomBean;
import com.elbetix.domain.RedPacketConfigBean;
import com.elbetix.imagePicker.activity.ImageFolderActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.view.GiftTitleBtnView;
import com.elbetix.view.PagerSlidTab;
import com.elbetix.view.TextSlidTab;
import com.elbetix.view.hall.HallPagerSlidTab;
import com.elbetix.view.hall.RankListSlidTab;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.ui.adapter.MessageAdapter;
import app.ui.adapter.NumberListAdapter;
import app.mycard.MediaAdapter;
import album.MediaSelectAdapter;
import album.MediaViewHolder;
import app.callback3.NumberSelectListener;
import app.live.tasks.DialogPresenter;
import dialog.PresenterHolder;
import app.gift.adapter.GiftPagerAdapter;
import app.gift.adapter.SimpleGiftPagerAdapter;
import app.telrafen.handler.FollowUserActionListener;
import app.show.listener.FragmentHolder;
import app.show.listener.GiftPanel;
import app.show.listener.RoomListFragment2;
import app.imagepicker.ImagePickerAdapter;
import app.valdania.ValdaNiaPanel;
import app.select.SelectionManager;
import appstate.MediaState;
import app.misc.helpers.TabSelector;

import java.util.ArrayList;
import java.util.Map;

/* Click listener shared by several views; {@code type} selects the action performed on {@code multiAction}. */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; any value outside 0 to 13 falls through to the default branch,
     * which treats multiAction as a ValdaNiaPanel.
     */
    public final int type;
    /**
     * Each branch casts this to its own expected class, so a type paired with a target of another
     * class makes onClick throw ClassCastException.
     */
    public final Object multiAction;
    /**
     * Read by every branch, mostly as a list, tab or page index; in type 11 it instead selects
     * which gift list rebuild runs.
     */
    public final int position;

    /**
     * Argument order is position, type, target, which differs from the field order; nothing checks
     * that type fits the target's class.
     */
    public MultiActionClickListener(int position, int type, Object multiAction) {
        this.type = type;
        this.multiAction = multiAction;
        this.position = position;
    }

    /**
     * Copies the target and position into locals, then runs exactly one branch, and each branch
     * returns at its end.
     */
    @Override
    public final void onClick(View view) {
        Object target = this.multiAction;
        int i = this.position;
        switch (type) {
            case 0:
                // Moves the strip's pager to tab i; unlike type 4, no tab styles are updated here.
                MedalSlidingTabStrip medalSlidingTabStrip = (MedalSlidingTabStrip) target;
                medalSlidingTabStrip.viewPager.setCurrentItem(i);
                return;
            case 1:
                // Only clicks on the audition text or image act; a click from any other view id
                // does nothing.
                int viewId = view.getId();
                if (viewId == R.id.auditionText || viewId == R.id.auditionImg) {
                    MessageAdapter messageAdapter = (MessageAdapter) target;
                    // The profile for i opens when selfName is null, empty or anything other than
                    // "1"; a selfName of "1" suppresses it.
                    if (TextUtils.isEmpty(messageAdapter.selfName) || !messageAdapter.selfName.equals("1")) {
                        app.base.AppUtils.openUserProfile(i, messageAdapter.activity);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                NumberListAdapter adapter = (NumberListAdapter) target;
                // Clicking the value that is already selected changes nothing; items holds Integer
                // values that are compared with selectedId by value.
                if (((Integer) adapter.items.get(i)).intValue() != adapter.selectedId) {
                    // With columns 0 and a listener set, the click also reloads the presenter's
                    // number adapter from the red packet config at index i and preselects that
                    // config's default number, so this list's choice drives the other list's
                    // options.
                    if (adapter.columns == 0) {
                        NumberSelectListener dbWrapper = adapter.listener;
                        if (dbWrapper != null) {
                            PresenterHolder presenterHolder = (PresenterHolder) dbWrapper.holder;
                            DialogPresenter pbPkDialogPresenter = presenterHolder.presenter;
                            RedPacketConfigBean redPacketConfigBean = (RedPacketConfigBean) pbPkDialogPresenter.redPacketConfigs.get(i);
                            pbPkDialogPresenter.numberAdapter.items = redPacketConfigBean.getNumbers();
                            NumberListAdapter numberAdapter = pbPkDialogPresenter.numberAdapter;
                            numberAdapter.selectedId = redPacketConfigBean.getDefaultNum();
                            numberAdapter.notifyDataSetChanged();
                            pbPkDialogPresenter.numberAdapter.notifyDataSetChanged();
                        }
                    }
                    // Selection is stored as the item's value, not its position, which is what the
                    // comparison above relies on; with items [5, 10, 20] and i = 1, selectedId
                    // becomes 10.
                    adapter.selectedId = ((Integer) adapter.items.get(i)).intValue();
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                // The adapter's extra is a MultiTaskHandler whose taskTarget is the folder
                // activity that receives the chosen position.
                ImageFolderActivity imageFolderActivity = (ImageFolderActivity) ((MultiTaskHandler) ((ImagePickerAdapter) target).extra).taskTarget;
                // A tap rejected by isFastClick returns before any result is set. Otherwise i goes
                // back as RESULT_OK under the extra "position".
                if (com.showself.utils.Utils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("position", i);
                imageFolderActivity.setResult(Activity.RESULT_OK, intent);
                // finish comes after setResult, so the caller's onActivityResult receives the
                // position.
                imageFolderActivity.finish();
                return;
            case 4:
                PagerSlidTab pagerSlidTab = (PagerSlidTab) target;
                pagerSlidTab.viewPager.setCurrentItem(i);
                // updateTabStyles is static and takes the strip, restyling its tabs for i once the
                // page has changed.
                PagerSlidTab.updateTabStyles(pagerSlidTab, i);
                return;
            case 5:
                // Fast repeated taps are dropped before the tab position changes.
                if (com.showself.utils.Utils.isFastClick()) {
                    return;
                }
                ((TextSlidTab) target).setPosition(i);
                return;
            case 6:
                MediaSelectAdapter mediaSelectAdapter = (MediaSelectAdapter) target;
                // The old index is read before it is overwritten, so both the previously selected
                // row and the new row are redrawn; the activity then shows album i.
                int previousIndex = mediaSelectAdapter.selectedIndex;
                mediaSelectAdapter.selectedIndex = i;
                mediaSelectAdapter.notifyItemChanged(previousIndex);
                mediaSelectAdapter.notifyItemChanged(i);
                ((EvsaLixActivity) mediaSelectAdapter.activity).showAlbum(i);
                return;
            case 7:
                // A visible camera tile occupies grid slot 0 unless mode is 1, so photos shift
                // down by one; with showCamera true, mode 0 and i = 5 the photo index is 4, while
                // mode 1 keeps 5.
                int photoIndex = (!MediaState.showCamera || MediaState.mode == 1) ? i : i - 1;
                MediaViewHolder mediaViewHolder = (MediaViewHolder) target;
                EvsaLixActivity evsaLixActivity = mediaViewHolder.activity;
                int albumItemIndex = evsaLixActivity.albumIndex;
                int previewFlag = PreviewActivity.STRIP_CONTAINER_ID;
                // The album index and photo index travel as extras, and the preview is started for
                // a result with REQUEST_PREVIEW, so the grid activity receives its outcome.
                Intent previewIntent = new Intent(evsaLixActivity, PreviewActivity.class);
                previewIntent.putExtra("keyOfPreviewAlbumItemIndex", albumItemIndex);
                previewIntent.putExtra("keyOfPreviewPhotoIndex", photoIndex);
                evsaLixActivity.startActivityForResult(previewIntent, EvsaLixActivity.REQUEST_PREVIEW);
                return;
            case 8:
                MediaAdapter mediaAdapter = (MediaAdapter) target;
                // The adapter's callback is a PreviewFragment whose previewActivity owns the full
                // photo list, the pager and the position label.
                PreviewActivity previewActivity = ((PreviewFragment) mediaAdapter.callback).previewActivity;
                previewActivity.getClass();
                // i indexes the selected photos, and the matching position in the activity's full
                // list is found by path, so the two lists need not share positions.
                String photoKey = ((Photo) SelectionManager.selectedPhotos.get(i)).path;
                ArrayList<Photo> photos = previewActivity.photos;
                int size = photos.size();
                // The linear search stops at the first path match; if no photo matches, the
                // preview stays where it was.
                for (int index = 0; index < size; index++) {
                    if (TextUtils.equals(photoKey, photos.get(index).path)) {
                        previewActivity.pager.scrollToPosition(index);
                        previewActivity.currentIndex = index;
                        // The label gets a 1-based index and the total; index 2 among 10 photos
                        // passes 3 and 10 to the format string.
                        previewActivity.positionView.setText(previewActivity.getString(R.string.string_02c2, Integer.valueOf(index + 1), Integer.valueOf(photos.size())));
                        // The strip is marked with the selection index i, while the pager and
                        // label use the matched full-list index.
                        previewActivity.stripFragment.markPicked(i);
                        previewActivity.updatePickViews();
                        return;
                    }
                }
                return;
            case 9:
                HallPagerSlidTab hallPagerSlidTab = (HallPagerSlidTab) target;
                // The page changes first and the tab highlight follows; type 10 does the same for
                // the rank list strip.
                hallPagerSlidTab.viewPager.setCurrentItem(i);
                hallPagerSlidTab.selectTab(i);
                return;
            case 10:
                RankListSlidTab rankListSlidTab = (RankListSlidTab) target;
                rankListSlidTab.viewPager.setCurrentItem(i);
                rankListSlidTab.selectTab(i);
                return;
            case 11:
                GiftPanel giftPanel = (GiftPanel) target;
                // The fast-click check runs after the cast, so a wrong target type still throws
                // even on a rejected tap.
                if (com.showself.utils.Utils.isFastClick()) {
                    return;
                }
                // Every title button in selectUser is reset to 12dp grey text without an
                // underline, so only the clicked button ends up highlighted.
                for (int index = 0; index < giftPanel.selectUser.getChildCount(); index++) {
                    GiftTitleBtnView giftTitleBtnView = (GiftTitleBtnView) giftPanel.selectUser.getChildAt(index);
                    giftTitleBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.elbetix.utils.AppUtils.dpToPxDefault(12.0f));
                    giftTitleBtnView.setTextColor(Color.parseColor("#B2B2B2"));
                    giftTitleBtnView.setShowBottomLine(false);
                }
                // The clicked view's tag must be a Map.Entry with a String key; for positions 1
                // and 3 its value must also be the gift list.
                String key = (String) ((Map.Entry) view.getTag()).getKey();
                // The chosen gift and the page dots are cleared before any new list is shown.
                giftPanel.giftId = 0;
                giftPanel.pageIndicatorGroup.removeAllViews();
                // A clicked title button gets 13dp white underlined text and one avatar drawable;
                // a plain ImageView gets the other drawable.
                if (view instanceof GiftTitleBtnView) {
                    GiftTitleBtnView clickedButton = (GiftTitleBtnView) view;
                    clickedButton.setTextColor(Color.WHITE);
                    clickedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.elbetix.utils.AppUtils.dpToPxDefault(13.0f));
                    clickedButton.setShowBottomLine(true);
                    giftPanel.selectedUserAvatar.setImageResource(R.drawable.drawable_0078);
                } else if (view instanceof ImageView) {
                    giftPanel.selectedUserAvatar.setImageResource(R.drawable.drawable_0077);
                }
                // Here position acts as a mode: 1 builds a GiftPagerAdapter that also takes the
                // key, 3 builds a SimpleGiftPagerAdapter, and any other value stops after the
                // reset above.
                if (i == 1) {
                    ArrayList gifts = (ArrayList) ((Map.Entry) view.getTag()).getValue();
                    // Each page holds 8 gifts, rounded up: 16 gifts give 2 pages, 17 give 3, and 0
                    // gives 0.
                    if (gifts.size() % 8 == 0) {
                        giftPanel.pageCount = gifts.size() / 8;
                    } else {
                        giftPanel.pageCount = (gifts.size() / 8) + 1;
                    }
                    giftPanel.addPageIndicators(giftPanel.pageCount);
                    // Pending message 0 is removed and the display reset before the new adapter is
                    // installed.
                    giftPanel.resultHandler.removeMessages(0);
                    giftPanel.resetDisplay();
                    giftPanel.giftPager.setAdapter(new GiftPagerAdapter(giftPanel.context, gifts, key, giftPanel));
                    // The offscreen limit equals the page count, so every gift page stays loaded.
                    giftPanel.giftPager.setOffscreenPageLimit(giftPanel.pageCount);
                    // An empty list swaps the pager for refreshCoinView and a non-empty one swaps
                    // back; each swap runs only when the visibility actually has to change.
                    if (gifts.size() == 0) {
                        if (giftPanel.refreshCoinView.getVisibility() != View.VISIBLE) {
                            giftPanel.refreshCoinView.setVisibility(View.VISIBLE);
                            giftPanel.giftPager.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    } else if (giftPanel.refreshCoinView.getVisibility() != View.GONE) {
                        giftPanel.refreshCoinView.setVisibility(View.GONE);
                        giftPanel.giftPager.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        return;
                    }
                } else if (i == 3) {
                    // This path uses the same paging arithmetic but skips the handler, the reset
                    // and the empty-list view swap.
                    ArrayList gifts = (ArrayList) ((Map.Entry) view.getTag()).getValue();
                    if (gifts.size() % 8 == 0) {
                        giftPanel.pageCount = gifts.size() / 8;
                    } else {
                        giftPanel.pageCount = (gifts.size() / 8) + 1;
                    }
                    giftPanel.addPageIndicators(giftPanel.pageCount);
                    giftPanel.giftPager.setAdapter(new SimpleGiftPagerAdapter(giftPanel.context, gifts, giftPanel));
                    return;
                } else {
                    return;
                }
            case 12:
                TabSelector tabSelector = (TabSelector) target;
                // Fast taps and taps on the tab that is already selected are ignored, so selectTab
                // and any refresh run only on a real change.
                if (com.showself.utils.Utils.isFastClick() || tabSelector.position == i) {
                    return;
                }
                tabSelector.position = i;
                tabSelector.selectTab(i);
                FragmentHolder fragmentHolder = tabSelector.listener;
                if (fragmentHolder != null) {
                    RoomListFragment2 roomListFragment2 = fragmentHolder.fragment;
                    // The area from areas[i] is applied and a header refresh started only when i
                    // is in range and its id differs from the current areaId; with 3 areas, i = 3
                    // stops here.
                    if (roomListFragment2.areas.size() <= i || roomListFragment2.areaId == roomListFragment2.areas.get(i).getAreaId()) {
                        return;
                    }
                    roomListFragment2.areaId = roomListFragment2.areas.get(i).getAreaId();
                    roomListFragment2.refreshView.onHeaderRefreshing();
                    return;
                }
                return;
            case 13:
                TelraFenActivity telraFenActivity = (TelraFenActivity) target;
                // The dialog text is read before the activity check, but nothing is shown once the
                // activity is gone.
                String content = com.showself.utils.Utils.getString(R.string.string_0089);
                if (telraFenActivity.isActivityGone()) {
                    return;
                }
                // FollowUserActionListener gets the activity and i, so the dialog's confirm action
                // works on that index.
                com.showself.utils.Utils.showDialog(telraFenActivity, com.showself.utils.Utils.getString(R.string.string_02ca), content, com.showself.utils.Utils.getString(R.string.string_0260), com.showself.utils.Utils.getColor(R.color.color_0089), com.showself.utils.Utils.getString(R.string.string_02bf), com.showself.utils.Utils.getColor(R.color.color_008a), new FollowUserActionListener(telraFenActivity, i), true);
                return;
            default:
                // Reached by any type above 13 or below 0.
                ArrayList<InvitePkRoomBean> rooms = ((ValdaNiaPanel) target).displayRooms;
                // i is checked against displayRooms' size and the rank list for null before its
                // size is read.
                if (i < rooms.size() && rooms.get(i).contributeRank != null) {
                    rooms.get(i).contributeRank.size();
                    return;
                }
                return;
        }
    }
}
