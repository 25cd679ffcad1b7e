/*
 * Handles two kinds of clicks for a PkController, with the kind fixed by the mode given at
 * construction. bindPkInfo attaches a mode 0 instance to the opponent avatar. The controller's
 * giftClickListener serves the gift slots and the punish button of the popup that
 * showFirstUserAndGifts builds. Clicks read and write the controller's shared state: the selected
 * gift id, the icon list, the popup countdown and the popup.
 */
package app.valdania;

import android.view.View;
import android.widget.ImageView;

import callback.ConstantCallback;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.showself.ui.show.TelraFenActivity;
import app.dialog.TaggedHolder;
import app.range.RoomNavigator;

import java.util.ArrayList;
import java.util.Locale;

// mode 0 opens the opponent's room, any other mode handles the punish gift dialog
public final class PkClickListener implements View.OnClickListener {
    public final int mode;
    public final PkController owner;

    public PkClickListener(PkController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            // punish gift dialog
            ArrayList<ImageView> giftIcons = owner.giftSelectIcons;
            // giftIcons and giftLayoutIds are parallel, so slot i's icon sits at index i, in the
            // order showFirstUserAndGifts fills them.
            int[] giftLayoutIds = owner.giftLayoutIds;
            if (view.getId() == R.id.punish_button) {
                owner.dismissPopup();
                // The popup countdown is cancelled so that it neither keeps rewriting the closed
                // popup's tip text nor dismisses a later popup when it finishes.
                if (owner.countdownTimer != null) {
                    owner.countdownTimer.cancel();
                    owner.countdownTimer = null;
                }
                TaggedHolder h = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                h.putIntParam(owner.pkId, "pkid");
                h.putIntParam(owner.selectedGiftId, "giftid");
                h.putStringParam("accessToken", owner.loginInfo.getSessionId());
                // The pk id and gift id go both into the path and into the form fields. The gift
                // id is the one stored by the last slot click, or the first gift that
                // showFirstUserAndGifts preselects.
                String url = BaseHttpRequest.getApiUrl(1, String.format(Locale.ROOT, "gamew/pk/%d/punishGift/%d", owner.pkId, owner.selectedGiftId));
                new BaseHttpRequest(url, h, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), owner.activity).requestMultipartPost(new ConstantCallback(27));
            } else {
                int i = 0;
                // Every slot is repainted on each click, so only the clicked slot keeps the
                // selected background.
                while (i < giftLayoutIds.length) {
                    if (view.getId() == giftLayoutIds[i]) {
                        // The tag is the Integer gift id that showFirstUserAndGifts set on the
                        // slot layout.
                        owner.selectedGiftId = (Integer) view.getTag();
                        giftIcons.get(i).setBackgroundResource(R.drawable.drawable_046f);
                    } else {
                        giftIcons.get(i).setBackgroundResource(R.drawable.drawable_0470);
                    }
                    i++;
                }
            }
            return;
        }
        // opponent avatar click
        TelraFenActivity activity = owner.activity;
        // Only a non-streaming viewer is moved, and only after bindPkInfo has recorded an opponent
        // room.
        if (!activity.isPushStream && owner.opponentRoomId != 0) {
            RoomNavigator.enterRoom(activity, owner.opponentRoomId, 14, "", 0);
        }
    }
}
