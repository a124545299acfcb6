package com.synotor.murmur.adapter;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

/**
 * Hides progress and shows an error or a success toast; the member list is not reloaded here.
 */
class LeaveGroupContinuation implements bolts.Continuation<Boolean, Object> {

    final LeaveGroupClickListener listener;

    LeaveGroupContinuation(LeaveGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(bolts.Task<Boolean> task) {
        listener.item.owner.activity.hideProgress();
        if (task.isFaulted()) {
            ErrorHandler.handleError(listener.item.owner.activity, task.getError(), null);
        } else {
            AccountUtils.showToast(listener.item.owner.activity, R.string.leave_group_success);
        }
        return null;
    }
}
