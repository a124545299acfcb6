package com.synotor.murmur.settings;

import com.synotor.murmur.ErrorHandler;

/**
 * Continuation for a sync task: it reports a failure, or else it refreshes the user profile.
 */
class SyncTaskContinuation implements bolts.Continuation<Void, Object> {

    final SocialCircleFragment owner;

    SyncTaskContinuation(SocialCircleFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object then(bolts.Task<Void> task) throws Exception {
        // A faulted task goes to the error handler with no tag, and no sync happens.
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else {
            owner.activity.syncUserProfile();
        }
        return null;
    }
}
