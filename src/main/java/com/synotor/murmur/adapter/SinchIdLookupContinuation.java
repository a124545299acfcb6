package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

/**
 * Exactly one branch runs: ErrorHandler gets task.getError(), or task.getResult() goes to
 * updateMessageObject under sinchId and listeners are told.
 */
class SinchIdLookupContinuation implements bolts.Continuation<ParseObject, Object> {
    final ChatAdapter chat;
    /**
     * Kept from construction, since then receives only the fetched object.
     */
    final String sinchId;

    SinchIdLookupContinuation(ChatAdapter chat, String sinchId) {
        this.chat = chat;
        this.sinchId = sinchId;
    }

    @Override
    public Object then(bolts.Task<ParseObject> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(chat.activity, task.getError(), null);
        } else {
            // Uses the sinchId captured at construction; refreshables are notified only on
            // success.
            chat.updateMessageObject(sinchId, task.getResult());
            chat.activity.notifyRefreshables();
        }
        return null;
    }
}
