/*
 * Holds the panel's views and ids and does its server calls. Lists load by GET: loadCurrentTab
 * picks the apply list (pager page 0) or the managers (page 2), loadList requests it, and
 * onListLoaded refills that page's items before the page redraws. Seat actions, mute, accept and
 * decline go through post, whose success reloads the current tab so the lists follow each change.
 * Without activity, no request is sent.
 */
package linkmic;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.dialog.TaggedHolder;
import app.view.ActionCallback;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.view.PagerSlidTab;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The link-mic (voice chat) panel of the live room: the apply list, the mic controls and, for the
 * anchor (mode 0), the managers; and the link itself: accept or decline an invite, mute, stop.
 */
public final class LinkMicPanel implements View.OnClickListener {
    public TelraFenActivity activity;
    public int roomId;
    public int userId;
    public int anchorUid;
    /** 0 the anchor's side, 1 a viewer's. */
    public int mode;
    public boolean muted;
    public boolean manageSelected;
    public ViewGroup rootView;
    public ViewPager viewPager;
    public PagerSlidTab slidTab;
    public Button manageButton;
    public Button closeButton;
    public ApplyListPage applyListPage;
    public MicControlPage micControlPage;
    public ManagerListPage managerListPage;
    public final ArrayList<View> pages = new ArrayList<>();
    public int selectedColor;
    public int textColor;
    public int hintColor;
    public int tabPadding;

    /**
     * Loads the page shown now: the apply list, or the managers on the anchor's third page.
     */
    public void refreshData() {
        if (applyListPage != null) {
            // The owners are wired here so a pull on either page can call back into
            // loadCurrentTab.
            applyListPage.owner = this;
        }
        if (managerListPage != null) {
            managerListPage.owner = this;
        }
        loadCurrentTab();
    }

    public void loadCurrentTab() {
        // With no pager the apply list loads; page 1 (the mic controls) loads nothing.
        int page = viewPager == null ? 0 : viewPager.getCurrentItem();
        if (page == 0 && applyListPage != null) {
            // Locale.ROOT keeps the id in plain digits on any device locale, e.g. room 42 gives
            // "yrooms/audio/42/apply/list".
            loadList(String.format(Locale.ROOT, "yrooms/audio/%d/apply/list", roomId), applyListPage.items, 0);
        } else if (page == 2 && managerListPage != null) {
            loadList(String.format(Locale.ROOT, "yrooms/%d/managers", roomId), managerListPage.items, 2);
        }
    }

