package com.synotor.murmur.adapter;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

/**
 * Handles the join result: hides the progress, then on success reloads every page loader so the
 * group lists show the new membership.
 */
class JoinGroupContinuation implements a.j<Boolean, Object> {

    final JoinGroupClickListener listener;

    JoinGroupContinuation(JoinGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(a.k<Boolean> task) {
        listener.owner.owner.activity.hideProgress();
        if (task.d()) {
            ErrorHandler.handleError(listener.owner.owner.activity, task.f(), null);
        } else {
            AccountUtils.showToast(listener.owner.owner.activity, R.string.join_group_success);
            for (PageLoader loader : listener.owner.owner.pageLoaders) {
                loader.reload();
            }
        }
        return null;
    }
}
