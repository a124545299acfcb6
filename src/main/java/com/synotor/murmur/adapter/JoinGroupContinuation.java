/*
 * Finishes a join request. Progress is hidden in both outcomes; a failure then goes to
 * ErrorHandler, and a success shows a toast.
 */
package com.synotor.murmur.adapter;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

class JoinGroupContinuation implements bolts.Continuation<Boolean, Object> {

    final JoinGroupClickListener listener;

    JoinGroupContinuation(JoinGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(bolts.Task<Boolean> task) {
        listener.owner.adapter.activity.hideProgress();
        if (task.isFaulted()) {
            ErrorHandler.handleError(listener.owner.adapter.activity, task.getError(), null);
        } else {
            AccountUtils.showToast(listener.owner.adapter.activity, R.string.join_group_success);
            // Every PageLoader of the adapter reloads from page 0, discarding the pages it had
            // loaded.
            for (PageLoader loader : listener.owner.adapter.groups) {
                loader.reload();
            }
        }
        return null;
    }
}
