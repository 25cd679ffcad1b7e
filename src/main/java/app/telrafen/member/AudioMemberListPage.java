/*
 * Shows a paged, pull-to-refresh list of audio-room members. createView inflates the layout,
 * attaches a MemberListAdapter in mode 1, a footer and a scroll listener, registers this page as
 * the header-refresh listener, and then starts a header refresh. onFinish resets the paging state
 * and asks loadMembers for the first page of pageSize rows. loadMembers lets only one request run
 * at a time and sends it to the activity as task 20005, with responseCallback as the receiver.
 */
package app.telrafen.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.params.RequestParamPairs;

import com.elbetix.R;
import com.elbetix.show.bean.ShowMember;
import com.elbetix.view.PullToRefreshView;
import com.showself.ui.show.TelraFenActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class AudioMemberListPage implements FinishListener {
   /**
    * Holds the rows that the adapter reads directly in mode 1 for its count and its views, so
    * every element must be a ShowMember.
    */
   public final ArrayList members = new ArrayList();
   public final Context context;
   public final TypedHandler responseCallback;

   public final TelraFenActivity activity;
   public MemberListAdapter adapter;
   public int offset;
   public final int pageSize;
   public PullToRefreshView refreshView;
   public StatusViewController footerHelper;
   public ListView listView;
   public View rootView;
   public int totalCount;
   /**
    * Role icons appear in the rows only when this is true and listType is 0.
    */
   public final boolean canManage;
   public int listType;
   public boolean loading;
   public boolean hasMore;
   public TextView titleView;
   public ShowMember selectedMember;

   /**
    * The listType argument replaces the default set just above, so the page's type always comes
    * from the caller.
    */
   public AudioMemberListPage(TelraFenActivity activity, int listType, boolean canManage) {
      this.listType = 3;
      this.pageSize = 20;
      this.hasMore = true;
      this.responseCallback = new TypedHandler(this, 1);
      this.activity = activity;
      // The application context is used for inflating views and for queueing requests, not the
      // activity itself.
      this.context = activity.getApplicationContext();
      this.listType = listType;
      this.canManage = canManage;
   }

   public final void loadMembers(int roomId, int startIndex, int count) {
      // Does nothing while a request is loading or after hasMore has gone false; onFinish sets
      // hasMore back to true.
      if(!this.loading && this.hasMore) {
         this.loading = true;
         HashMap params = new HashMap<>();
         params.put("roomId", roomId);
         // Needs baseRoomInfo with at least one anchor; get(0) throws on an empty anchor list.
         params.put("AnchorUid", this.activity.baseRoomInfo.getAnchors().get(0).getAnchor_uid());
         RequestParamPairs.putPair(this.listType, params, "type", startIndex, "startindex");
         // The count is sent as "recordnum" with request code 20005, and the reply goes to
         // responseCallback.
         this.activity.addTask(com.bef.effectsdk.IdiomHelper.putIntAndWrap(count, params, "recordnum", 20005, params), this.context, this.responseCallback);
      }
   }

   public final View createView() {
      this.rootView = View.inflate(this.context, R.layout.layout_audio_member_list_page_create_view, (ViewGroup)null);
      // Without room info the bare layout is returned, and the list, adapter and refresh fields
      // stay null.
      if(this.activity.baseRoomInfo != null) {
         this.titleView = ((TextView)this.rootView.findViewById(R.id.title_view_08d3));
         this.footerHelper = new StatusViewController(this.activity);
         this.refreshView = ((PullToRefreshView)this.rootView.findViewById(R.id.refresh_view_0582));
         this.refreshView.setMovePercent(0.6F);
         this.listView = ((ListView)this.rootView.findViewById(R.id.list_view_04a7));
         // Mode 1 makes the adapter cast its owner to this class and use the audio row branch.
         this.adapter = new MemberListAdapter(this, 1);
         this.listView.setAdapter(this.adapter);
         this.listView.addFooterView(this.footerHelper.inflate2());
         this.listView.setOnScrollListener(new ScrollDispatcher(this, 1));
         this.refreshView.setOnHeaderRefreshListener(this);
         this.refreshView.setHeaderTextColor("#5a5a5a");
         if(this.refreshView != null) {
            // Starts the header refresh at once, so the first page loads as soon as the view is
            // built.
            this.refreshView.onHeaderRefreshing();
         }
      }

      return this.rootView;
   }

   @Override
   public final void onFinish() {
      // Resetting offset and hasMore lets loadMembers pass its guard, unless a request is still
      // loading.
      this.offset = 0;
      this.hasMore = true;
      this.loadMembers(this.activity.roomId, 0, this.pageSize);
   }
}
