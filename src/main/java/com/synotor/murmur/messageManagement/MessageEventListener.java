/*
 * Callbacks that a conversation registers with MessageService, so that messages, send outcomes and
 * call requests for that conversation reach the screen showing it.
 */
package com.synotor.murmur.messageManagement;

import com.sinch.android.rtc.messaging.Message;
import com.sinch.android.rtc.messaging.MessageFailureInfo;

public interface MessageEventListener {

    void onRemoteMessage(String fromId, String toId, String postId, String messageBody, long timestamp);
    void onMessageReceived(Message message);
    void onMessageSent(Message message);
    void onSendFailed(Message message, MessageFailureInfo messageFailureInfo);
    void onCallRequested(String senderId);
    /**
     * Asked after a message is delivered to this listener; true means a notification is still
     * shown for it.
     */
    boolean shouldNotify();
}
