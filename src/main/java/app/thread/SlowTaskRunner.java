package app.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs slow work, such as re-applying the beauty settings, in order on one background thread.
 * The thread starts on first use; SharedResources.release stops it and the next use starts a new
 * one.
 */
public final class SlowTaskRunner {
    public static final SlowTaskRunner instance = new SlowTaskRunner();

    public Handler handler;

    public final void post(Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("SlowHandlerThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}
