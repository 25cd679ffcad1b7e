/*
 * Builds the invite-friends screen: the title bar, a reward line with two colours and a clickable
 * span, a three-column grid list, and a copy button for the invite code. onCreate ends by firing
 * two independent requests: one to the code-generation path, and one for the users linked to the
 * uid. Their replies go to a CallbackHandler and a HolaApiClient. onClick routes back, copy and
 * reward-link taps by view id.
 */
package com.elbetix.mycard.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HolaApiClient;
import app.base.BaseActivity;
import app.click.LinkSpan;
import app.dialog.TaggedHolder;
import app.dispatch2.CallbackHandler;
import app.ui.adapter.RecyclerListAdapter;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import java.util.ArrayList;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {
    public ImmersiveStatusBar statusBar;
    public Button backButton;
    public int userId;
    public TextView inviteCodeText;
    public TextView rewardLinkText;
    public final ArrayList list = new ArrayList();
    public TextView titleText;
    public RecyclerListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Click span laid over the link part of rewardLinkText and built with this activity. Its
     * clicks reach it only because LinkMovementMethod is set on that view.
     */
    public final LinkSpan rewardLinkClickListener = new LinkSpan(3, this);

    @Override
    public void onClick(final View v) {
        // A tap is ignored whenever Utils.isFastClick() reports true.
        if (Utils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if(id == R.id.backBtn){
            this.finish();
        }else if(id == R.id.id_0472){
            ClipboardManager clipboard = ((ClipboardManager)this.getSystemService("clipboard"));
            // Copies whatever register_text shows at tap time, under the clip label "text", then
            // shows a confirmation toast.
            clipboard.setPrimaryClip(ClipData.newPlainText(((CharSequence)"text"), ((CharSequence)this.inviteCodeText.getText().toString())));
            Utils.showToastRes(R.string.string_010f);
        }else if(id == R.id.reward_link_text){
            Intent intent = new Intent();
            // Opens the HTML screen, with a title extra from string_05bb and the reward URL from
            // ResourceManager.
            intent.setClass(((Context)this), HtmlDisplayActivity.class);
            intent.putExtra("title", Utils.getResString(R.string.string_05bb));
            intent.putExtra("url", ResourceManager.getInviteRewardUrl());
            this.startActivity(intent);
        }

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invite_friend);
        AppUtils.applyTransparentStatusBar(this);
        this.userId = AppUtils.getLoginInfo().getUserId();
        this.statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
        this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
        if (this.statusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.color_0009);
        }
        this.backButton = (Button)this.findViewById(R.id.backBtn);
        this.titleText = (TextView)this.findViewById(R.id.title_view_0855);
        this.titleText.setText(R.string.string_050a);
        this.titleText.setSelected(true);
        this.backButton.setOnClickListener(((View.OnClickListener)this));
        this.rewardLinkText = (TextView)this.findViewById(R.id.reward_link_text);
        String prefix = this.getString(R.string.string_060f);
        String linkText = this.getString(R.string.string_05ba);
        // The text is the prefix, one space, then the link text. For prefix "AB" and link "CDE"
        // the string is "AB CDE", length 6. The prefix colour covers 0..2, the fixed link colour
        // covers 3..6, and the click span covers 2..6, so the space is clickable too.
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix + " " + linkText);
        builder.setSpan(((Object)new ForegroundColorSpan(Utils.getResColor(R.color.color_0131))), 0, prefix.length(), 33);
        builder.setSpan(((Object)new ForegroundColorSpan(Color.parseColor("#E81224"))), builder.length() - linkText.length(), builder.length(), 33);
        builder.setSpan(((Object)this.rewardLinkClickListener), prefix.length(), builder.length(), 33);
        // Without LinkMovementMethod the TextView would not deliver taps to the click span.
        this.rewardLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        this.rewardLinkText.setText(((CharSequence)builder));
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.adapter = new RecyclerListAdapter(1);
        this.recyclerView.setAdapter(((RecyclerView.Adapter)this.adapter));
        this.findViewById(R.id.id_0472).setOnClickListener(((View.OnClickListener)this));
        this.inviteCodeText = (TextView)this.findViewById(R.id.register_text);
        TaggedHolder dialogHelper = new TaggedHolder(9);
        String url = BaseHttpRequest.getApiUrl(1, "user/promotion/code/gen");
        // First request: a multipart POST to the code-generation path with no query. Its reply
        // goes to CallbackHandler, independent of the second request, which may finish first.
        new BaseHttpRequest(url, dialogHelper, new ResponseParser(1), ((BaseActivity)this)).requestMultipartPost(new CallbackHandler(this, 6));
        dialogHelper = new TaggedHolder(9);
        // Appending the int and then an empty string yields the uid's plain decimal form, for
        // example 1234 becomes "1234".
        StringBuilder uidBuilder = new StringBuilder();
        uidBuilder.append(this.userId);
        uidBuilder.append("");
        url = BaseHttpRequest.getApiUrl(1, "user/promotion/code/users" + "?uid=" + uidBuilder.toString());
        new BaseHttpRequest(url, dialogHelper, new ResponseParser(1), ((BaseActivity)this)).requestPost(new HolaApiClient(this, 6));
    }

    @Override
    public final void refresh(final Object... object) {
    }

}
