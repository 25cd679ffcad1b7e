/*
 * Runs one step of a staged startup chain chosen by kind: kind 1 posts kind 2 to the main looper
 * after a delay, kind 2 hands kind 3 to a one-thread pool, and kind 3 writes the profile through
 * ProfileInstaller. Kind 0 instead passes the context to AdjustInstance.
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SdkStartupTask implements Runnable {
    public final Context context;
    public final int kind;

    /**
     * The initializer argument is not kept; this constructor always starts the chain at kind 1.
     */
    public SdkStartupTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.kind = 1;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AdjustInstance.handleContext(this.context);
                return;
            case 1:
                // From API 28 an async handler is used, so the delayed post is not held behind
                // sync barriers.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Random random = new Random();
                // fixed 5 s delay plus up to 1 s of random jitter
                int jitter = random.nextInt(Math.max(1000, 1));
                handler.postDelayed(new SdkStartupTask(this.context, 2), jitter + 5000);
                return;
            case 2:
                // Zero core threads, one maximum thread and an unbounded queue run the profile
                // write off the main thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new SdkStartupTask(this.context, 3));
                return;
            // Kind 3 lands here, as does any kind other than 0, 1 or 2.
            default:
                // inline executor, no diagnostics, no forced write
                ProfileInstaller.writeProfile(this.context);
                return;
        }
    }

    public SdkStartupTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
