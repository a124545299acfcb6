/*
 * Handles a reply that carries a message's ParseObject. A fault goes to ErrorHandler; otherwise
 * the object goes to chat.updateMessageObject under the Sinch message id, and the activity's
 * refreshables are notified.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.sinch.android.rtc.messaging.Message;
import com.synotor.murmur.ErrorHandler;

class MessageUpdateContinuation implements bolts.Continuation<ParseObject, Object> {
    final ChatAdapter chat;
    final Message message;

    MessageUpdateContinuation(ChatAdapter chat, Message message) {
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
