package app.tasks;

import android.app.Activity;
import android.content.Intent;

import com.elbetix.R;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;

import java.util.Arrays;

import app.dalranex.GameWebView;
import app.dispatch3.MultiModeHandler;
import app.show.listener.MagicDropFragment;

/**
 * A Runnable whose work is chosen by kind; target is cast to the type that kind expects.
 * 21: the magic drop player (MagicDropFragment) plays its media URL.
 * 22: the game in a web view (GameWebView) asked for the shop; the shop page opens.
 * 25: the LINE provider (MultiModeHandler) starts the LINE login screen of its activity for the
 * app's channel (string line_channel_id); the result comes back to the provider's onActivityResult
 * under request code 1000.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21: {
                MagicDropFragment fragment = (MagicDropFragment) target;
                fragment.playUrl(fragment.mediaUrl);
                break;
            }
            case 22: {
                GameWebView webView = (GameWebView) target;
                com.elbetix.utils.AppUtils.openShopPage(webView.getActivity());
                break;
            }
            case 25: {
                final Activity activity = (Activity) ((MultiModeHandler) target).primary;
                LineAuthenticationParams params = new LineAuthenticationParams.Builder()
                        .scopes(Arrays.asList("profile"))
                        .build();
                final Intent intent = LineLoginApi.getLoginIntent(activity, activity.getString(R.string.line_channel_id), params);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivityForResult(intent, 1000);
                    }
                });
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
