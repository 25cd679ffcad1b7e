package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.AmountConfirmListener;
import app.dispatch.TypedDelegate;
import app.range.MessageFormatter;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.MultiTaskHandler;

import java.util.Locale;

/**
 * The random PK match dialog. Its input panel shows the chosen duration and starts the search;
 * the server answers with the search time (MultiTaskHandler type 3 calls startCountdown). The
 * result panel then counts that time down and can cancel the search. With expire of 0 or more
 * the search is already running and the dialog opens on the countdown.
 */
public final class CountdownDialog extends Dialog implements View.OnClickListener {
    public final int roomId;
    public final int expire;
    public int amount;
    public int count;
    public int remainingSeconds;
    public AmountConfirmListener confirmListener;
    public CountDownTimer countDownTimer;
    public View inputLayout;
    public TextView countText;
    public View inputView;
    public View resultLayout;
    public TextView resultText;
    public View cancelView;

    public CountdownDialog(Context context, int roomId, int expire) {
        super(context, R.style.dialog_style);
        this.roomId = roomId;
        this.expire = expire;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_countdown);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLayout = findViewById(R.id.ll_pk_match_input);
        countText = findViewById(R.id.tv_pk_match_count);
        inputView = findViewById(R.id.tv_pk_match_start);
        resultLayout = findViewById(R.id.ll_pk_match_result);
        resultText = findViewById(R.id.tv_pk_match_time);
        cancelView = findViewById(R.id.tv_pk_match_cancel);
        countText.setText(MessageFormatter.format(R.string.judge_duration_format, String.valueOf(count)));
        inputView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Stops the countdown once the dialog is gone.
        setOnDismissListener(new DismissListener(this, 2));
        if (expire >= 0) {
            startCountdown(expire);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == inputView) {
            if (confirmListener != null) {
                confirmListener.onConfirm(amount, count);
            }
            TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            params.putIntParam(1, "operateCode");
            params.putIntParam(1, "pkTypeCode");
            params.putIntParam(count, "time");
            new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate"), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), getContext())
                    .requestMultipartPost(new MultiTaskHandler(this, 3));
        } else if (view == cancelView) {
            TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            params.putIntParam(roomId, "roomId");
            new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "gamew/pk/cancel"), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), getContext())
                    .requestMultipartPost(new TypedDelegate(this, 3));
            dismiss();
        }
    }

    /** Shows the result panel and counts the search time down from seconds. */
    public final void startCountdown(int seconds) {
        inputLayout.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        remainingSeconds = seconds;
        showRemaining();
        countDownTimer = new CountDownTickTimer(this, seconds * 1000L, 0).start();
    }

    /** Writes the time left as mm:ss, for example 125 seconds as "02:05". */
    public final void showRemaining() {
        resultText.setText(String.format(Locale.US, "%02d:%02d", remainingSeconds / 60, remainingSeconds % 60));
    }
}
