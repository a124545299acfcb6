/*
 * Finishes a join started by JoinClickListener: it closes the progress, then either reports the
 * error or shows the success toast and reloads the group list.
 */
package com.synotor.murmur.adapter;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

class JoinResultContinuation implements bolts.Continuation<Boolean, Object> {
    final JoinClickListener joinClick;

    JoinResultContinuation(JoinClickListener joinClick) {
        this.joinClick = joinClick;
    }

    @Override
    public Object then(bolts.Task<Boolean> task) {
        // Hidden before the branch, so it closes whether task.isFaulted() is true or false.
        joinClick.adapter.activity.hideProgress();
        if (task.isFaulted()) {
            ErrorHandler.handleError(joinClick.adapter.activity, task.getError(), null);
        } else {
            AccountUtils.showToast(joinClick.adapter.activity, R.string.join_group_success);
            // The list is fetched again from page 0, and rows rebind from the refetched groups,
            // whose isMember value decides the Join button.
            joinClick.adapter.reload();
        }
        return null;
    }
}
