package com.synotor.murmur.adapter;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

class JoinResultContinuation implements a.j<Boolean, Object> {
    final JoinClickListener joinClick;

    JoinResultContinuation(JoinClickListener joinClick) {
        this.joinClick = joinClick;
    }

    @Override
    public Object then(a.k<Boolean> task) {
        // Hidden before the branch, so it closes whether task.d() is true or false.
        joinClick.adapter.activity.hideProgress();
        if (task.d()) {
            ErrorHandler.handleError(joinClick.adapter.activity, task.f(), null);
        } else {
            AccountUtils.showToast(joinClick.adapter.activity, R.string.join_group_success);
            // Refetches from page 0 so the joined group's isMember is read again.
            joinClick.adapter.reload();
        }
        return null;
    }
}
