/*
 * Passes a finished task on to a user listener by posting a CallbackRunnable to the given
 * executor, and filters on success or failure according to the listener kind.
 */
package app.task;

import executor.TaskExecutor;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Sends a finished task to one of three callback kinds. The constructor fixes type: 0 for
 * OnCompleteListener, 1 for OnFailureListener, 2 for OnSuccessListener.
 */
public final class CallbackDispatcher implements ExecuteResult {

    public final int type;

    public final Executor executor;

    /**
     * Held as Object; type records which listener interface it really is.
     */
    public final Object callback;

    public final Object lock = new Object();

    public CallbackDispatcher(TaskExecutor executor, OnCompleteListener callback) {
        this.type = 0;
        this.executor = executor;
        this.callback = callback;
    }

    public CallbackDispatcher(TaskExecutor executor, OnFailureListener callback) {
        this.type = 1;
        this.executor = executor;
        this.callback = callback;
    }

    public CallbackDispatcher(TaskExecutor executor, OnSuccessListener callback) {
        this.type = 2;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        switch (type) {
            case 0:
                // Complete listeners get every task, whether it succeeded or failed.
                executor.execute(new CallbackRunnable(this, 10, task));
                return;
            case 1: {
                // The cast assumes the task is a ResultTask; any other Task subclass would throw
                // ClassCastException here.
                final ResultTask resultTask = (ResultTask) task;

                final boolean done;
                synchronized (resultTask.lock) {
                    // Reads done and error together under the task's lock so the two agree; a task
                    // finished through setException(null) counts as a success here.
                    done = resultTask.done && resultTask.error == null;
                }

                // Only dispatched when the task has not finished successfully
                if (!done) {
                    executor.execute(new CallbackRunnable(this, 11, task));
                }
                return;
            }
            default: {
                final ResultTask resultTask = (ResultTask) task;

                final boolean done;
                synchronized (resultTask.lock) {
                    done = resultTask.done && resultTask.error == null;
                }

                // Only dispatched when the task has finished successfully
                if (done) {
                    executor.execute(new CallbackRunnable(this, 12, task));
                }
                return;
            }
        }
    }
}
