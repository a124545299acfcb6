package com.synotor.murmur.settings;

import com.synotor.murmur.ErrorHandler;

/**
 * After an unlink attempt, reports the failure, or else refreshes the user profile.
 */
class UnlinkFacebookContinuation implements bolts.Continuation<Void, Object> {

    final SocialCircleFragment owner;

    UnlinkFacebookContinuation(SocialCircleFragment owner) {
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
        // The continuation's task ends with a null result either way, since a failure is handled
        // above rather than rethrown.
        return null;
    }
}
