/*
 * Serves as one scroll listener for many list screens, chosen by the integer mode given at
 * construction, with target cast to the matching screen type on every callback.
 * onScrollStateChanged writes the latest scroll state into an int field of the target, and
 * onScroll reads that field back. In every mode, a page load starts only when that stored state is
 * nonzero, meaning the list is being touched or flung rather than idle, and the last item is on
 * screen. Most modes add checks of their own, such as a more-data or loading flag, before calling
 * the target's loader. Mode 4 also fades a header and pauses or resumes its poster scrolling.
 */
package app.telrafen.member;

import android.widget.AbsListView;

import app.telrafen.ui.AnchorListController;
import app.base.BaseActivity;
import app.liveshow.fragment.LiveListFragment;
import app.net.MapHolder;
import app.photo.PhotoListFragment;
import app.photo2.ListLoader;
import app.photo2.PictureSourcePicker;
import app.show.listener.HallFragment;
import app.show.listener.MessageListFragment;

import com.elbetix.mycard.activity.FollowAndFansActivity;
import com.elbetix.show.bean.ShowRoomThemeInfo;
import com.elbetix.ui.activity.BlacklistActivity;
import com.elbetix.ui.activity.MessageManageActivity;
import com.elbetix.ui.activity.MyExchangeListActivity;
import com.elbetix.ui.activity.MyShareCollectionRecordActivity;
import com.elbetix.ui.activity.MyShareInComeRecordActivity;
import com.elbetix.ui.notificationbox.ChatMenuActivity;
import com.elbetix.ui.photo.PhotoCommentsActivity;
import com.elbetix.ui.relation.RelationFansActivity;
import com.elbetix.view.chat.ChatMenuView;
import com.elbetix.view.hall.CategoryRoomListView;

import app.params.RequestParamPairs;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Shared scroll listener; mode selects which screen's scroll state and paging it drives.
 */
