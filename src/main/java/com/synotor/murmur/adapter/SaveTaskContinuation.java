package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

/**
 * Exactly one branch runs: ErrorHandler gets task.f(), or task.e() goes to updateMessageObject
 * under key and listeners are told.
 */
class SaveTaskContinuation implements a.j<ParseObject, Object> {
    final ChatAdapter chat;
    final String key;

    SaveTaskContinuation(ChatAdapter chat, String key) {
        this.chat = chat;
        this.key = key;
    }

    @Override
    public Object then(a.k<ParseObject> task) {
        if (task.d()) {
            ErrorHandler.handleError(chat.activity, task.f(), null);
        } else {
            chat.updateMessageObject(key, task.e());
            chat.activity.notifyIListeners();
        }
        return null;
    }
}
