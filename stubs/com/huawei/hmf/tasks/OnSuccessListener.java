// Stand-in for Huawei HMS (not served): called with a task's result when it succeeds.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
