package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

class ActionTaskContinuation implements a.j<ParseObject, Object> {
    final ChatAdapter chat;

    ActionTaskContinuation(ChatAdapter chat) {
        this.chat = chat;
    }

    @Override
    public Object then(a.k<ParseObject> task) {
        if (task.d()) {
            ErrorHandler.handleError(chat.activity, task.f(), null);
        } else {
            // Unlike the save continuations, this adds a new message with type 2 instead of
            // updating one by key.
            chat.addParseMessage(task.e(), 2);
            chat.activity.notifyIListeners();
        }
        return null;
    }
}
