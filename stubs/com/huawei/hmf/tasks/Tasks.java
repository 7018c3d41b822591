// Stand-in for Huawei HMS (not served): builds finished tasks. Only failed tasks are needed, because the
// stand-in's sign-in always fails.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> fromException(Exception e) {
        return new FailedTask<>(e);
    }

    private static class FailedTask<TResult> extends Task<TResult> {
        private final Exception exception;

        FailedTask(Exception exception) {
            this.exception = exception;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public TResult getResult() {
            return null;
        }

        @Override
        public Exception getException() {
            return exception;
        }
    }
}
