/*
 * Lets the logged-in user type an invitation code and bind it. onCreate makes this activity the
 * click listener for the back and submit views. onClick then either closes the screen, or checks
 * the typed text and sends a multipart POST with the uid and the code in the query string. Replies
 * go to a CallbackRouter, and refresh does nothing.
 */
package com.elbetix.mycard.invite;

import android.graphics.Color;
import app.telrafen.ui.DialogHelper;
import app.base.BaseActivity;
import app.callback4.CallbackRouter;
import app.dialog.TaggedHolder;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

public class InputInviteCodeActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleText;
    public TextView submitButton;
    public ImmersiveStatusBar statusBar;
    public EditText codeInput;
    public DialogHelper inviteCodeHolder;

    @Override
    public void onClick(final View view) {
        // A tap is dropped whenever Utils.isFastClick() reports true, before any id is checked, so
        // this guard covers the back button as well.
        if (Utils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if(id == R.id.backBtn){
            finish();
        }else if(id == R.id.submit_button_091a){
            String code = this.codeInput.getText().toString();
            // TextUtils.isEmpty only catches null or a zero-length string. A code of spaces passes
            // and is sent, and a code like "a b" goes out as a%20b.
            if(TextUtils.isEmpty(((CharSequence)code))) {
                Utils.showToast("邀请码不可为空");
                return;
            }
            // The submit view is disabled before the request is sent, so further taps on it do
            // nothing while it stays disabled.
            this.submitButton.setEnabled(false);
            TaggedHolder holder = new TaggedHolder(9);
            // The uid is read from the login info at submit time and formatted with %d. The code
            // is percent-encoded and then inserted through %s.
            String url = BaseHttpRequest.getApiUrl(1, String.format("user/promotion/code/bind" + "?uid=%d&invitationCode=%s", new Object[]{Integer.valueOf(AppUtils.getLoginInfo().getUserId()), Uri.encode(code)}));
            new BaseHttpRequest(url, holder, new ResponseParser(1), ((BaseActivity)this)).requestMultipartPost(new CallbackRouter(this, 4));
        }

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_input_invite_code);
        AppUtils.applyTransparentStatusBar(this);
        this.statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
        this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
        if (this.statusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.color_0009);
        }
        ((Button)this.findViewById(R.id.backBtn)).setOnClickListener(this);
        this.titleText = (TextView)this.findViewById(R.id.title_view_0855);
        this.titleText.setText(R.string.string_04ff);
        this.titleText.setSelected(true);
        this.submitButton = (TextView)this.findViewById(R.id.submit_button_091a);
        this.submitButton.setOnClickListener(this);
        // codeInput is looked up last; onClick reads it only after a tap, by which time it is set.
        this.codeInput = (EditText)this.findViewById(R.id.code_input);
    }

    @Override
    public final void refresh(final Object... args) {
    }
}
