/*
 * Closes the submitPost chain. It hides the progress indicator in every case, then completes the
 * caller's task source with the chain's error or a null result, so the task that submitPost
 * returned always finishes.
 */
package com.synotor.murmur.fragments;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

class SubmitResultContinuation implements Continuation<Void, Void> {
    final PostFragment fragment;
    final TaskCompletionSource<Void> taskSource;

    SubmitResultContinuation(PostFragment fragment,
                                     TaskCompletionSource<Void> taskSource) {
        this.fragment = fragment;
        this.taskSource = taskSource;
    }

    @Override
    public Void then(Task<Void> task) {
        fragment.mainActivity.hideProgress();
        if (task.isFaulted()) {
            taskSource.setError(task.getError());
        } else {
            taskSource.setResult(null);
        }
        return null;
    }
}
