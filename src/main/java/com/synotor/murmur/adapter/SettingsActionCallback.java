package com.synotor.murmur.adapter;

import com.synotor.murmur.ErrorHandler;

import bolts.Continuation;
import bolts.Task;

/**
 * Reports a failed task through the error handler and ignores success. Its owner is a ChatAdapter,
 * not a settings adapter.
 */
class SettingsActionCallback implements Continuation<Void, Object> {
    final ChatAdapter owner;

    SettingsActionCallback(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object then(Task<Void> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        }
        return null;
    }
}