public final class ScrollDispatcher
        implements
            AbsListView.OnScrollListener
{
    /**
     * Picks the switch branch in both callbacks; values 0 to 17 have their own branch, and any
     * other value falls to the default branch, which treats target as a LiveListFragment.
     */
    public final int mode;
    /**
     * Must be an instance of the class that mode's branch casts to, or the first callback throws
     * ClassCastException.
     */
    public final Object target;
    
    public ScrollDispatcher(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        switch (this.mode) {
            // A switch matches case labels by value, not by position, so this default placed first
            // still only runs when mode is outside 0 to 17.
            default: {
                final LiveListFragment liveListFragment = (LiveListFragment)this.target;
                // pageNumber here holds the last scroll state, not a page count; firstLoad must be
                // set and loading clear, so no second request starts while one is in flight.
                if (liveListFragment.pageNumber != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && liveListFragment.firstLoad && !liveListFragment.loading) {
                    liveListFragment.loadList();
                    break;
                }
                break;
            }
            case 1: {
                final AudioMemberListPage audioMemberListPage = (AudioMemberListPage)this.target;
                if (audioMemberListPage.totalCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Unlike mode 0, the room id is read from the page's activity rather than from
                    // the page itself.
                    audioMemberListPage.loadMembers(audioMemberListPage.activity.roomId, audioMemberListPage.offset, audioMemberListPage.pageSize);
                    break;
                }
                break;
            }
            case 0: {
                final MemberListPage memberListPage = (MemberListPage)this.target;
                if (memberListPage.totalCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    memberListPage.loadMembers(memberListPage.roomId, memberListPage.offset, memberListPage.pageSize);
                    break;
                }
                break;
            }
            case 2: {
                final AnchorListController anchorListController = (AnchorListController)this.target;
                // page holds the last scroll state; the request size is fixed at 20 here instead
                // of being read from the controller.
                if (anchorListController.page != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    final int anchor_uid = anchorListController.anchor.getAnchor_uid();
                    final int offset = anchorListController.offset;
                    anchorListController.requestList(anchor_uid, offset, 20);
                    break;
                }
                break;
            }
            case 3: {
                final ChatMenuView chatMenuView = (ChatMenuView)this.target;
                if (chatMenuView.totalCount != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && chatMenuView.hasMore) {
                    chatMenuView.startLoadTask(chatMenuView.refreshRunnable);
                    break;
                }
                break;
            }
            case 4: {
                final CategoryRoomListView categoryRoomListView = (CategoryRoomListView)this.target;
                // With header height 300 and background height 100, a header y of 0 gives -(0 +
                // 300 - 100) / 200 + 1 = 0, and y of -200 gives -(0) / 200 + 1 = 1. This only runs
                // while row 0 is the first visible row and the header is shown.
                if (firstVisibleItem == 0 && categoryRoomListView.header != null && !categoryRoomListView.headerHidden) {
                    // 0 with the header at the top, 1 once it has scrolled up to the background's height
                    categoryRoomListView.percent = -(categoryRoomListView.header.getY() + categoryRoomListView.header.getHeight() - categoryRoomListView.headerBackground.getHeight()) / (categoryRoomListView.header.getHeight() - categoryRoomListView.headerBackground.getHeight()) + 1.0f;
                    categoryRoomListView.updateHeaderAlpha();
                }
                // headerPinned makes the pause and resume calls run once per crossing of row 0,
                // not on every scroll event.
                if (firstVisibleItem != 0) {
                    if (!categoryRoomListView.headerPinned) {
                        categoryRoomListView.pausePosterScroll();
                        categoryRoomListView.headerPinned = true;
                    }
                }
                else if (categoryRoomListView.headerPinned) {
                    categoryRoomListView.resumePosterScroll();
                    categoryRoomListView.headerPinned = false;
                }
                // headerOffset holds the last scroll state; paging is driven by the HallFragment
                // stored as headerData.taskTarget, and it needs its hasMore flag set.
                if (categoryRoomListView.headerOffset != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && ((HallFragment)categoryRoomListView.headerData.taskTarget).hasMore) {
                    final HallFragment headerData = (HallFragment)categoryRoomListView.headerData.taskTarget;
                    if (!headerData.loading && !headerData.loading) {
                        // Setting loading before the request is queued makes later onScroll calls
                        // at the bottom skip this block until the fragment clears the flag.
                        headerData.loading = true;
                        headerData.footerHelper.setState(1);
                        final HashMap map = new HashMap();
                        // Paging parameters come from the fragment's roomCount, with a page size
                        // of 20 under the keys startindex and recordnum.
                        RequestParamPairs.putPaging(headerData.roomCount, map, "startindex", 20, "recordnum");
                        final LinkedList<ShowRoomThemeInfo> themeList = headerData.themeList;
                        // themeList must hold at least one entry here, since get(size - 1) on an
                        // empty LinkedList throws IndexOutOfBoundsException; the last theme's id
                        // is sent.
                        map.put("theme_id", themeList.get(themeList.size() - 1).getTheme_id());
                        // The request is queued through the hosting BaseActivity, and its result
                        // goes to the fragment's pendingCallback.
                        final MapHolder mapHolder = new MapHolder(map, 20018);
                        ((BaseActivity)headerData.getActivity()).addTask(mapHolder, (BaseActivity)headerData.getActivity(), headerData.pendingCallback);
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                final MessageListFragment messageListFragment = (MessageListFragment)this.target;
                // pageIndex holds the last scroll state; hasMoreData must be set for a load.
                if (messageListFragment.pageIndex != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && messageListFragment.hasMoreData) {
                    messageListFragment.loadInBackground(messageListFragment.refreshCallback);
                    break;
                }
                break;
            }
            case 6: {
                final FollowAndFansActivity followAndFansActivity = (FollowAndFansActivity)this.target;
                // pageMode holds the last scroll state; no more-data or loading flag is checked,
                // so each qualifying scroll event calls requestList.
                if (followAndFansActivity.pageMode != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
                    followAndFansActivity.requestList(followAndFansActivity.userId, followAndFansActivity.startIndex, followAndFansActivity.pageSize);
                    break;
                }
                break;
            }
            case 7: {
                final BlacklistActivity blacklistActivity = (BlacklistActivity)this.target;
                if (blacklistActivity.pendingItems != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && blacklistActivity.hasMore) {
                    // The footer state is set to 1 after the load call; mode 10 sets it before.
                    blacklistActivity.loadBlockList();
                    blacklistActivity.footerControl.setState(1);
                    break;
                }
                break;
            }
            case 8: {
                final MessageManageActivity messageManageActivity = (MessageManageActivity)this.target;
                // selectedIndex holds the last scroll state; hasMore must also be set.
                if (messageManageActivity.selectedIndex != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && messageManageActivity.hasMore) {
                    messageManageActivity.loadMembers();
                    messageManageActivity.footerHelper.setState(1);
                    break;
                }
                break;
            }
            case 9: {
                final MyExchangeListActivity myExchangeListActivity = (MyExchangeListActivity)this.target;
                if (myExchangeListActivity.totalCount != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
                    myExchangeListActivity.loadRecords();
                    break;
                }
                break;
            }
            case 10: {
                final MyShareCollectionRecordActivity myShareCollectionRecordActivity = (MyShareCollectionRecordActivity)this.target;
                // itemCount holds the last scroll state, and the firstPage flag must also be set
                // before loading.
                if (myShareCollectionRecordActivity.itemCount != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && myShareCollectionRecordActivity.firstPage) {
                    myShareCollectionRecordActivity.footerHelper.setState(1);
                    myShareCollectionRecordActivity.loadRecords();
                    break;
                }
                break;
            }
            case 11: {
                final MyShareInComeRecordActivity myShareInComeRecordActivity = (MyShareInComeRecordActivity)this.target;
                if (myShareInComeRecordActivity.itemCount != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && myShareInComeRecordActivity.firstPage) {
                    myShareInComeRecordActivity.loadRecords();
                    break;
                }
                break;
            }
            case 12: {
                final PhotoListFragment photoListFragment = (PhotoListFragment)this.target;
                // pageCount holds the last scroll state; the request takes fuid, startIndex and
                // pageSize from the fragment.
                if (photoListFragment.pageCount != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
                    photoListFragment.requestPage(photoListFragment.fuid, photoListFragment.startIndex, photoListFragment.pageSize);
                    break;
                }
                break;
            }
            case 13: {
                final ChatMenuActivity chatMenuActivity = (ChatMenuActivity)this.target;
                // The load gets the activity's refreshHandler, as mode 3 passes refreshRunnable to
                // its view.
                if (chatMenuActivity.pageIndex != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && chatMenuActivity.hasMore) {
                    chatMenuActivity.loadConversations(chatMenuActivity.refreshHandler);
                    break;
                }
                break;
            }
            case 14: {
                final PictureSourcePicker pictureSourcePicker = (PictureSourcePicker)this.target;
                // pageSize holds the last scroll state; more are loaded only when at least 20
                // items are already held, so a first page shorter than 20 ends paging.
                if (pictureSourcePicker.pageSize != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && pictureSourcePicker.hasMore && pictureSourcePicker.items.size() >= 20) {
                    pictureSourcePicker.loadMore();
                    break;
                }
                break;
            }
            case 15: {
                final ListLoader listLoader = (ListLoader)this.target;
                // As mode 14, but the least item count is the loader's own count field instead of
                // a fixed 20.
                if (listLoader.total != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && listLoader.hasMore && listLoader.items.size() >= listLoader.count) {
                    listLoader.loadMore();
                    break;
                }
                break;
            }
            case 16: {
                final PhotoCommentsActivity photoCommentsActivity = (PhotoCommentsActivity)this.target;
                // pageStart holds the last scroll state; hasMore must be set and loading clear,
                // which keeps one comment request at a time.
                if (photoCommentsActivity.pageStart != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && photoCommentsActivity.hasMore && !photoCommentsActivity.loading) {
                    photoCommentsActivity.loadComments();
                    break;
                }
                break;
            }
            case 17: {
                final RelationFansActivity relationFansActivity = (RelationFansActivity)this.target;
                // type holds the last scroll state, with no more-data check before requestFans.
                if (relationFansActivity.type != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
                    relationFansActivity.requestFans(relationFansActivity.targetUserId, relationFansActivity.startIndex, relationFansActivity.pageSize);
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        switch (this.mode) {
            default: {
                ((LiveListFragment)this.target).pageNumber = scrollState;
                return;
            }
            case 1: {
                ((AudioMemberListPage)this.target).totalCount = scrollState;
                return;
            }
            case 0: {
                ((MemberListPage)this.target).totalCount = scrollState;
                return;
            }
            case 2: {
                ((AnchorListController)this.target).page = scrollState;
                return;
            }
            case 3: {
                ((ChatMenuView)this.target).totalCount = scrollState;
                return;
            }
            case 4: {
                final CategoryRoomListView categoryRoomListView = (CategoryRoomListView)this.target;
                // headerOffset is the field onScroll checks before paging in mode 4.
                categoryRoomListView.headerOffset = scrollState;
                // When row 0 is off screen or the header is hidden, percent is forced to 1 and the
                // header alpha is reapplied, since onScroll only computes percent while row 0 is
                // first and the header is shown.
                if (absListView.getFirstVisiblePosition() != 0 || categoryRoomListView.headerHidden) {
                    categoryRoomListView.percent = 1.0f;
                    categoryRoomListView.updateHeaderAlpha();
                }
                return;
            }
            case 5: {
                ((MessageListFragment)this.target).pageIndex = scrollState;
                return;
            }
            case 6: {
                ((FollowAndFansActivity)this.target).pageMode = scrollState;
                return;
            }
            case 7: {
                ((BlacklistActivity)this.target).pendingItems = scrollState;
                return;
            }
            case 8: {
                ((MessageManageActivity)this.target).selectedIndex = scrollState;
                return;
            }
            case 9: {
                ((MyExchangeListActivity)this.target).totalCount = scrollState;
                return;
            }
            case 10: {
                ((MyShareCollectionRecordActivity)this.target).itemCount = scrollState;
                return;
            }
            case 11: {
                ((MyShareInComeRecordActivity)this.target).itemCount = scrollState;
                return;
            }
            case 12: {
                ((PhotoListFragment)this.target).pageCount = scrollState;
                return;
            }
            case 13: {
                ((ChatMenuActivity)this.target).pageIndex = scrollState;
                return;
            }
            case 14: {
                ((PictureSourcePicker)this.target).pageSize = scrollState;
                return;
            }
            case 15: {
                ((ListLoader)this.target).total = scrollState;
                return;
            }
            case 16: {
                ((PhotoCommentsActivity)this.target).pageStart = scrollState;
                return;
            }
            case 17: {
                ((RelationFansActivity)this.target).type = scrollState;
                return;
            }
        }
    }
}
