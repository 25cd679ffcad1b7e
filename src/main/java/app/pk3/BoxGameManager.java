/*
 * Runs the interaction-game grid of the room's box panel: clicks launch, resume or download a
 * game, and EventBus messages report download progress and results. handleGameClick reads the
 * item's downloadState (0 not downloaded, 1 downloading, 2 ready) and either starts a download
 * through the shared GameResources cache or opens the game. The two subscribers find the item by
 * game code in gameList, update downloadState and progress, and redraw only that cell. Cells are
 * located as page = index / 12 and position = index % 12 inside the ViewPager, so both subscribers
 * rely on twelve items per page in gameList order.
 */
package app.pk3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.activity.GameResourceDownloadTask;
import androidx.appcompat.widget.SlotHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.HolaApiClient;
import app.telrafen.ui.DialogHelper;
import app.callback3.CallbackDispatcher2;
import app.dialog.TaggedHolder;
import app.util4.ArgsHolder;
import app.util4.ValueArray;
import com.elbetix.R;
import preload.GameResources;
import preload.PreloadManager;
import preload.ResourceCache;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.download.bean.GameResourceBean;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public final class BoxGameManager {
    public TelraFenActivity activity;
    public Context context;
    public SlotHolder presenter;
    /**
     * Games in page order; indexOfGame searches it and its index gives the cell's page and
     * position.
     */
    public ArrayList gameList;
    /** All the room's boxes, of which the panel pages the interaction games (gameList). */
    public ArrayList allItems;
    /**
     * Item list whose index, modulo 12, gives a clicked item's position on the current page.
     */
    public ArrayList pageItems;
    public ViewPager viewPager;
    public RadioGroup radioGroup;
    public RadioGroup.LayoutParams radioLayoutParams;
    public int pageCount;
    public View rootView;
    /**
     * Page shown in viewPager; handleGameClick redraws a cell on this page.
     */
    public int currentPage;
    public LoginResultInfo loginInfo;
    public DialogHelper dialogHelper;

    /**
     * Posts the game id and a thirdGame flag (true only when i is 2) to the signed warning
     * endpoint; CallbackDispatcher2 receives the URL, item and i to handle the reply.
     */
    public final void requestGameWarning(BoxItemBean boxItemBean, int i) {
        HashMap map = new HashMap();
        map.put("gameId", boxItemBean.id);
        map.put("thirdGame", Boolean.valueOf(i == 2));
        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        String strBuildSignedUrl = HolaApiClient.getInstance().buildSignedUrl("ygames/warning/popup", map);
        new BaseHttpRequest(strBuildSignedUrl, holder, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), this.activity).requestPost(new CallbackDispatcher2(this, strBuildSignedUrl, boxItemBean, i));
    }

    /**
     * Returns true when the click was fully handled: devLangType 2, a ready game (state 2) or an
     * unknown state. Returns false for state 0 (download started or blocked by a running game) and
     * state 1 (already downloading).
     */
    public final boolean handleGameClick(BoxItemBean boxItemBean) {
        JSONObject gameData = ResourceManager.getGameData(boxItemBean.gameCode);
        int iOptInt = gameData.optInt("devLangType");
        gameData.toString();
        // devLangType 2 games skip the download states: the warning request is sent once per user
        // and game, then the game dialog opens.
        if (iOptInt == 2) {
            if (!AppUtils.isContentHinted(this.loginInfo.getUserId(), boxItemBean.id)) {
                requestGameWarning(boxItemBean, 1);
                AppUtils.saveGameHint(this.loginInfo.getUserId(), boxItemBean.id);
            }
            this.activity.showGameDialog(boxItemBean.gameCode, 0, "");
            return true;
        }
        int i = boxItemBean.downloadState;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return true;
                }
                TelraFenActivity telraFenActivity = this.activity;
                if (telraFenActivity.isGameShowing) {
                    // The same game is resumed through an event; a different game gets a dialog,
                    // so only one game runs at a time.
                    if (telraFenActivity.minimizedGameCode == boxItemBean.gameCode) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.RESUME_MINIMIZED_GAME));
                    } else {
                        Utils.showCustomDialog(telraFenActivity, Utils.getString(R.string.string_02ca), this.activity.getString(R.string.string_04eb), null, 0, Utils.getString(R.string.string_02bf), R.color.color_008b, null, true);
                    }
                } else {
                    telraFenActivity.launchGame(boxItemBean.gameCode);
                }
                return true;
            }
        } else if (this.activity.isGameShowing) {
            Utils.showCustomDialog(this.activity, Utils.getString(R.string.string_02ca), this.activity.getString(R.string.string_04eb), null, 0, Utils.getString(R.string.string_02bf), R.color.color_008b, null, true);
        } else {
            // Marked as downloading before the task starts so the redrawn cell already shows
            // progress.
            boxItemBean.downloadState = 1;
            // Example: pageItems index 14 on page 1 redraws position 14 % 12 = 2.
            View childAt = this.viewPager.getChildAt(this.currentPage);
            // each page of the pager shows 12 items
            if (childAt instanceof RecyclerView) {
                ((RecyclerView) childAt).getAdapter().notifyItemChanged(this.pageItems.indexOf(boxItemBean) % 12);
            }
            ResourceCache resourceCache = GameResources.cache;
            int roomId = this.activity.roomId;
            // Resources are keyed by the game code as a string; without a bean or a non-empty au,
            // no download starts, but the item stays at state 1.
            GameResourceBean gameResourceBean = (GameResourceBean) resourceCache.beans.get("" + boxItemBean.gameCode);
            if (gameResourceBean != null && !TextUtils.isEmpty(gameResourceBean.au)) {
                // Drops any preload already queued for the same URL so it is fetched only by this
                // task.
                PreloadManager.instance.removeByUrl(gameResourceBean.au);
                // The version map is written under the cache's lock.
                synchronized (resourceCache) {
                    resourceCache.versions.put(gameResourceBean.au, gameResourceBean.gameVersion);
                }
                // Created lazily on first download: three fixed threads sharing an unbounded
                // queue, plus a Handler bound to the calling thread's looper.
                if (resourceCache.executor == null) {
                    resourceCache.executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                    resourceCache.handler = new Handler();
                }
                // Clears everything posted on the cache's handler before queueing the new task.
                resourceCache.handler.removeCallbacksAndMessages(null);
                resourceCache.executor.execute(new GameResourceDownloadTask(resourceCache, gameResourceBean, roomId));
            }
        }
        return false;
    }

    /**
     * Compares each game code as a string; returns -1 when gameList is null or no code matches.
     */
    public final int indexOfGame(String gameCode) {
        ArrayList arrayList = this.gameList;
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (("" + ((BoxItemBean) arrayList.get(i)).gameCode).equals(gameCode)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * args[0] is the game code and args[1] the progress; e.g. index 13 redraws page 1, position 1.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMsg(ArgsHolder argsHolder) {
        int iC = indexOfGame((String) argsHolder.args[0]);
        if (iC >= 0) {
            BoxItemBean boxItemBean = (BoxItemBean) this.gameList.get(iC);
            if (boxItemBean == null) {
                return;
            }
            int iIntValue = ((Integer) argsHolder.args[1]).intValue();
            boxItemBean.downloadState = 1;
            boxItemBean.progress = iIntValue;
            View childAt = this.viewPager.getChildAt(iC / 12);
            if (childAt != null && (childAt instanceof RecyclerView)) {
                ((RecyclerView) childAt).getAdapter().notifyItemChanged(iC % 12);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMsg(ValueArray valueArray) {
        Object[] values = valueArray.values;
        // values[2] is the success flag and values[3] the room id. Success for this room calls
        // presenter.closePanels(true).
        if (((Boolean) values[2]).booleanValue() && ((Integer) values[3]).intValue() == this.activity.roomId) {
            this.presenter.closePanels(true);
        }
        int iC2 = indexOfGame((String) values[0]);
        if (iC2 >= 0) {
            BoxItemBean boxItemBean = (BoxItemBean) this.gameList.get(iC2);
            if (boxItemBean == null) {
                return;
            }
            // A failed download returns to 0 so a later click retries; success gives 2 so the next
            // click launches.
            boxItemBean.downloadState = !((Boolean) values[2]).booleanValue() ? 0 : 2;
            View childAt = this.viewPager.getChildAt(iC2 / 12);
            if (childAt != null && (childAt instanceof RecyclerView)) {
                ((RecyclerView) childAt).getAdapter().notifyItemChanged(iC2 % 12);
            }
        }
    }
}
