/*
 * Delivers a finished Task to the dispatcher's callback. The kind decides whether the callback
 * receives the whole task, its exception or its result.
 */
package app.task;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

/**
 * Calls the dispatcher's listener with the finished task. Kind 10 passes the task itself, 11 its
 * exception and any other kind its result.
 */
public final class CallbackRunnable implements Runnable {
    public final CallbackDispatcher dispatcher;

    public final int kind;

    public final Task task;

    public CallbackRunnable(CallbackDispatcher dispatcher, int kind, Task task) {
        this.dispatcher = dispatcher;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        // The listener is called while the dispatcher's lock is held, so the call cannot overlap
        // with other code that holds the same lock.
        synchronized (dispatcher.lock) {
            switch (kind) {
                // The cast of callback must match the kind; a listener of a different type fails
                // with ClassCastException.
                case 10:
                    ((OnCompleteListener) dispatcher.callback).onComplete(task);
                    return;
                case 11:
                    ((OnFailureListener) dispatcher.callback).onFailure(task.getException());
                    return;
                default:
                    ((OnSuccessListener) dispatcher.callback).onSuccess(task.getResult());
                    return;
            }
        }
    }
}
