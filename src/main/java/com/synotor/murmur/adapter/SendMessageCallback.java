package com.synotor.murmur.adapter;

import com.synotor.murmur.ErrorHandler;

import bolts.Continuation;
import bolts.Task;

/**
 * Reports a failed send through the error handler and ignores success.
 */
class SendMessageCallback implements Continuation<Void, Object> {
    final ChatAdapter owner;

    SendMessageCallback(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object then(Task<Void> task) {
        // Only a fault triggers action; the Void result is never read and null is returned either
        // way.
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        }
        return null;
    }
}
