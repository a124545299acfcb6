/*
 * Completes a leave-group request started by LeaveGroupClickListener and refreshes the member list
 * the request came from.
 */
package com.synotor.murmur.adapter;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

/**
 * Hides progress and shows an error, or a success toast and the member list without the user.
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
            // The flag is cleared locally before the reload, so rebuildRows no longer adds the
            // leave option once the first page arrives.
            listener.item.owner.group.put("isMember", false);
            listener.item.owner.reloadMembers();
        }
        return null;
    }
}
