package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

/**
 * Adds the fetched message to the chat and notifies refreshables; a fault only goes to
 * ErrorHandler.
 */
class RemoteMessageContinuation implements bolts.Continuation<ParseObject, Object> {
    final ChatAdapter chat;

    RemoteMessageContinuation(ChatAdapter chat) {
        this.chat = chat;
    }

    @Override
    public Object then(bolts.Task<ParseObject> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(chat.activity, task.getError(), null);
        } else {
            // Unlike the save continuations, this adds a new message with type 2 instead of
            // updating one by sinchId.
            chat.addParseMessage(task.getResult(), 2);
            chat.activity.notifyRefreshables();
        }
        return null;
    }
}
