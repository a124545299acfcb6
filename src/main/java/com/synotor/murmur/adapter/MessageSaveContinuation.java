package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.sinch.android.rtc.messaging.Message;
import com.synotor.murmur.ErrorHandler;

/**
 * Same body as MessageUpdateContinuation. The lookup key is message.getMessageId(), where
 * SinchIdLookupContinuation takes the sinchId as a plain string.
 */
class MessageSaveContinuation implements bolts.Continuation<ParseObject, Object> {
    final ChatAdapter chat;
    final Message message;

    MessageSaveContinuation(ChatAdapter chat, Message message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    public Object then(bolts.Task<ParseObject> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(chat.activity, task.getError(), null);
        } else {
            chat.updateMessageObject(message.getMessageId(), task.getResult());
            chat.activity.notifyRefreshables();
        }
        return null;
    }
}
