// Stand-in for Huawei HMF tasks (not served): what a task keeps for each added listener and runs
// once the task finishes.
package com.huawei.hmf.tasks;

public interface ExecuteResult<TResult> {
    void onComplete(Task<TResult> task);
}
