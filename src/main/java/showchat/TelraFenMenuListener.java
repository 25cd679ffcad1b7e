/*
 * Handles the audio-room type button. A click shows a progress dialog, disables the button and
 * posts a multipart request to switch the room type. The response goes to a CallbackDispatcher2
 * built with this listener. This method itself neither re-enables the button nor changes roomType.
 */
package showchat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.api.HolaApiClient;
import app.callback3.CallbackDispatcher2;
import app.dialog.TaggedHolder;

import java.util.HashMap;
import java.util.Locale;

public final class TelraFenMenuListener implements android.view.View.OnClickListener {
    public LinearLayout typeButton;
    public LinearLayout typeItemOne;
    public ImageView iconOne;
    public TextView labelOne;
    public LinearLayout typeItemTwo;
    public ImageView iconTwo;
    public TextView labelTwo;
    public LinearLayout typeItemThree;
    public ImageView iconThree;
    public LinearLayout typeItemFour;
    public LinearLayout typeItemFive;
    public LinearLayout typeItemSix;
    public LinearLayout typeItemSeven;
    public LinearLayout typeItemEight;
    public boolean isMuted;
    public boolean isShowing;
    public long lastClickTime = 0;
    public boolean isSwitching;

    public TelraFenActivity activity;
    public PopupWindow popupWindow;
    public int roomType = 0;

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        if (view.getId() != R.id.ll_audio_show_menu_type) {
            return;
        }

        final TelraFenActivity activity = this.activity;
        Utils.showProgressDialog(activity);
        // Disabling the button stops repeated taps from sending more requests while this one is
        // pending.
        this.typeButton.setEnabled(false);

        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);

        // the parameters go to the holder; the URL query map stays empty
        HashMap<String, Object> param = new HashMap<>();
        holder.putIntParam(activity.roomId, "roomId");
        // Requests the other type: a roomType of 0 sends 1, and 1 sends 0.
        holder.putIntParam((this.roomType + 1) % 2, "roomType");
        
        // Locale.ROOT keeps the room id in ASCII digits whatever the device locale.
        String endpoint = String.format(Locale.ROOT, "yrooms/audio/%d/type/change", activity.roomId);
        HolaApiClient.getInstance();
        String url = HolaApiClient.buildUrl(endpoint, param);
        BaseHttpRequest request = new BaseHttpRequest(url, holder, parser, activity);
        request.requestMultipartPost(new CallbackDispatcher2(this, 10));
    }
}
