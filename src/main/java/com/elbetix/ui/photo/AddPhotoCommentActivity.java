/*
 * Screen for writing a comment on a photo. onCreate reads the photo id, owner, type and optional
 * buid/bnickname from the extras. It wires the back and submit buttons to one shared click
 * listener, attaches a length watcher to the input and starts the counter at the 50-character
 * maximum. About 200 ms after creation a one-off task runs on its own executor. When the server
 * answers action 10051, refresh either shows a success toast built from the title, returns result
 * 888 and closes, or shows the server's message.
 */
package com.elbetix.ui.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import app.net.RequestQueues;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.base.BaseActivity;

import app.chat.task.MultiTaskRunnable;
import app.chat.task.ViewClickListener;

import app.comment.CommentLengthWatcher;

public class AddPhotoCommentActivity extends BaseActivity {
    public Button backButton;
    public TextView titleView;
    public Button submitButton;
    public EditText commentInput;
    public TextView countView;
    public ImageView iconView;
    public int photoId;
    public int ownerUserId;
    public int buid;
    public String bnickname;
    public final int maxLength = 50;
    public int type = 0;
    public final String title;
    public boolean submitting = false;
    public final ViewClickListener clickListener;
    public final CommentLengthWatcher textWatcher;

    /**
     * The title and listeners are built in the constructor, so they exist before onCreate sets the
     * title text and attaches the listeners.
     */
    public AddPhotoCommentActivity() {
        title = ShowSelfApp.getInstance().getString(R.string.string_027f);
        clickListener = new ViewClickListener(this, 1);
        textWatcher = new CommentLengthWatcher(this);
    }

    @Override
    public void refresh(Object... vals) {
        // Cleared on every reply, success or not, so the user can submit again after a failed
        // attempt.
        submitting = false;
        int action = (int) vals[0];
        HashMap<String, Object> map = (HashMap<String, Object>) vals[1];
        // Only action 10051 with a non-null map is handled; a statuscode of 0 means success, and
        // the caller receives result code 888.
        if (map != null && action == 10051) {
            int code = (int) map.get("statuscode");
            if (code == 0) {
                Utils.showToast(String.format(android.support.v4.media.session.AppOutlineHelper.join("%s", getString(R.string.string_036b)), title));
                setResult(888);
                finish();
            } else {
                Utils.showToast((String) map.get("message"));
            }
        }
        RequestQueues.removePending(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_photo_comment);
        // Each key is read only if present, so a missing "type" keeps 0 and the other ids keep 0
        // or null.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("pid")) {
            photoId = extras.getInt("pid");
        }
        if (extras.containsKey("fuid")) {
            ownerUserId = extras.getInt("fuid");
        }
        if (extras.containsKey("type")) {
            type = extras.getInt("type");
        }
        if (extras.containsKey("buid")) {
            buid = extras.getInt("buid");
        }
        if (extras.containsKey("bnickname")) {
            bnickname = extras.getString("bnickname");
        }
        backButton = (Button) findViewById(R.id.backBtn);
        titleView = (TextView) findViewById(R.id.title_view_0855);
        submitButton = (Button) findViewById(R.id.submit_button_00af);
        titleView.setText(title);
        submitButton.setText(R.string.string_02d0);
        submitButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        commentInput = (EditText) findViewById(R.id.comment_input);
        countView = (TextView) findViewById(R.id.count_view);
        iconView = (ImageView) findViewById(R.id.icon_view);
        commentInput.addTextChangedListener(textWatcher);
        // The counter starts at maxLength, 50, before any text is typed.
        countView.setText(String.valueOf(maxLength));
        iconView.setVisibility(View.GONE);
        commentInput.setFocusable(true);
        int delay = 200;
        // shutdown right after scheduling still lets this delayed task run, because a scheduled
        // executor keeps existing delayed tasks by default; the thread then ends without needing a
        // later shutdown.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(new MultiTaskRunnable(this, 4), delay, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }
}
