/*
 * Gives bound components access to the service's conversation and messaging methods. Each call
 * goes straight to the MessageService instance the binder was built with, and onBind returns that
 * binder, so every bound caller shares the same conversations and listeners.
 */
package com.synotor.murmur.messageManagement;

import android.os.Binder;

import com.parse.ParseObject;
import com.parse.ParseUser;

public class MessageServiceBinder extends Binder {
    final MessageService service;
    public MessageServiceBinder (MessageService service) {
        this.service = service;
    }

    public Conversation getOrCreateConversation(ParseUser user, ParseObject post,
                                                MessageEventListener listener){
        return service.getOrCreateConversation(user, post, listener);
    }

    public String sendMessage(Conversation conversation, String body){
        return service.sendMessage(conversation, body);
    }

    public void setChatListener(ConversationUpdateListener listener){
        service.setChatListener(listener);
    }

    public void clearChatListener(){
        service.clearChatListener();
    }
}
