// Stand-in for Huawei HMF tasks (not served): the listener a task calls when it fails.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
