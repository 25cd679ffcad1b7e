// Stand-in for the old ZEGO LiveRoom SDK (not served, native): ticks silence to its callback every cycle while started.
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

public final class ZegoSoundLevelMonitor {
    private static ZegoSoundLevelMonitor instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoSoundLevelCallback callback;
    private int cycle = 200;
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            IZegoSoundLevelCallback cb = callback;
            // The stream list stays empty even while ZegoLiveRoom is playing streams, whereas the
            // SDK reports a level for each stream being played.
            if (cb != null) {
                // Nothing is captured or played here, so every level is silence.
                cb.onSoundLevelUpdate(new ZegoSoundLevelInfo[0]);
                cb.onCaptureSoundLevelUpdate(new ZegoSoundLevelInfo());
            }
            main.postDelayed(this, cycle);
        }
    };

    private ZegoSoundLevelMonitor() {
    }

    public static synchronized ZegoSoundLevelMonitor getInstance() {
        if (instance == null) {
            instance = new ZegoSoundLevelMonitor();
        }
        return instance;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    /** Milliseconds, 100 to 3000. */
    public boolean setCycle(int ms) {
        if (ms < 100 || ms > 3000) {
            return false;
        }
        cycle = ms;
        return true;
    }

    public boolean start() {
        if (!started) {
            started = true;
            main.postDelayed(tick, cycle);
        }
        return true;
    }

    public boolean stop() {
        started = false;
        main.removeCallbacks(tick);
        return true;
    }
}
