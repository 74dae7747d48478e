/*
 * Holds one result or one exception and runs each registered dispatcher once the task finishes.
 * All state is guarded by lock. setResult or setException marks the task done, then calls
 * notifyListeners, which hands the task to each queued CallbackDispatcher and drops the list.
 * Dispatchers added after that run at once from addListener and are not queued.
 */
package app.task;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;

public final class ResultTask extends Task {

    public final Object lock = new Object();

    /**
     * Becomes null after notifyListeners; addListener only adds while done is false, so it never
     * touches the null list.
     */
    public ArrayList listeners = new ArrayList<>();

    public boolean done;
    public Object result;
    public Exception error;

    /**
     * The inner synchronized on the same lock is reentrant and changes nothing. Because done is
     * read under the lock, a concurrent finish either finds this dispatcher in the list or this
     * call sees done and runs it directly.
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

    public final void notifyListeners() {
        synchronized (lock) {
            // Runs each dispatcher while holding lock; if one throws, the loop stops, later
            // dispatchers never run and the list is not cleared.
            for (ExecuteResult listener : (ArrayList<ExecuteResult>) listeners) {
                try {
                    ((CallbackDispatcher) listener).onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // This point is reached once, from whichever of setResult or setException first sets
            // done, so the list is never iterated after it is cleared.
            listeners = null;
        }
    }

    /**
     * Finishes the task with its result and runs the listeners. A task finishes only once.
     */
    public final void setResult(Object result) {
        synchronized (lock) {
            // Only the first finish is stored; for example setResult(a) followed by
            // setException(e) leaves result a and error null.
            if (done) return;
            done = true;
            this.result = result;
        }
        // notifyListeners runs after the first synchronized block has been left and takes the lock
        // again itself.
        notifyListeners();
    }

    /**
     * Finishes the task with its failure and runs the listeners. A task finishes only once.
     */
    public final void setException(Exception error) {
        synchronized (lock) {
            if (done) return;
            done = true;
            this.error = error;
        }
        notifyListeners();
    }

    @Override
    public final Object getResult() {
        synchronized (lock) {
            // Null until setResult runs, and stays null if the task failed.
            return result;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return error;
        }
    }

    // Listeners run on the main thread.
    @Override
    public final Task addOnSuccessListener(OnSuccessListener listener) {
        // All three listener kinds share the one executor from TaskExecutors.instance.
        addListener(new CallbackDispatcher(TaskExecutors.instance.executor, listener));
        return this;
    }

    @Override
    public final Task addOnFailureListener(OnFailureListener listener) {
        addListener(new CallbackDispatcher(TaskExecutors.instance.executor, listener));
        return this;
    }

    @Override
    public final Task addOnCompleteListener(OnCompleteListener listener) {
        addListener(new CallbackDispatcher(TaskExecutors.instance.executor, listener));
        return this;
    }
}
