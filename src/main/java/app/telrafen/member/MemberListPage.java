/*
 * Loads a room's members page by page and sends member actions. loadMembers posts to
 * "yrooms/<roomId>/member/list" through a signed URL and passes the reply to a CallbackHandler
 * built with the start index, mode 3 and this page. sendMemberAction queues task 20004 on the
 * activity, with responseCallback as the receiver. onFinish resets paging and asks for the first
 * page again.
 */
package app.telrafen.member;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.dialog.CallbackHandler;
import app.dialog.TaggedHolder;
import app.net.MapHolder;
import app.api.HolaApiClient;
import app.params.RequestParamPairs;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.ShowMember;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class MemberListPage implements FinishListener {
   public Activity activity;
   public ListView listView;
   public PullToRefreshView refreshView;
   public ArrayList members;
   public MemberListAdapter adapter;
   public int totalCount;
   public StatusViewController footerHelper;
   public int offset;
   public int pageSize;
   public boolean loading;
   public boolean hasMore;
   public int roomId;
   /**
    * MemberListAdapter in mode 0 reads this to decide whether each row shows a role icon.
    */
   public boolean initialized;
   public View placeholderView;
   public ShowMember selectedMember;
   public TypedHandler responseCallback;

   /**
    * Static, so it takes the page explicitly. It returns early while a list request is loading.
    * The activity has to be a BaseActivity for the addTask cast.
    */
   public static void sendMemberAction(MemberListPage page, int action, int userId) {
      Activity activity = page.activity;
      if(page.loading) {
         return;
      }
      // The loading indicator goes up before the task is queued, so it covers the whole request.
      Utils.showLoading(activity);
      HashMap params = new HashMap<>();
      // The room id goes in as "roomid" and the target user as "fuid", next to the action code.
      RequestParamPairs.putPair(page.roomId, params, "roomid", userId, "fuid");
      params.put("action", action);
      params.put("note", "");
      MapHolder task = new MapHolder(params, 20004);
      ((BaseActivity)activity).addTask(task, activity, page.responseCallback);
   }

   public final void loadMembers(int roomId, int startIndex, int count) {
      // Only one list request at a time, and none after hasMore has gone false.
      if(!this.loading && this.hasMore) {
         this.loading = true;
         TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
         HashMap params = new HashMap<>();
         ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
         RequestParamPairs.putPair(roomId, params, "roomid", startIndex, "startindex");
         params.put("recordnum", count);
         HolaApiClient client = HolaApiClient.getInstance();
         // Locale.ROOT keeps the digits ASCII on any device locale; for example, roomId 42 gives
         // "yrooms/42/member/list".
         String path = String.format(Locale.ROOT, "yrooms/%d/member/list", Integer.valueOf(roomId));
         String url = String.format(client.buildSignedUrl(path, params));
         // The start index goes to the callback together with this page.
         new BaseHttpRequest(url, holder, parser, this.activity).requestPost(new CallbackHandler(startIndex, 3, this));
      }
   }

   @Override
   public final void onFinish() {
      // Clearing offset and setting hasMore true lets the next loadMembers call through, unless a
      // request is still loading.
      this.offset = 0;
      this.hasMore = true;
      this.loadMembers(this.roomId, 0, this.pageSize);
   }
}
