package com.elbetix.Task;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background diagnosis task: doTask runs the subclass's work off the main thread, and
 * updateResultRunnable appends a line of its log to the result view.
 */
public abstract class BaseTask {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final ArrayList<String> urls;
    public final TextView resultView;

    public BaseTask(ArrayList<String> urls, TextView resultView) {
        this.urls = urls;
        this.resultView = resultView;
    }

    /** The work of the task. */
    public abstract Runnable getExecRunnable();

    public void doTask() {
        executor.execute(getExecRunnable());
    }

    /** Appends text to the result view; posted to the view so it runs on the UI thread. */
    public class updateResultRunnable implements Runnable {

        public final String text;

        public updateResultRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            if (resultView != null) {
                resultView.append(text);
            }
        }
    }
}
