package com.synotor.murmur.messageManagement;

/**
 * Callback notified when call push data arrives, before it is matched to a conversation.
 */
public interface ConversationUpdateListener {
    /**
     * The service holds at most one such listener and calls it on every call push.
     */
    void onConversationUpdated();
}
