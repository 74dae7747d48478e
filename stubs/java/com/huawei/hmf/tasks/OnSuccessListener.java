// Stand-in for Huawei HMF tasks (not served): the listener a task calls when it succeeds.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
