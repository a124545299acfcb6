package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

/**
 * Exactly one branch runs: ErrorHandler gets task.getError(), or task.getResult() goes to
 * updateMessageObject under key and listeners are told.
 */
class SaveTaskContinuation implements bolts.Continuation<ParseObject, Object> {
    final ChatAdapter chat;
    final String key;

    SaveTaskContinuation(ChatAdapter chat, String key) {
        this.chat = chat;
        this.key = key;
    }

    @Override
    public Object then(bolts.Task<ParseObject> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(chat.activity, task.getError(), null);
        } else {
            chat.updateMessageObject(key, task.getResult());
            chat.activity.notifyIListeners();
        }
        return null;
    }
}
