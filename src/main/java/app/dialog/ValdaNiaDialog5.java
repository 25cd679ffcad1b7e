/*
 * A dialog whose left and right buttons send operate codes 7 and 6, together with the type in
 * pkType, to the invite-operate endpoint, and a CallbackHandler of kind 0 handles the reply.
 * setWaiting swaps the two buttons for a waiting view and back.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;

public final class ValdaNiaDialog5 extends Dialog implements View.OnClickListener {
    public int pkType;
    public TextView firstButton;
    public TextView secondButton;
    public TextView waitingView;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                sendOperate(7);
                break;
            case R.id.right_btn:
                sendOperate(6);
                break;
        }
    }
    /**
     * Builds a multipart POST with operateCode and pkTypeCode, and passes the code to the callback
     * as arg so it knows whether to dismiss this dialog.
     */
    public final void sendOperate(int operateCode) {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.put(operateCode, "operateCode");
        params.put(pkType, "pkTypeCode");
        RequestCallback callback = new CallbackHandler(operateCode, 0, this);
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        BaseHttpRequest request = new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate"),
                                                      params, parser, this.getContext());
        request.requestMultipartPost(callback);
    }
    /**
     * The two buttons and the waiting view must be assigned before this is called, since it
     * dereferences all three.
     */
    public final void setWaiting(boolean isWaiting) {
        if (isWaiting) {
            this.firstButton.setVisibility(View.GONE);
            this.secondButton.setVisibility(View.GONE);
            this.waitingView.setVisibility(View.VISIBLE);
        } else {
            this.firstButton.setVisibility(View.VISIBLE);
            this.secondButton.setVisibility(View.VISIBLE);
            this.waitingView.setVisibility(View.GONE);
        }
    }

    public ValdaNiaDialog5(Context context, int themeResId) {
        super(context, themeResId);
    }
}
