/*
 * Shows the logged-in user's invite-code list screen. onCreate sets up the white title bar and
 * status bar, puts a vertical RecyclerView on a RecyclerListAdapter, sizes the header from the
 * screen width, and then posts one request for the users linked to the uid. The reply goes to a
 * CallbackDispatcher built with this activity, and refresh does nothing.
 */
package com.elbetix.mycard.invite;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.callback4.CallbackDispatcher;
import app.click.ClickHandler;
import app.dialog.TaggedHolder;
import app.ui.adapter.RecyclerListAdapter;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import java.util.ArrayList;

public class BindInviteCodeListActivity extends BaseActivity {
    public ImmersiveStatusBar statusBar;
    public TextView titleText;
    public TextView tipText;
    public TextView rewardText;
    public LinearLayout headerLayout;
    public RecyclerView recyclerView;
    public LoginResultInfo userInfo;
    public final ArrayList list = new ArrayList();
    public RecyclerListAdapter adapter;
    public ClickHandler backListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bind_invite_code_list);
        AppUtils.applyTransparentStatusBar(this);
        // The login info is read once here and kept in userInfo. The uid for the request at the
        // end of onCreate comes from it, so it must be non-null when the screen opens.
        this.userInfo = AppUtils.getLoginInfo();
        this.backListener = new ClickHandler(this, 28);
        this.statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
        this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
        if (this.statusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.color_0009);
        }
        ((Button)this.findViewById(R.id.backBtn)).setOnClickListener(this.backListener);
        this.titleText = (TextView)this.findViewById(R.id.title_view_0855);
        this.titleText.setText(R.string.string_0395);
        this.titleText.setSelected(true);
        this.tipText = (TextView)this.findViewById(R.id.tip_text);
        this.rewardText = (TextView)this.findViewById(R.id.reward_text);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new RecyclerListAdapter(2);
        this.recyclerView.setAdapter(this.adapter);
        this.headerLayout = (LinearLayout)this.findViewById(R.id.header_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.headerLayout.getLayoutParams();
        // Gives the header a 124:720 height-to-width ratio, measured on the screen width less
        // AppUtils.dpToPxDefault(15), in integer math. For a 1080 px screen and a 45 px inset,
        // (1080 - 45) * 124 / 720 = 128340 / 720 = 178 px.
        layoutParams.height = (com.elbetix.utils.AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(15.0f)) * 124 / 720;
        this.headerLayout.setLayoutParams(layoutParams);
        TaggedHolder holder = new TaggedHolder(9);
        // The int uid becomes its decimal string, for example 1234 gives "1234". It goes into the
        // query through %s without encoding, since an int's decimal form has only digits and a
        // minus sign.
        String uid = "" + this.userInfo.getUserId();
        String url = BaseHttpRequest.getApiUrl(1, String.format("user/promotion/code/users" + "?uid=%s", new Object[]{uid}));
        // requestPost sends to the built URL, carrying the holder, the parser and this activity,
        // and hands the reply to the CallbackDispatcher.
        new BaseHttpRequest(url, holder, new ResponseParser(1), ((BaseActivity)this)).requestPost(new CallbackDispatcher(this, 4));
    }

    @Override
    public final void refresh(final Object... args) {
    }
}
