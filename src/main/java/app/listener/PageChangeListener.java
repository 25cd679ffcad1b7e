/*
 * Routes pager callbacks to one of many screens or tab strips: the kind chosen at construction
 * decides, in each of the three callbacks, how target is cast and which views change. Scroll
 * callbacks move tab strips, indicators and poster fades in step with the swipe fraction.
 * Selection callbacks sync radio buttons, dots, headers and tab styles to the chosen page, and for
 * the page fragment they start a navigation to a room id. Only kind 1 reacts to scroll-state
 * changes, and kind 1 also forwards every event to a listener held by its strip. Both fields are
 * final, so one listener serves one target for its whole life.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.LiveStateHolder;

import app.account.AppSession;
import app.telrafen.handler.ShowUiTask;
import app.chat.task.MultiTaskRunnable;
import app.core.CallbackHub;
import app.dispatch.TypedDelegate;
import app.hall.HeaderListener;
import app.liveshow.fragment.TelraFenPageFragment;
import app.pager.OnPageChangeListener;
import app.photo.FansRankFragment;
import app.pk.BackdropPicker;
import app.pk3.BoxGameManager;
import app.range.RoomNavigator;
import app.show.listener.GiftPanel;
import app.show.listener.HallFragment;

import com.elbetix.R;
import linkmic.LinkMicPanel;

import com.elbetix.imagePicker.activity.ImagePreActivity;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.mycard.view.LevelTabIndicator;
import com.elbetix.mycard.view.MedalSlidingTabStrip;
import com.elbetix.mycard.view.UserCardSubTab;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.show.bean.FansRankDataBean;
import com.elbetix.ui.activity.MedalMoreActivitys;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.view.PagerSlidTab;
import com.elbetix.view.VerticalViewPager;
import com.elbetix.view.hall.HallHeader;
import com.elbetix.view.hall.HallPagerSlidTab;
import com.elbetix.view.hall.RankListSlidTab;
import com.elbetix.view.ranklist.RankingListCategoryTabIndicator;
import com.elbetix.view.ranklist.RankingListSubTab;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One listener class for many pagers. The kind value decides what target is cast to and which
 * views are updated, so target must match its kind. The kinds are: 0 ImagePreActivity, 1
 * MedalSlidingTabStrip, 2 UserCardSubTab, 3 BackdropPicker, 4 PagerSlidTab, 5 HallHeader, 6
 * HallPagerSlidTab, 7 RankListSlidTab, 8 AudioChatController, 9 RankingListSubTab, 10 GiftPanel,
 * 11 BoxGameManager, 12 WalletActivity, 13 FansRankFragment, 14 TelraFenActivity, and any other
 * value TelraFenPageFragment.
 */
public final class PageChangeListener implements OnPageChangeListener {
    /**
     * Fixed for the listener's life; in onPageScrollStateChanged and onPageScrolled unmatched
     * kinds do nothing, so only onPageSelected reaches the default cast.
     */
    public final int kind;
    /**
     * Held as Object and cast on each callback, so a target of the wrong class for its kind fails
     * with ClassCastException at the first event that casts it, not at construction.
     */
    public final Object target;

    public PageChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void onImagePreviewScrollStateChanged(int i) {
    }

    private void onUserCardScrollStateChanged(int i) {
    }

    private void onBackdropPickerScrollStateChanged(int i) {
    }

    private void onPagerTabScrollStateChanged(int i) {
    }

    private void onHallHeaderScrollStateChanged(int i) {
    }

    private void onHallTabScrollStateChanged(int i) {
    }

    private void onRankTabScrollStateChanged(int i) {
    }

    private void onAudioChatScrollStateChanged(int i) {
    }

    private void onRankingSubTabScrollStateChanged(int i) {
    }

    private void onGiftPanelScrollStateChanged(int i) {
    }

    private void onBoxGameScrollStateChanged(int i) {
    }

    private void onWalletScrollStateChanged(int i) {
    }

    private void onFansRankScrollStateChanged(int i) {
    }

    private void onTelraFenScrollStateChanged(int i) {
    }

    private void onTelraFenPageScrollStateChanged(int i) {
    }

