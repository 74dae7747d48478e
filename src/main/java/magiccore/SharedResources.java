package magiccore;

import android.os.Handler;

import app.thread.SlowTaskRunner;

/**
 * What the camera and album screens share beyond MagicGlobals: the slow-task thread. Each screen
 * releases it when it is destroyed.
 */
public final class SharedResources {
    public static SharedResources instance;

    /**
     * Stops the slow-task thread after the tasks already queued. Safe to call again, and on a fresh
     * instance.
     */
    public final void release() {
        SlowTaskRunner runner = SlowTaskRunner.instance;
        Handler handler = runner.handler;
        if (handler != null) {
            handler.getLooper().quitSafely();
            runner.handler = null;
        }
    }
}
