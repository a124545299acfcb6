/*
 * Final step of a menu-triggered submission. A failure goes to the error handler with the form
 * left as it is. Success shows a toast, resets the form and navigates back.
 */
package com.synotor.murmur.fragments;

import bolts.Continuation;
import bolts.Task;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;
import com.synotor.murmur.ErrorHandler;

class PostSubmitContinuation implements Continuation<Void, Object> {
    final PostFragment fragment;

    PostSubmitContinuation(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(Task<Void> addTask) {
        if (addTask.isFaulted()) {
            Exception addException = addTask.getError();
            ErrorHandler.handleError(fragment.mainActivity, addException, null);
        } else {
            AccountUtils.showToast(fragment.mainActivity, R.string.add_post_success);
            fragment.resetForm();
            fragment.mainActivity.goBack();
        }
        return null;
    }
}
