package app.task;

import tasks.ResultListener;
import tasks.Task;

import java.util.ArrayList;

public final class ResultTask extends Task {

    public final Object lock = new Object();

    public ArrayList listeners = new ArrayList<>();

    public boolean done;
    public Object result;
    public Exception error;

    /**
     * Adds under the lock only while the task is not done. A caller that arrives late is run at
     * once, outside the lock.
     */
    public final void addListener(CallbackDispatcher action) {
        final boolean done;
        synchronized (lock) {
            synchronized (lock) {
                done = this.done;
            }
            if (!done) {
                listeners.add(action);
            }
        }

        //当前已经完成则直接执行
        if (done) action.onComplete(this);
    }

    /**
     * Runs every listener while holding the lock. Checked exceptions are wrapped, and the first
     * failure skips the remaining listeners.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            for (ResultListener listener : (ArrayList<ResultListener>) listeners) {
                try {
                    ((CallbackDispatcher) listener).onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Null from here on, so a second notifyListeners call throws NullPointerException.
            listeners = null;
        }
    }

}