    private void onImagePreviewScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void onBackdropPickerScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void onAudioChatScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void onGiftPanelScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void onBoxGameScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void onWalletScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void onFansRankScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void onTelraFenScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void onTelraFenPageScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Only kind 1 reacts; kinds 2 and 3 and every other value return at once, so scroll-state
        // events are dropped for them.
        switch (this.kind) {
            case 1:
                MedalSlidingTabStrip medalSlidingTabStrip = (MedalSlidingTabStrip) this.target;
                // At state 0 the strip is scrolled to the pager's current item with zero offset,
                // so the tab row ends on a whole tab.
                if (i == 0) {
                    MedalSlidingTabStrip.scrollToTab(medalSlidingTabStrip, medalSlidingTabStrip.viewPager.getCurrentItem(), 0);
                }
                // Forwarding lets a listener stored on the strip also see the event; null means
                // none is set, and the same pattern repeats in the other two callbacks.
                OnPageChangeListener onPageChangeListener = medalSlidingTabStrip.pageChangeListener;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(i);
                }
                break;
            case 2:
            case 3:
            default:
                return;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int positionOffsetPixels) {
        // Kinds 0, 3, 8 and any value above 9 ignore scroll progress; i is the page being left and
        // f the fraction of the swipe past it.
        switch (this.kind) {
            case 0:
            case 3:
                return;
            case 1:
                // The strip scrolls to tab i plus f of that tab's width, e.g. a 200-pixel tab at f
                // 0.25 gives an offset of 50.
                MedalSlidingTabStrip medalSlidingTabStrip = (MedalSlidingTabStrip) this.target;
                medalSlidingTabStrip.currentPosition = i;
                MedalSlidingTabStrip.scrollToTab(medalSlidingTabStrip, i, (int) (medalSlidingTabStrip.tabsContainer.getChildAt(i).getWidth() * f));
                medalSlidingTabStrip.invalidate();
                OnPageChangeListener onPageChangeListener = medalSlidingTabStrip.pageChangeListener;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(i, f, positionOffsetPixels);
                    return;
                }
                return;
            case 2:
                UserCardSubTab userCardSubTab = (UserCardSubTab) this.target;
                ArrayList arrayList = userCardSubTab.fragments;
                View view = userCardSubTab.container;
                LevelTabIndicator levelTabIndicator = userCardSubTab.indicator;
                // Negative positions skip every update below.
                if (i >= 0) {
                    // selectedTab serves as the width of one tab step: with selectedTab 120, i 1
                    // and f 0.5 the indicator is placed 180 pixels in, from the right edge in
                    // right-to-left layouts and from the left otherwise.
                    float indicatorOffset = (i + f) * userCardSubTab.selectedTab;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelTabIndicator.getLayoutParams();
                    if (Utils.isRtl()) {
                        layoutParams.rightMargin = (int) indicatorOffset;
                    } else {
                        layoutParams.leftMargin = (int) indicatorOffset;
                    }
                    levelTabIndicator.setLayoutParams(layoutParams);
                    String leftText = (String) userCardSubTab.items.get(i);
                    // Each label x is its tab's centred text start minus the indicator offset, so
                    // it is measured from the indicator's moved edge; e.g. container width 360
                    // over 3 items gives 120, a stored width of 60 gives (120 - 60) / 2 = 30, plus
                    // 120 * 1 minus 180 yields -30. The divisions are integer, so remainders are
                    // dropped.
                    int leftX = (int) ((((view.getWidth() / userCardSubTab.items.size()) - ((Integer) arrayList.get(i)).intValue()) / 2) + (userCardSubTab.selectedTab * i) - indicatorOffset);
                    String rightText = "";
                    int rightX = 0;
                    // The last tab has no neighbour, so the right label stays empty at x 0.
                    if (i < userCardSubTab.items.size() - 1) {
                        int nextIndex = i + 1;
                        rightText = (String) userCardSubTab.items.get(nextIndex);
                        rightX = (int) ((((view.getWidth() / userCardSubTab.items.size()) - ((Integer) arrayList.get(nextIndex)).intValue()) / 2) + (userCardSubTab.selectedTab * nextIndex) - indicatorOffset);
                    }
                    // The indicator draws both labels itself; postInvalidate queues the redraw and
                    // may be called from any thread.
                    levelTabIndicator.leftText = leftText;
                    levelTabIndicator.rightText = rightText;
                    levelTabIndicator.leftX = leftX;
                    levelTabIndicator.rightX = rightX;
                    levelTabIndicator.postInvalidate();
                    return;
                }
                return;
            case 4:
                PagerSlidTab pagerSlidTab = (PagerSlidTab) this.target;
                // A child must exist at index i; with no tabs, or a position past the last tab,
                // nothing changes.
                if (pagerSlidTab.tabsContainer.getChildCount() > 0 && pagerSlidTab.tabsContainer.getChildAt(i) != null) {
                    pagerSlidTab.currentPosition = i;
                    pagerSlidTab.positionOffset = f;
                    // width is the part of tab i already swiped past, e.g. f 0.5 of a 100-pixel
                    // tab gives 50.
                    int width = (int) (f * pagerSlidTab.tabsContainer.getChildAt(i).getWidth());
                    int tabOffset = 0;
                    if (pagerSlidTab.tabsContainer.getChildCount() != 0) {
                        // From the second page on, the target starts at the previous tab's left
                        // edge, e.g. left 150 plus 50 gives 200, and less tabPadding 20 the strip
                        // scrolls to 180.
                        if (i >= 1) {
                            tabOffset = pagerSlidTab.tabsContainer.getChildAt(i - 1).getLeft() + width;
                        }
                        int scrollTarget = tabOffset - pagerSlidTab.tabPadding;
                        // At rest on the first page (i 0 and no swipe) the padding is not
                        // subtracted, so the strip sits at 0.
                        if (i <= 0 && width <= 0) {
                            scrollTarget = tabOffset;
                        }
                        pagerSlidTab.scrollTo(scrollTarget, 0);
                    }
                    pagerSlidTab.postInvalidate();
                    return;
                }
                return;
            case 5:
                HallHeader hallHeader = (HallHeader) this.target;
                // Fading needs at least one entry in dates and a swipe under way; at f 0 nothing
                // changes, which leaves scrollPending set for onPageSelected.
                if (hallHeader.dates.length() != 0 && !(f <= 0.0f)) {
                    hallHeader.scrollPending = false;
                    // Alpha falls as the swipe advances and the second value is its complement,
                    // e.g. f 0.25 gives 191 and 64, the two always summing to 255.
                    int alpha = (int) ((1.0f - f) * 255.0f);
                    HallHeader.updatePosterImages(hallHeader, i, alpha, 255 - alpha);
                    return;
                }
                return;
            case 6:
                HallPagerSlidTab hallPagerSlidTab = (HallPagerSlidTab) this.target;
                // Stores position and fraction on the strip, then scrolls it by that fraction of
                // tab i's width as for kind 1; skipped while the strip has no tabs.
                if (hallPagerSlidTab.tabContainer.getChildCount() > 0) {
                    hallPagerSlidTab.currentPosition = i;
                    hallPagerSlidTab.positionOffset = f;
                    HallPagerSlidTab.scrollToTab(hallPagerSlidTab, i, (int) (f * hallPagerSlidTab.tabContainer.getChildAt(i).getWidth()));
                    hallPagerSlidTab.postInvalidate();
                    return;
                }
                return;
            case 7:
                RankListSlidTab rankListSlidTab = (RankListSlidTab) this.target;
                // Same steps as kind 6, with the position stored in pagePosition.
                if (rankListSlidTab.tabContainer.getChildCount() > 0) {
                    rankListSlidTab.pagePosition = i;
                    rankListSlidTab.positionOffset = f;
                    RankListSlidTab.scrollToTab(rankListSlidTab, i, (int) (f * rankListSlidTab.tabContainer.getChildAt(i).getWidth()));
                    rankListSlidTab.postInvalidate();
                    return;
                }
                return;
            case 8:
            default:
                return;
            case 9:
                RankingListSubTab rankingListSubTab = (RankingListSubTab) this.target;
                ArrayList tabWidths = rankingListSubTab.tabWidths;
                View tabContainer = rankingListSubTab.tabContainer;
                RankingListCategoryTabIndicator rankingListCategoryTabIndicator = rankingListSubTab.indicator;
                // Same arithmetic as kind 2, with tabTitles for the labels and tabWidths for their
                // stored widths; see the worked numbers there.
                if (i >= 0) {
                    float indicatorOffset = (i + f) * rankingListSubTab.selectedTab;
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rankingListCategoryTabIndicator.getLayoutParams();
                    if (Utils.isRtl()) {
                        layoutParams2.rightMargin = (int) indicatorOffset;
                    } else {
                        layoutParams2.leftMargin = (int) indicatorOffset;
                    }
                    rankingListCategoryTabIndicator.setLayoutParams(layoutParams2);
                    String firstText = (String) rankingListSubTab.tabTitles.get(i);
                    int firstTextX = (int) ((((tabContainer.getWidth() / rankingListSubTab.tabTitles.size()) - ((Integer) tabWidths.get(i)).intValue()) / 2) + (rankingListSubTab.selectedTab * i) - indicatorOffset);
                    String secondText = "";
                    int secondTextX = 0;
                    if (i < rankingListSubTab.tabTitles.size() - 1) {
                        int nextIndex = i + 1;
                        secondText = (String) rankingListSubTab.tabTitles.get(nextIndex);
                        secondTextX = (int) ((((tabContainer.getWidth() / rankingListSubTab.tabTitles.size()) - ((Integer) tabWidths.get(nextIndex)).intValue()) / 2) + (rankingListSubTab.selectedTab * nextIndex) - indicatorOffset);
                    }
                    rankingListCategoryTabIndicator.firstText = firstText;
                    rankingListCategoryTabIndicator.secondText = secondText;
                    rankingListCategoryTabIndicator.firstTextX = firstTextX;
                    rankingListCategoryTabIndicator.secondTextX = secondTextX;
                    rankingListCategoryTabIndicator.postInvalidate();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        // i is the newly selected page; each kind maps it onto its target's selection state.
        switch (this.kind) {
            case 0:
                ImagePreActivity imagePreActivity = (ImagePreActivity) this.target;
                // The check state follows the text of the image at i, so images must hold an entry
                // for every pager position.
                imagePreActivity.updateCheckState(imagePreActivity.images.get(i).text);
                return;
            case 1:
                MedalSlidingTabStrip medalSlidingTabStrip = (MedalSlidingTabStrip) this.target;
                // The header refresh for pages 0 and 1 runs only when unusedWidth equals 1; other
                // pages or values go straight to forwarding and recolouring.
                if (medalSlidingTabStrip.unusedWidth == 1) {
                    if (i == 0) {
                        medalSlidingTabStrip.moreActivity.updateHeader();
                    } else if (i == 1) {
                        MedalMoreActivitys medalMoreActivitys = medalSlidingTabStrip.moreActivity;
                        medalMoreActivitys.imageLoader.displayImage(medalMoreActivitys.medalNote, medalMoreActivitys.medalImage);
                        // Concatenating with an empty string turns the count into text for
                        // setText.
                        medalMoreActivitys.medalCountView.setText("" + medalMoreActivitys.medalTotal);
                    }
                }
                OnPageChangeListener onPageChangeListener = medalSlidingTabStrip.pageChangeListener;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(i);
                }
                // Tab colours update last, after the forwarded listener has run.
                MedalSlidingTabStrip.updateTabColors(medalSlidingTabStrip, i);
                return;
            case 2:
                UserCardSubTab userCardSubTab = (UserCardSubTab) this.target;
                // Reselecting the current tab is ignored; only a change updates currentTab.
                if (userCardSubTab.currentTab != i) {
                    userCardSubTab.currentTab = i;
                    CallbackHub callbackHub = userCardSubTab.tabAdapter;
                    if (callbackHub != null) {
                        callbackHub.getClass();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // The pager may have more pages than buttons, so the position wraps by price, e.g.
                // page 7 with price 3 checks button 1.
                BackdropPicker backdropPicker = (BackdropPicker) this.target;
                ((RadioButton) backdropPicker.radioGroup.getChildAt(i % backdropPicker.price)).setChecked(true);
                return;
            case 4:
                PagerSlidTab.updateTabStyles((PagerSlidTab) this.target, i);
                return;
            case 5:
                HallHeader hallHeader = (HallHeader) this.target;
                ViewGroup viewGroup = hallHeader.indicatorContainer;
                // Skipped while there are no dots; positions wrap by dot count, e.g. page 5 with 3
                // dots gives dot 2 the selected drawable and the rest the other one.
                if (viewGroup.getChildCount() != 0) {
                    if (viewGroup.getChildAt(i % viewGroup.getChildCount()) != null) {
                        int selectedDot = i % viewGroup.getChildCount();
                        for (int dot = 0; dot < viewGroup.getChildCount(); dot++) {
                            ((ImageView) viewGroup.getChildAt(dot)).setImageResource(dot == selectedDot ? R.drawable.drawable_04dd : R.drawable.drawable_04de);
                        }
                    }
                    // If no scroll with a positive fraction cleared scrollPending, the poster for
                    // i is drawn at full alpha with the other at 0, so a jump without swiping
                    // still shows the right image.
                    if (hallHeader.scrollPending) {
                        HallHeader.updatePosterImages(hallHeader, i, 255, 0);
                    }
                    // When a poster listener is set, the page's backColor entry, wrapped by the
                    // length of dates, goes to the hall fragment; the listener must be a
                    // TypedDelegate whose target is a HallFragment, and dates must not be empty,
                    // since the wrap divides by its length.
                    HeaderListener headerListener = hallHeader.posterScrollListener;
                    if (headerListener != null) {
                        int length = i % hallHeader.dates.length();
                        JSONArray jSONArray = hallHeader.dates;
                        String optString = jSONArray.optJSONObject(i % jSONArray.length()).optString("backColor");
                        ((HallFragment) ((TypedDelegate) headerListener).target).setHeaderBackgroundColor(optString);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                HallPagerSlidTab hallPagerSlidTab = (HallPagerSlidTab) this.target;
                int initialTab = HallPagerSlidTab.INITIAL_TAB;
                hallPagerSlidTab.selectTab(i);
                return;
            case 7:
                RankListSlidTab rankListSlidTab = (RankListSlidTab) this.target;
                int defaultPosition = RankListSlidTab.DEFAULT_POSITION;
                rankListSlidTab.selectTab(i);
                return;
            // Kind 8 expects a LinkMicPanel and reloads its current tab on each selection.
            case 8:
                ((LinkMicPanel) this.target).loadCurrentTab();
                return;
            case 9:
                ((RankingListSubTab) this.target).getClass();
                return;
            case 10:
                // Wraps like kind 3, here by pageCount.
                GiftPanel giftPanel = (GiftPanel) this.target;
                ((RadioButton) giftPanel.pageIndicatorGroup.getChildAt(i % giftPanel.pageCount)).setChecked(true);
                return;
            case 11:
                BoxGameManager boxGameManager = (BoxGameManager) this.target;
                // currentPage is stored first; the checked button index then wraps by pageCount.
                boxGameManager.currentPage = i;
                ((RadioButton) boxGameManager.radioGroup.getChildAt(i % boxGameManager.pageCount)).setChecked(true);
                return;
            case 12:
                WalletActivity walletActivity = (WalletActivity) this.target;
                // The password check runs when the title equals string_0257 in left-to-right
                // layouts, but when it differs in right-to-left ones; in both an empty title or a
                // null walletFragment skips it.
                String title = walletActivity.tabTitles.get(i);
                if (Utils.isRtl()) {
                    if (!TextUtils.isEmpty(title) && !title.equals(walletActivity.getString(R.string.string_0257)) && walletActivity.walletFragment != null) {
                        walletActivity.walletFragment.checkExchangePassword();
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(title) && title.equals(walletActivity.getString(R.string.string_0257)) && walletActivity.walletFragment != null) {
                    walletActivity.walletFragment.checkExchangePassword();
                    return;
                } else {
                    return;
                }
            case 13:
                FansRankFragment fansRankFragment = (FansRankFragment) this.target;
                // rankFragments entries are read as FansRankDataBean, one per page.
                FansRankDataBean fansRankDataBean = (FansRankDataBean) fansRankFragment.rankFragments.get(i);
                // The icon is VISIBLE only for anchor lists and GONE otherwise.
                fansRankFragment.iconView.setVisibility(fansRankDataBean.isAnchors() ? View.VISIBLE : View.GONE);
                // previousRank is stored before the header background is applied for the bean's
                // id.
                fansRankFragment.previousRank = i;
                fansRankFragment.applyHeaderBackground(fansRankDataBean.getId());
                return;
            case 14:
                // Nothing happens unless the gift-effect flag for the logged-in user id is set.
                AppSession session = AppSession.getDefaultInstance();
                TelraFenActivity telraFenActivity = (TelraFenActivity) this.target;
                int userId = telraFenActivity.loginInfo.getUserId();
                session.getClass();
                if (AppSession.getGiftEffect(userId)) {
                    // Page 0 in left-to-right or page 1 in right-to-left turns loading off and
                    // shows the close button; any other page turns loading on and hides it.
                    if ((i == 0 && !Utils.isRtl()) || (i == 1 && Utils.isRtl())) {
                        telraFenActivity.canLoad = false;
                        telraFenActivity.closeButton.setVisibility(View.VISIBLE);
                        // The GL-thread task is queued only when cocosReady and logUploading are
                        // both true.
                        if (telraFenActivity.cocosReady && ShowSelfApp.getInstance().logUploading) {
                            telraFenActivity.runOnGLThread(new MultiTaskRunnable(this, 7));
                            return;
                        }
                        return;
                    }
                    telraFenActivity.canLoad = true;
                    telraFenActivity.closeButton.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                TelraFenPageFragment telraFenPageFragment = (TelraFenPageFragment) this.target;
                // Selecting the page at pageCount does nothing; any other page starts a switch and
                // locks the vertical pager against scrolling.
                if (i != telraFenPageFragment.pageCount) {
                    VerticalViewPager verticalViewPager = telraFenPageFragment.verticalPager;
                    if (verticalViewPager != null) {
                        verticalViewPager.setNoScroll(true);
                    }
                    boolean toPrevious = false;
                    // Above pageCount, the switch returns to previousIndex and currentUrl, and toPrevious
                    // becomes true. toPrevious selects the first value of each pair passed to navigate and
                    // is also handed to the dialog handler.
                    if (i > telraFenPageFragment.pageCount) {
                        TelraFenPageFragment telraFenPageFragment2 = (TelraFenPageFragment) this.target;
                        telraFenPageFragment2.firstIndex = telraFenPageFragment2.previousIndex;
                        telraFenPageFragment2.fallbackUrl = telraFenPageFragment2.currentUrl;
                        toPrevious = true;
                    } else {
                        // Below pageCount, hasLoaded is set and the last pending entry is taken
                        // off the list, its room id and avatar becoming the target; pendingImages
                        // must not be empty here, as removing index size - 1 from an empty list
                        // throws.
                        TelraFenPageFragment telraFenPageFragment3 = (TelraFenPageFragment) this.target;
                        telraFenPageFragment3.hasLoaded = true;
                        ArrayList arrayList = telraFenPageFragment3.pendingImages;
                        AttentionRoomInfo attentionRoomInfo = (AttentionRoomInfo) arrayList.remove(arrayList.size() - 1);
                        telraFenPageFragment3.firstIndex = attentionRoomInfo.getRoomid();
                        telraFenPageFragment3.fallbackUrl = attentionRoomInfo.getAvatar();
                    }
                    // The activity takes the new avatar and its main timer is cancelled, and when
                    // cocosReady and logUploading hold a ShowUiTask is queued on the GL thread,
                    // all before any navigation.
                    TelraFenActivity activity = telraFenPageFragment.activity;
                    activity.avatarUrl = telraFenPageFragment.fallbackUrl;
                    activity.cancelMainTimer();
                    if (activity.cocosReady && ShowSelfApp.getInstance().logUploading) {
                        activity.runOnGLThread(new ShowUiTask(activity, 1));
                    }
                    // During live playback a confirmation dialog is shown with a LiveStateHolder
                    // carrying the fragment and toPrevious, and this method returns without
                    // navigating.
                    if (telraFenPageFragment.activity.isPlayingLive()) {
                        Utils.showDialog(telraFenPageFragment.activity, telraFenPageFragment.getString(R.string.string_0669), "", telraFenPageFragment.getString(R.string.string_0260), R.color.color_0001, telraFenPageFragment.getString(R.string.string_0117), -65536, new LiveStateHolder(telraFenPageFragment, toPrevious), false);
                        return;
                    }
                    // Otherwise the live fragment is released and preLiveStatus is reset to 0
                    // before navigating to firstIndex.
                    telraFenPageFragment.liveFragment.release();
                    telraFenPageFragment.activity.preLiveStatus = 0;
                    RoomNavigator.navigate(telraFenPageFragment.activity, telraFenPageFragment.firstIndex, toPrevious ? 2 : 3, "", toPrevious ? 403 : 404);
                    return;
                }
                return;
        }
    }
}