    private void loadList(String path, final ArrayList items, final int page) {
        if (activity == null || activity.isActivityGone()) {
            return;
        }
        // The GET carries no parameters beyond the path.
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, path), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), activity)
                .requestGet(new RequestCallback() {
                    @Override
                    public void onRequestFinish(BaseHttpRequest request, Object result) {
                        // items and page are captured at send time, so the reply fills the list
                        // that was asked for even if the tab changed meanwhile.
                        onListLoaded(result, items, page);
                    }
                });
    }

    private void onListLoaded(Object result, ArrayList items, int page) {
        // This is checked again because the screen may have closed while the request was pending.
        if (activity == null || activity.isActivityGone()) {
            return;
        }
        // A non-JSON result keeps the old items but still redraws the page, so the pull header is
        // reset.
        if (!(result instanceof JSONObject)) {
            showPage(page);
            return;
        }
        JSONObject json = (JSONObject) result;
        // On a server error the message is toasted and the old items stay.
        if (json.optInt("statuscode") != NetConstants.SUCCESS) {
            Utils.showToast(json.optString("message"));
            showPage(page);
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Apply rows sit under "list" and managers under "managers"; a missing data object or
        // array leaves the list empty.
        JSONArray list = data == null ? null : data.optJSONArray(page == 0 ? "list" : "managers");
        // The list is cleared and refilled in place, so the page's items field keeps pointing at
        // the same list.
        items.clear();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Entries that are not objects are skipped, e.g. [obj, 5, obj] yields two items.
                if (item != null) {
                    items.add(item);
                }
            }
        }
        showPage(page);
    }

    private void showPage(int page) {
        // page only ever comes from loadCurrentTab, which checked that the matching page exists,
        // so neither branch meets a null page.
        if (page == 0) {
            applyListPage.showItems();
        } else {
            managerListPage.showItems();
        }
    }

    /**
     * Takes the user (first) off the link; second says why.
     */
    public void stopChat(Object first, Object second) {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        // String.valueOf accepts any object, e.g. the Integer userId from onClick becomes "42".
        params.putStringParam("uid", String.valueOf(first));
        params.putStringParam("reason", String.valueOf(second));
        params.putStringParam("action", "down");
        post(String.format(Locale.ROOT, "yrooms/audio/%d/seat/action", roomId), params);
    }

    /**
     * Mutes or unmutes the own voice on the link; the icon follows.
     */
    public void toggleMute(View v) {
        // The flag and icon change at once, before the reply; a rejected reply only shows its
        // toast.
        muted = !muted;
        updateMuteState(muted);
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        // putIntParam takes the value first, then the key.
        params.putIntParam(userId, "uid");
        params.putStringParam("action", muted ? "mute" : "unmute");
        post(String.format(Locale.ROOT, "yrooms/audio/%d/seat/action", roomId), params);
    }

    public void updateMuteState(boolean isMuted) {
        if (micControlPage != null && micControlPage.speakerImage != null) {
            micControlPage.speakerImage.setBackgroundResource(isMuted ? R.drawable.drawable_0403 : R.drawable.drawable_0402);
        }
    }

    /**
     * The user accepted an invite to the link: the microphone permission decides.
     */
    public void accept(ActionCallback callback) {
        // RECORD_AUDIO is only checked here, never requested; the outcome goes to the callback.
        if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            params.putIntParam(roomId, "roomid");
            params.putIntParam(userId, "uid");
            // Accept and decline hit the same endpoint and differ in accept (1 or 0) and the ids
            // sent.
            params.putIntParam(1, "accept");
            post("audio/chat/accept", params);
            // The granted callback runs right after the request is sent, not after the reply.
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }

    /**
     * The user declined the invite from fromUid of the given type.
     */
    public void decline(int fromUid, int type) {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(roomId, "roomid");
        params.putIntParam(fromUid, "fuid");
        params.putIntParam(type, "type");
        params.putIntParam(0, "accept");
        post("audio/chat/accept", params);
    }

    /**
     * Every seat and chat action goes through this POST.
     */
    private void post(String path, TaggedHolder params) {
        if (activity == null) {
            return;
        }
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, path), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), activity)
                .requestPost(new RequestCallback() {
                    @Override
                    public void onRequestFinish(BaseHttpRequest request, Object result) {
                        // Only a JSON reply with a non-success status counts as failure; any other
                        // result, null included, reloads the current tab.
                        if (result instanceof JSONObject && ((JSONObject) result).optInt("statuscode") != NetConstants.SUCCESS) {
                            Utils.showToast(((JSONObject) result).optString("message"));
                        } else {
                            loadCurrentTab();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == manageButton) {
            // The toggle switches between the apply list (page 0) and the managers (page 2); on a
            // viewer's panel the selection flips but the page stays.
            manageSelected = !manageSelected;
            v.setSelected(manageSelected);
            if (viewPager != null && mode == 0) {
                viewPager.setCurrentItem(manageSelected ? 2 : 0);
            }
            return;
        }
        if (v == closeButton) {
            // Each link of this chain may be null; any missing one makes close do nothing.
            if (activity != null && activity.liveShowFragment != null && activity.liveShowFragment.dialogHelper != null) {
                activity.liveShowFragment.dialogHelper.dismiss();
            }
            return;
        }
        // speakerImage toggles mute, while muteImage ends the own link with reason "self".
        if (micControlPage != null && v == micControlPage.speakerImage) {
            toggleMute(v);
            return;
        }
        if (micControlPage != null && v == micControlPage.muteImage) {
            stopChat(userId, "self");
            return;
        }
        // Row buttons carry their JSONObject item as tag, so the anchor (mode 0) sends "up" and a
        // viewer sends "apply"; views without such a tag do nothing.
        Object tag = v.getTag();
        if (tag instanceof JSONObject) {
            JSONObject item = (JSONObject) tag;
            TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            params.putIntParam(item.optInt("uid"), "uid");
            params.putStringParam("action", mode == 0 ? "up" : "apply");
            post(String.format(Locale.ROOT, "yrooms/audio/%d/seat/action", roomId), params);
        }
    }
}
