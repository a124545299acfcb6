/*
 * Runs when the group-creation task finishes. It hides the progress indicator, then passes a
 * failure to ErrorHandler or goes back on success, reaching the activity through the listener's
 * owner fragment.
 */
package com.synotor.murmur.group;

import bolts.Continuation;
import bolts.Task;

import com.synotor.murmur.ErrorHandler;

class CreateGroupCallback implements Continuation<Void, Object> {
    final CreateGroupClickListener listener;

    CreateGroupCallback(CreateGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(Task<Void> task) {
        listener.owner.activity.hideProgress();
        if (task.isFaulted()) {
            ErrorHandler.handleError(listener.owner.activity, task.getError(), null);
        } else {
            listener.owner.activity.goBack();
        }
        // The continuation's result is not used, so null is returned.
        return null;
    }
}
