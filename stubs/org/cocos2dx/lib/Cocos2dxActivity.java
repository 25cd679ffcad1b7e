// Stand-in for cocos2d-x's Android activity (org.cocos2dx.lib; native game engine, not served):
// an Activity with the engine's GL-thread queue. There is no GL surface or engine here; queued
// work runs in order on one background thread standing in for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

    public void runOnGLThread(Runnable runnable) {
        if (!glThread.isShutdown()) {
            glThread.execute(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        glThread.shutdown();
        super.onDestroy();
    }
}
