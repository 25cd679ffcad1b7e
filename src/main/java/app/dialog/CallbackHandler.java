/*
 * The kind field picks the role an instance plays, and target and arg are reinterpreted to match.
 * The roles are: a request callback that routes JSON replies to a dialog, profile page, member
 * list or invite dialog; a Glide transcoder that turns a bitmap into compressed bytes; a
 * fixed-size queue of recent items; an int slot store with a presence bitmask; a table of states
 * parsed from XML; and an activity launcher driven by shared media-selection flags. Each
 * constructor fixes the kind and the matching target type, and every instance method casts target
 * to one type, so a method must only be called on an instance of the matching kind.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R;
import androidx.constraintlayout.widget.n_2;
import androidx.constraintlayout.widget.o_2;

import app.telrafen.member.MemberListPage;
import app.callback3.DispatchCallback;
import app.live.tasks.InviteDialog;
import app.net.MapHolder;
import app.resource.ResourceLookup;
import app.select.SelectionManager;
import appstate.MediaState;
import bitmapres.ResourceHolder;
import app.util.FlagUtils;

import com.evsalix.ui.EvsaLixActivity;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.ConstantsInfo;
import com.elbetix.show.bean.ShowMember;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.activity.VIPActivity;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// 按 kind 区分用途的多用途回调与辅助对象
public final class CallbackHandler implements RequestCallback, com.bumptech.glide.load.resource.transcode.ResourceTranscoder, UserActionListener {
    /**
     * Holds the handler most recently built by create; create clears it before building the new
     * one, so each call replaces it.
     */
    public static CallbackHandler current;

    /**
     * Final, so each instance keeps the role given at construction.
     */
    public final int kind;
    /**
     * Its type depends on kind: a dialog or page for the callbacks, int[] for kind 7, LinkedList
     * for kind 12, SparseArray for kind 1, WeakReference for kind 14, and a CompressFormat for the
     * transcoder.
     */
    public Object target;
    /**
     * Per-kind number: the operate code or change type for the callbacks, the set-slot bitmask for
     * kind 7, the queue capacity for kind 12, the state id for kind 1, the mode for kind 14, and
     * the JPEG quality for the transcoder.
     */
    public int arg;

    public CallbackHandler(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
    /**
     * The flag is ignored, and target and arg keep their defaults of null and 0 until the caller
     * sets them, as create does.
     */
    public CallbackHandler(int kind, boolean flag) {
        this.kind = kind;
    }
    /**
     * Kind 2 keeps the font array as target and the number in arg.
     */
    public CallbackHandler(int arg, androidx.core.provider.FontsContractCompat.FontInfo[] objs) {
        kind = 2;
        this.arg = arg;
        target = objs;
    }
    /**
     * Kind 1 starts arg at -1, which the StateSet attributes may replace. Each State element
     * becomes an n_2 stored in target under its a field, and each Variant element is added to the
     * b list of the most recent State.
     */
    public CallbackHandler(Context context, XmlResourceParser parser) {
        kind = 1;
        this.arg = -1;
        target = new SparseArray<n_2>();
        SparseArray<n_2> keys = new SparseArray<>();
        int type;
        // Tracks the last State read, so a Variant that comes before any State is skipped.
        n_2 chain = null;
        final TypedArray a = context.obtainStyledAttributes(
                Xml.asAttributeSet(parser), R.styleable.StateSet);
        final int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == 0) {
                this.arg = a.getResourceId(attr, this.arg);
            }
        }
        a.recycle();
        try {
            type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        parser.getName();
                        break;
                    case XmlPullParser.START_TAG:
                        final String tagName = parser.getName();
                        switch (tagName) {
                            case "LayoutDescription":
                                break;
                            case "StateSet":
                                break;
                            case "State":
                                n_2 s = new n_2(context, parser);
                                ((SparseArray<n_2>) target).put(s.a, s);
                                chain = s;
                                break;
                            case "Variant":
                                o_2 v = new o_2(context, parser);
                                if (chain != null) {
                                    chain.b.add(v);
                                }
                                break;
                            default:
                                Log.v("ConstraintLayoutStates", "unknown tag " + tagName);
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String name = parser.getName();
                        if ("StateSet".equals(name)) {
                            // Parsing stops at the closing StateSet tag and leaves any later
                            // elements unread.
                            return;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Kind 7 gets ten int slots with no bits set in arg, and kind 12 gets an empty queue with
     * capacity 5. Any other kind is set up as the transcoder, using JPEG at quality 100.
     */
    public CallbackHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.target = new int[10];
                break;
            case 12:
                this.target = new LinkedList<>();
                this.arg = 5;
                break;
            default:
                this.target = Bitmap.CompressFormat.JPEG;
                this.arg = 100;
                break;
        }
    }

    // 重置相册选择状态，并以弱引用记住发起的页面
    public static CallbackHandler create(androidx.fragment.app.FragmentActivity fragmentActivity, int mode) {
        // Every media-selection field is reset before the handler is made, so settings from an
        // earlier selection do not carry over, and the timeout becomes Long.MAX_VALUE.
        SelectionManager.selectedPhotos.clear();
        MediaState.itemList.clear();
        MediaState.title = "";
        MediaState.mode = 1;
        MediaState.showCamera = false;
        MediaState.cameraOnly = false;
        MediaState.tagList = new ArrayList<>();
        MediaState.showGif = false;
        MediaState.showVideo = false;
        MediaState.timeoutMillis = Long.MAX_VALUE;
        current = null;
        // Kind 14 comes from the flag constructor, and the activity is held weakly so that the
        // static current field does not keep it reachable.
        CallbackHandler handler = new CallbackHandler(14, false);
        handler.target = new WeakReference<>(fragmentActivity);
        handler.arg = mode;
        current = handler;
        return handler;
    }

    /**
     * Returns slot 7 only if setValueAt has marked it in the arg bitmask, and 0xffff otherwise.
     * For example, after setValueAt(7, 42) arg has bit 128 set and this returns 42.
     */
    public int getFlaggedValue() {
        if ((this.arg & (1 << 7)) != 0) {
            return ((int[]) target)[7];
        } else {
            return 0xffff;
        }
    }

    // 记录已设置的下标，并保存对应的值
    public void setValueAt(int idx, int data) {
        // Out-of-range indexes are ignored, so with ten slots only 0 to 9 are stored and the shift
        // stays within an int.
        if (idx < 0 || idx >= ((int[]) target).length) {
            return;
        }
        this.arg |= 1 << idx;
        ((int[]) target)[idx] = data;
    }

    public void add(Object object) {
        final LinkedList<Object> list = (LinkedList<Object>) target;
        // Keeps at most arg items by dropping the oldest head first; with capacity 5, adding a
        // sixth item removes the first one added.
        if (list.size() >= arg) {
            list.poll();
        }
        list.offer(object);
    }

    public void openPicker() {
        // Camera flags come from the ordinal of arg: 0 turns on both cameraOnly and showCamera, 2
        // turns on only showCamera, 1 hides the camera, and any other value leaves them as they
        // are.
        int from = FlagUtils.ordinal(arg);
        switch (from) {
            case 0:
                MediaState.cameraOnly = true;
                // 继续执行 case 2
            case 2:
                MediaState.showCamera = true;
                break;
            case 1:
                MediaState.showCamera = false;
                break;
            default:
                break;
        }
        // A tag turns on GIF or video when it is a substring of the word gif or video, so the tag
        // gif matches but the tag gifs does not.
        ArrayList<String> tagList = MediaState.tagList;
        if (!tagList.isEmpty()) {
            String key = "gif".toLowerCase();
            for (String tag : tagList) {
                if (key.contains(tag)) {
                    MediaState.showGif = true;
                    break;
                }
            }
            key = "video".toLowerCase();
            for (String tag : tagList) {
                if (key.contains(tag)) {
                    MediaState.showVideo = true;
                    break;
                }
            }
        }
        // When only video is allowed, the camera and GIF options are turned off here, overriding
        // the flags set above.
        if (MediaState.hasOnlyVideo()) {
            MediaState.showCamera = false;
            MediaState.showGif = false;
            MediaState.showVideo = true;
        }
        // EvsaLixActivity is started with request code 101 only while the stored activity is still
        // reachable; otherwise the flags are set but nothing opens.
        WeakReference<?> ref = (WeakReference<?>) target;
        if (ref != null && ref.get() != null) {
            Activity activity = (Activity) ref.get();
            activity.startActivityForResult(new Intent(activity, EvsaLixActivity.class), 101);
        }
    }

    /**
     * Finds the state entry for id and returns the e field of the first entry in its b list whose
     * a(-1, -1) is true. For any id other than -1, it falls back to the entry's c field when none
     * matches, and an unknown id gives -1. For id -1 the first stored entry is used instead, and
     * the result is -1 when no b entry matches.
     */
    public int resolveConstraintState(int id) {
        SparseArray<n_2> stateList = (SparseArray<n_2>) target;
        int match;
        n_2 s;
        if (-1 == id) {
            if (id == -1) {
                s = stateList.valueAt(0);
            } else {
                s = stateList.get(-1);
            }
            if (s != null) {
                match = -1;
                ArrayList<o_2> vs = s.b;
                for (int i = 0; i < vs.size(); i++) {
                    o_2 v = vs.get(i);
                    if (v.a(-1, -1)) {
                        match = i;
                        break;
                    }
                }
                if (-1 == match) {
                    return -1;
                } else if (match == -1) {
                    return s.c;
                } else {
                    return vs.get(match).e;
                }
            }
        } else {
            s = stateList.get(id);
            if (s != null) {
                match = -1;
                ArrayList<o_2> vs = s.b;
                for (int i = 0; i < vs.size(); i++) {
                    o_2 v = vs.get(i);
                    if (v.a(-1, -1)) {
                        match = i;
                        break;
                    }
                }
                if (match == -1) {
                    return s.c;
                } else {
                    return vs.get(match).e;
                }
            }
        }
        return -1;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource transcode(com.bumptech.glide.load.engine.Resource resource, com.bumptech.glide.load.Options options) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) target, arg, baos);
        resource.recycle();
        return new ResourceHolder(baos.toByteArray());
    }

    @Override
    public void onRequestFinish(BaseHttpRequest httpRequest, Object httpResponse) {
        JSONArray arrayList;
        JSONObject jsonObject;
        int code, len, i;
        switch (kind) {
            // Kind 0. The target is a ValdaNiaDialog5. On success it is dismissed only for operate
            // codes 6 and 7. On failure the server message is shown.
            case 0:
                if (httpResponse instanceof JSONObject) {
                    jsonObject = (JSONObject) httpResponse;
                    code = jsonObject.optInt("statuscode");
                    if (code == 0) {
                        switch (arg) {
                            case 6: case 7:
                                ((ValdaNiaDialog5) target).dismiss();
                                break;
                        }
                    } else {
                        String failReason = jsonObject.optString("message");
                        Utils.showToast(failReason);
                    }
                }
                break;
            // Every kind without its own case lands here, with target a ProfileActivity and arg
            // the change type: 1 for nickname and any other value for avatar. A null reply, a
            // nonzero statuscode or empty data does nothing.
            default: {
                int type = arg;
                ProfileActivity activity = (ProfileActivity) target;
                if (!(httpResponse == null)) {
                    JSONObject jsonObject1 = (JSONObject) httpResponse;
                    if (!(jsonObject1.optInt("statuscode") != 0)) {
                        jsonObject1 = jsonObject1.optJSONObject("data");
                        if (jsonObject1 != null && jsonObject1.length() > 0) {
                            activity.pendingRequest = jsonObject1.optInt("preTimes");
                            activity.timestamp = jsonObject1.optLong("nextNoney");
                            jsonObject1.optLong("balance");
                            // A positive nextNoney means the change has a cost. The matching
                            // cost-tip template is formatted with preTimes and nextNoney and shown
                            // in a confirm dialog, and the break leaves the switch without making
                            // the change; for example, a template with two %d placeholders and
                            // values 2 and 50 shows 2 and 50.
                            if (activity.timestamp > 0L) {
                                String bodyFmt = "";
                                String stringBody = "";
                                ArrayList<ConstantsInfo> constantList = ResourceLookup.loadResourceList(ConstantsInfo.class, "constants");
                                for (int index = 0; index < constantList.size(); index++) {
                                    String key = type == 1
                                            ? "user.nickname.update.cost.tip"
                                            : "user.avatar.update.cost.tip";
                                    if (key.equals(constantList.get(index).key)) {
                                        bodyFmt = constantList.get(index).value;
                                        break;
                                    }
                                }
                                stringBody = String.format(bodyFmt, activity.pendingRequest, activity.timestamp);
                                activity.showConfirmDialog(1, type, stringBody, activity.getString(com.elbetix.R.string.string_02bf));
                                break;
                            }
                            // With no cost, type 2 uploads the avatar directly and any other type
                            // updates the profile field.
                            if (type == 2) {
                                ProfileActivity.uploadAvatar(activity);
                            } else {
                                activity.updateProfile(type);
                            }
                        }
                    }
                }
                break;
            }
            case 3:
                MemberListPage memberListPage = (MemberListPage) target;
                ArrayList list = memberListPage.members;
                // Loading is cleared and the header reset before the reply is checked, so both
                // happen even on failure.
                memberListPage.loading = false;
                memberListPage.refreshView.resetHeader();
                jsonObject = (JSONObject) httpResponse;
                code = jsonObject.optInt("statuscode");
                String message = jsonObject.optString("message");
                if (code == 0 && jsonObject.optJSONObject("data") != null) {
                    arrayList = jsonObject.optJSONObject("data").optJSONArray("members");
                    if (arrayList != null && (len = arrayList.length()) > 0) {
                        // A full page means more may follow: with pageSize 20, a reply of 20
                        // members sets hasMore and a reply of 12 clears it.
                        if (len >= memberListPage.pageSize) {
                            memberListPage.hasMore = true;
                        } else {
                            memberListPage.hasMore = false;
                        }
                        // An arg of 0 marks a reload from the start, so old members are dropped
                        // before the new page is added; the offset then moves forward by the count
                        // received.
                        if (arg == 0 && list.size() > 0) {
                            list.clear();
                        }
                        memberListPage.offset += len;
                        for (i = 0; i < arrayList.length(); ++i) {
                            list.add(ShowMember.json2Bean(arrayList.optJSONObject(i)));
                        }
                    }
                    // The adapter is notified even when no members came back.
                    memberListPage.adapter.notifyDataSetChanged();
                } else {
                    Utils.showToast(message);
                }
                break;
            case 8: {
                InviteDialog dialog = (InviteDialog) target;
                JSONObject jsonObject1 = (JSONObject) httpResponse;
                // On success the invite popup is closed if it is still showing. An arg of 1 also
                // sends the accept request, whose reply goes to a DispatchCallback built with the
                // dialog and 4.
                if (jsonObject1.optInt("statuscode") == 0) {
                    if (dialog.popup != null && dialog.popup.isShowing()) {
                        dialog.popup.dismiss();
                    }
                    if (arg == 1) {
                        // 接受语音聊天请求，通知服务器
                        int uid = dialog.event.getAnchorUid();
                        int targetUid = dialog.event.getUserUid();
                        int roomId = dialog.event.getRoomid();

                        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                        holder.put(uid, "uid");
                        holder.put(targetUid, "targetUid");
                        holder.put(roomId, "roomId");
                        ResponseParser json = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                        BaseHttpRequest requ = new BaseHttpRequest(
                                                    BaseHttpRequest.getApiUrl(1, "audio/chat/accept"),
                                                    holder, json, dialog.context);
                        requ.requestMultipartPost(new DispatchCallback(dialog, 4));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void userAction(boolean state) {
        // Only a true state acts: it queues a task on the VIPActivity with arg passed as vid and
        // the number 10079.
        if (state) {
            Map<String, Object> params = new HashMap<>();
            params.put("vid", arg);
            VIPActivity activity = (VIPActivity) target;
            activity.addTask(new MapHolder((HashMap) params, 10079), activity);
        }
    }
}
