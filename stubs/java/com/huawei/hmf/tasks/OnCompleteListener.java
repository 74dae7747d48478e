// Stand-in for Huawei HMF tasks (not served): the listener a task calls when it finishes, either way.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
