package com.synotor.murmur.messageManagement;

import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * Local object containing the other ParseUser in a conversation as well as the parent Post and the
 * object containing the callback methods
 */
public class Conversation {
    public ParseUser user;
    public ParseObject post;
    public MessageEventListener listener;

    /**
     * A conversation is identified by the pair of user object id and post object id.
     */
    public Conversation(ParseUser user, ParseObject post, MessageEventListener listener){
        this.listener = listener;
        this.user = user;
        this.post = post;
    }
}
