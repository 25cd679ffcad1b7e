/*
 * Shows an invite popup with the inviter's ID, level icon, gender icon, avatar, nickname and note,
 * plus a countdown, and sends the user's answer to the backend. show must run before onClick or
 * respondInvite, because it stores the event whose room id builds the request path, and it creates
 * the popup. Accepting first requests the RECORD_AUDIO permission and routes the result through a
 * dispatcher. Declining closes the popup and posts a refusal at once. Each countdown step shows
 * the shared counter, decrements it and posts a follow-up tick after one second.
 */
package app.live.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.HolaApiClient;
import app.base.BaseActivity;
import app.callback2.ResponseDispatcher;
import app.callback3.CallbackDispatcher2;
import app.dialog.CallbackHandler;
import app.dialog.DismissListener;
import app.dialog.TaggedHolder;
import app.hall.SwitchRunnable;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.telrafen.member.TypedHandler;
import app.telrafen.ui.DialogHelper;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.event.InviteUserEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;
import java.util.Locale;

public final class InviteDialog implements View.OnClickListener {

    public final BaseActivity context;
    public final int targetUid;
    public final int sourceId;

    public InviteUserEvent event;
    public DialogHelper popup;
    /**
     * Created on the first accept click and reused for later permission requests.
     */
    public TaggedHolder permissionRequester;
    public TextView nicknameView;
    public ImageView avatarView;
    public TextView countdownView;
    /**
     * Seconds left on the countdown, decremented after each display.
     */
    public int countdown = 10;
    /**
     * Handler on which startCountdown posts its delayed ticks.
     */
    public final TypedHandler handler = new TypedHandler(this, 28);
    /**
     * Set to true as soon as accept is clicked, before the permission result arrives.
     */
    public boolean recording;

    public InviteDialog(BaseActivity context, int targetUid, int sourceId) {
        this.context = context;
        this.targetUid = targetUid;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(View v) {
        // Clicks that Utils.isFastClick reports as too rapid are dropped before any button is
        // handled.
        if (Utils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.allow_btn) {
            // accept: ask for the microphone permission first
            CallbackDispatcher2 callback = new CallbackDispatcher2(this, 4);
            recording = true;
            if (permissionRequester == null) {
                permissionRequester = new TaggedHolder(context);
            }
            permissionRequester.requestPermissions(
                    new String[]{"android.permission.RECORD_AUDIO"},
                    new ResponseDispatcher(callback, 5));
            // The accept path only starts the permission request; no invite answer is posted from
            // here.
            return;
        }
        if (id == R.id.close_btn) {
            // decline the invite
            dismissPopup();
            // Action 2 takes respondInvite's refusal branch, because any value other than 1 builds
            // the refused URL.
            respondInvite(2);
        }
    }

    public final void dismissPopup() {
        // Because isShowing is checked, a repeat call does nothing, and so does a call before
        // show.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** Action 1 accepts the invite, any other value refuses it. */
    public final void respondInvite(int action) {
        // Only uid goes in the body; the room id and target uid go in the URL path.
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ShowSelfApp.getInstance();
        params.putIntParam(AppUtils.getLoginInfo().getUserId(), "uid");
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        String url;
        if (action == 1) {
            HolaApiClient.getInstance();
            // Locale.ROOT keeps %d as plain ASCII digits whatever the device locale, so room 42
            // and target 7 give social/user/accept/invite/42/7.
            String path = String.format(Locale.ROOT, "social/user/accept/invite/%d/%d",
                    event.getRoomid(), targetUid);
            url = HolaApiClient.buildApiUrl(path);
        } else {
            HolaApiClient.getInstance();
            String path = String.format(Locale.ROOT, "social/user/refused/invite/%d/%d",
                    event.getRoomid(), targetUid);
            url = HolaApiClient.buildApiUrl(path);
        }
        BaseHttpRequest req = new BaseHttpRequest(url, params, parser, context);
        req.requestMultipartPost(new CallbackHandler(action, 8, this));
    }

    public final void show(InviteUserEvent event) {
        // Stored first because respondInvite later reads its room id.
        this.event = event;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_invite_dialog_show, null);

        TextView idText = (TextView) view.findViewById(R.id.id_text_08fc);
        // The show id gets an "ID:" prefix; show id 1234 displays as ID:1234.
        idText.setText("ID:" + event.getShowid());

        ImageView levelIcon = (ImageView) view.findViewById(R.id.level_icon);
        ManagerHolder.manager.getOrCreateInstance().loadImage(event.getLevelUrl(), levelIcon);

        ImageView genderIcon = (ImageView) view.findViewById(R.id.gender_icon);
        // Gender 1 selects one icon; every other value, including 0 and unknown codes, selects the
        // other.
        if (event.getGender() == 1) {
            genderIcon.setImageResource(R.drawable.drawable_0429);
        } else {
            genderIcon.setImageResource(R.drawable.drawable_0207);
        }

        countdownView = (TextView) view.findViewById(R.id.date_text);
        // The countdown starts as soon as its view is found, before the popup is created or shown.
        startCountdown();

        View closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        View allowBtn = view.findViewById(R.id.allow_btn);
        allowBtn.setOnClickListener(this);

        avatarView = (ImageView) view.findViewById(R.id.avatar_view_0284);
        nicknameView = (TextView) view.findViewById(R.id.name_text_0859);
        TextView messageView = (TextView) view.findViewById(R.id.message_view);
        messageView.setText(event.getNote());

        GlideImageLoader loader = ManagerHolder.manager.getOrCreateInstance();
        loader.loadUrl(event.getAvatar(), avatarView);
        nicknameView.setText(event.getNickname());

        popup = new DialogHelper();
        popup.cancelOnTouchOutside = false;
        // The width is 369dp, capped at the screen width minus 20dp. At density 3, a 1080 px
        // screen gives 1080-60=1020 px, which is less than 1107, so the width is 1020 px. On a
        // 1440 px screen the cap is 1380, so the width stays 1107 px. The height is 87dp.
        int screenWidth = AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(20.0f);
        int popupWidth = AppUtils.dpToPxDefault(369.0f) < screenWidth
                ? AppUtils.dpToPxDefault(369.0f) : screenWidth;
        popup.showDialog(context, view, 49, popupWidth,
                AppUtils.dpToPxDefault(87.0f), R.style.DialogTheme_02f7);
        popup.setOnDismissListener(new DismissListener(this, 9));
    }

    public final void startCountdown() {
        // The value is shown before it is decremented: 10 displays as "10S" and leaves 9 for the
        // next tick.
        countdownView.setText(countdown + "S");
        countdown--;
        Runnable tick = new SwitchRunnable(this, 12);
        // Each call schedules one SwitchRunnable, bound to this dialog, on handler to run after
        // 1000 ms.
        handler.postDelayed(tick, 1000L);
    }
}
