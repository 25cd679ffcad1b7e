/*
 * Runs a network diagnosis and a speed test side by side and turns their reports into screen
 * updates. start disables the retry button, starts the diagnoser with this object as its listener,
 * then starts a background thread named "SpeedTest". Log text from the diagnoser is appended to
 * anchor through anchor.post, so the views change on the UI thread whichever thread reports.
 * Progress goes to handler as a Message; the end of the diagnosis re-enables retry and shows
 * resultLayout.
 */
package speedtest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.LDNetDiagnoService.LDNetDiagnoListener;

import java.util.ArrayList;

import app.chat.task.MultiTaskRunnable;
import app.ui.dispatch.DispatchHandler;
import diagnostic.NetDiagnoser;
import net.calrerel.SpeedTester;

/**
 * The network diagnosis screen's controller: start runs the diagnosis over the hosts and the speed
 * test; their log goes to anchor, their progress to messageText and progressBar (through handler),
 * and the result views are shown when the diagnosis ends.
 */
public final class SpeedTestUi implements LDNetDiagnoListener {

    public final Context context;
    public final ArrayList hosts;
    public final TextView anchor;
    public final TextView messageText;
    public final TextView retryButton;
    public final ProgressBar progressBar;
    public final LinearLayout resultLayout;
    public final Handler handler;
    public NetDiagnoser netDiagnoser;
    public SpeedTester speedTester;

    public SpeedTestUi(Context context, ArrayList hosts, TextView anchor, TextView messageText,
            TextView retryButton, ProgressBar progressBar, LinearLayout resultLayout) {
        this.context = context;
        // A null host list becomes an empty one, so the diagnoser is never handed null.
        this.hosts = hosts != null ? hosts : new ArrayList();
        this.anchor = anchor;
        this.messageText = messageText;
        this.retryButton = retryButton;
        this.progressBar = progressBar;
        this.resultLayout = resultLayout;
        this.handler = new DispatchHandler(this, 2);
    }

    public void start() {
        if (retryButton != null) {
            retryButton.setEnabled(false);
        }
        netDiagnoser = new NetDiagnoser(context, hosts, this);
        netDiagnoser.start();
        // The speed test runs on its own thread, so it proceeds alongside the diagnosis.
        new Thread(new MultiTaskRunnable(this, 18), "SpeedTest").start();
    }

    @Override
    public void OnNetDiagnoUpdated(final String log) {
        appendLog(log);
    }

    @Override
    public void OnNetDiagnoFinished(final String log) {
        appendLog(log);
        // Without anchor nothing is posted, so retry stays disabled and the results stay hidden.
        if (anchor != null) {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if (retryButton != null) {
                        retryButton.setEnabled(true);
                    }
                    if (resultLayout != null) {
                        resultLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void OnNetDialogProgrss(int allNum, int currentNum) {
        // A zero total gives no progress step.
        if (allNum == 0) {
            return;
        }
        Message message = Message.obtain();
        // what carries the integer percentage and obj the count text; for example 3 of 12 gives
        // what 25 and obj "3/12".
        message.what = currentNum * 100 / allNum;
        message.obj = currentNum + "/" + allNum;
        handler.sendMessage(message);
    }

    private void appendLog(final String log) {
        if (anchor == null || log == null) {
            return;
        }
        anchor.post(new Runnable() {
            @Override
            public void run() {
                anchor.append(log);
            }
        });
    }
}
