// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks, not served): the Task type with the members
// the app calls. The app's own app.task.ResultTask is the implementation.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract TResult getResult();

    public abstract Exception getException();
}
