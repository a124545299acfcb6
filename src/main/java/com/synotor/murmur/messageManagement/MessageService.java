/*
 * Keeps one Sinch client for the logged-in Parse user and an in-memory list of conversations, each
 * keyed by the other user and a post. Messages from Sinch, and message or call pushes received as
 * local broadcasts, are matched on post id and other user id. Each match is handed to that
 * conversation's listener. A message gets a notification when no conversation matches it or the
 * matching listener asks for one. Bound components reach the conversation and send methods through
 * MessageServiceBinder.
 */
package com.synotor.murmur.messageManagement;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.sinch.android.rtc.ClientRegistration;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.messaging.Message;
import com.sinch.android.rtc.messaging.MessageClient;
import com.sinch.android.rtc.messaging.MessageClientListener;
import com.sinch.android.rtc.messaging.MessageDeliveryInfo;
import com.sinch.android.rtc.messaging.MessageFailureInfo;
import com.sinch.android.rtc.messaging.WritableMessage;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.MurmurBroadcastReceiver;
import com.synotor.murmur.PushHandler;
import com.synotor.murmur.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service that handles realtime messaging using the Sinch In-App-Messaging API. It also
 * handles incoming push data for messages and calls.
 */
public class MessageService extends Service
        implements SinchClientListener, MessageClientListener {

    /**
     * Set in startSinchClient and again in onClientStarted, and set to null on failure or stop, so
     * null means there is no usable client.
     */
    private SinchClient sinchClient;
    /**
     * Set only once the client has started, so it stays null before that; sendMessage checks for
     * this.
     */
    private MessageClient messageClient;
    /**
     * Stays "" until onStartCommand finds a logged-in user.
     */
    private String currentUserId = "";
    /**
     * Only ever added to; every lookup scans the whole list.
     */
    private ArrayList<Conversation> conversations = new ArrayList<>();
    private final MessageServiceBinder binder = new MessageServiceBinder(this);
    /**
     * A single listener for call pushes; the last setter wins.
     */
    private ConversationUpdateListener chatListener;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MurmurBroadcastReceiver messageReceiver;

    public MessageService() {    }

    @Override
    public void onCreate() {
        super.onCreate();
        messageReceiver = new MurmurBroadcastReceiver() {
            @Override
            public void onMessageReceived(Intent intent) {
                // Sends each of the two registered actions to its own handler; any other action is
                // ignored.
                if(intent.getAction().equals("com.synotor.murmur.MESSAGE_SAVED"))
                    handleMessagePush(intent);
                else if(intent.getAction().equals("com.synotor.murmur.CHAT_BROADCAST"))
                    handleCallPush(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.synotor.murmur.MESSAGE_SAVED");
        filter.addAction("com.synotor.murmur.CHAT_BROADCAST");
        // Only senders holding the app's signature permission, such as the app's own push
        // receiver, reach it.
        registerReceiver(messageReceiver, filter,
                getPackageName() + ".permission.C2D_MESSAGE", null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With nobody logged in no client is started, and the service keeps running without one.
        if(ParseUser.getCurrentUser() != null) {
            currentUserId = ParseUser.getCurrentUser().getObjectId();
            // Restarts the client when a different user is logged in. For example, a client
            // running as "A" while the current user is "B" is stopped, terminated and rebuilt for
            // "B". A client already running for the same user is left as it is.
            if (currentUserId != null && this.isSinchStarted() && !sinchClient.getLocalUserId().equals(currentUserId)) {
                sinchClient.stopListeningOnActiveConnection();
                sinchClient.terminate();
                this.startSinchClient(currentUserId);
            } else if (currentUserId != null && !this.isSinchStarted())
                startSinchClient(currentUserId);
        }

        // Uses the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Stops the Sinch connection, if any, before the receiver registered in onCreate is
        // released.
        if (sinchClient != null) {
            sinchClient.stopListeningOnActiveConnection();
            sinchClient.terminate();
        }
        unregisterReceiver(messageReceiver);
    }

    @Override
    public void onClientFailed(SinchClient client, SinchError error) {
        // Clearing the client makes isSinchStarted false, so the next onStartCommand builds a new
        // one.
        sinchClient = null;
    }

    @Override
    public void onClientStarted(SinchClient client) {
        sinchClient = client;
        // The active connection is opened only after start completes, matching the background
        // connection enabled in startSinchClient.
        sinchClient.startListeningOnActiveConnection();

        messageClient = sinchClient.getMessageClient();
        // From here on this service receives the incoming, sent and failed message callbacks.
        messageClient.addMessageClientListener(this);
    }

    @Override
    public void onClientStopped(SinchClient client) {
        sinchClient = null;
    }

    @Override
    public void onRegistrationCredentialsRequired(SinchClient client,
                                                  ClientRegistration registrationCallback) {
    }

    @Override
    public void onLogMessage(int level, String area, String message) {
    }

    /**
     * Building and configuring the client does not start it; start() completes asynchronously and
     * reports back through onClientStarted or onClientFailed. checkManifest verifies the manifest
     * entries Sinch needs before starting.
     */
    public void startSinchClient(String userId){
        sinchClient = Sinch.getSinchClientBuilder().context(this).userId(userId)
                .applicationKey("YOUR_SINCH_APPLICATION_KEY")
                .applicationSecret("YOUR_SINCH_APPLICATION_SECRET")
                .environmentHost("clientapi.sinch.com").build();
        sinchClient.addSinchClientListener(this);
        sinchClient.setSupportMessaging(true);
        sinchClient.setSupportActiveConnectionInBackground(true);
        sinchClient.checkManifest();
        sinchClient.start();
    }

    private boolean isSinchStarted() {
        return sinchClient != null && sinchClient.isStarted();
    }

    /**
     * Gets or creates a new conversation for the given user.
     * @param user user to create conversation with
     * @return created or found Conversation
     */
    public Conversation getOrCreateConversation(ParseUser user, ParseObject post,
                                                MessageEventListener listener){
        // A match takes over the existing conversation and replaces its listener, so the screen
        // that asked most recently receives the callbacks. A new conversation is created only when
        // no user and post pair matches, so this method never adds a duplicate.
        Conversation conversation = null;
        for(int i=0; i<conversations.size(); i++){
            if(conversations.get(i).user.getObjectId().equals(user.getObjectId()) &&
                    conversations.get(i).post.getObjectId().equals(post.getObjectId())) {
                conversation = conversations.get(i);
                conversation.listener = listener;
            }
        }
        if(conversation==null){
            conversation = new Conversation(user, post, listener);
            conversations.add(conversation);
        }
        return conversation;
    }

    /**
     * Returns the Sinch message id, which also appears on the Message objects later passed to
     * onMessageSent or onSendFailed.
     */
    public String sendMessage(Conversation conversation, String body){

        WritableMessage message = new WritableMessage(conversation.user.getObjectId(), body);
        // The postId header is what routes the incoming, sent and failed callbacks back to the
        // matching conversation.
        message.addHeader("postId", conversation.post.getObjectId());
        // Before the client has started there is no live send; the caller still stores the
        // message.
        if (messageClient != null) {
            messageClient.send(message);
        }
        return message.getMessageId();
    }

    public void setChatListener(ConversationUpdateListener listener){
        this.chatListener = listener;
    }

    public void clearChatListener(){
        this.chatListener = null;
    }

    /**
     * Reads the JSON in the "com.parse.Data" extra. All three keys are read before anyone is
     * notified, so a missing key logs the JSONException and notifies nobody. The chat listener is
     * told first whether or not a conversation matches; then each conversation with this post and
     * sender gets the sinchId.
     */
    public void handleCallPush(Intent intent){

        try {
            JSONObject pushData = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            String fromId = pushData.getString("fromId");
            String postId = pushData.getString("postId");
            String sinchId = pushData.getString("sinchId");
            if(chatListener != null)
                chatListener.onConversationUpdated();
            for(Conversation convo : conversations){
                if(convo.post.getObjectId().equals(postId) &&
                        convo.user.getObjectId().equals(fromId)){
                    convo.listener.onCallRequested(sinchId);
                }
            }
        } catch (JSONException e) {
            ErrorHandler.printOrSaveError(e);
        }
    }

    /**
     * Handles a stored-message push the same way a live Sinch message is handled in
     * onIncomingMessage, but reads its fields from the push JSON.
     */
    public void handleMessagePush(Intent intent) {

        try {
            JSONObject pushData = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            JSONObject postJSON = pushData.getJSONObject("post");
            String fromId = pushData.getString("fromId");
            String toId = ParseUser.getCurrentUser().getObjectId();
            String postId = postJSON.getString("objectId");
            String message = pushData.getString("content");
            long timestamp = pushData.getLong("timestamp");
            // keepNotifying takes the shouldNotify answer of the last matching conversation.
            boolean keepNotifying = false;
            boolean conversationFound = false;
            for (Conversation convo : conversations) {
                if (convo.post.getObjectId().equals(postId) && convo.user.getObjectId().equals(fromId)) {
                    convo.listener.onRemoteMessage(fromId, toId, postId, message, timestamp);
                    conversationFound = true;
                    keepNotifying = convo.listener.shouldNotify();
                }
            }

            // For example, an open conversation whose listener returns false gets no notification;
            // a message with no matching conversation gets one.
            if (!conversationFound || keepNotifying) {
                // The notification also depends on the current user's "messagePush" flag.
                if (ParseUser.getCurrentUser().getBoolean("messagePush")) {
                    Bundle data = new Bundle();
                    data.putString("fromId", fromId);
                    data.putString("postId", postId);
                    PushHandler.showNotification(this, "com.synotor.murmur.MESSAGE",
                            R.string.new_message, message, 5, data);
                }
            }
        } catch (JSONException e) {
            ErrorHandler.printOrSaveError(e);
        }
    }

    @Override
    public void onIncomingMessage(MessageClient messageClient, Message sinchMessage) {
        // The postId comes from the header set by sendMessage on the sending side.
        String postId = sinchMessage.getHeaders().get("postId");
        String fromId = sinchMessage.getSenderId();
        boolean conversationFound = false;
        boolean keepNotifying = false;
        for(Conversation convo : conversations){
            if(convo.post.getObjectId().equals(postId) && convo.user.getObjectId().equals(fromId)){
                convo.listener.onMessageReceived(sinchMessage);
                conversationFound = true;
                keepNotifying = convo.listener.shouldNotify();
            }
        }

        if(!conversationFound || keepNotifying){

            if(ParseUser.getCurrentUser().getBoolean("messagePush")){
                Bundle data = new Bundle();
                data.putString("fromId", fromId);
                data.putString("postId", postId);
                PushHandler.showNotification(this, "com.synotor.murmur.MESSAGE",
                        R.string.new_message, sinchMessage.getTextBody(), 5, data);
            }
        }
    }

    @Override
    public void onMessageSent(MessageClient messageClient, Message sinchMessage, String recipientId) {
        String postId = sinchMessage.getHeaders().get("postId");
        // Only the first recipient is matched, since sendMessage addresses each message to a
        // single user.
        String toId = sinchMessage.getRecipientIds().get(0);
        for(Conversation convo : conversations){
            if(convo.post.getObjectId().equals(postId) && convo.user.getObjectId().equals(toId)){
                convo.listener.onMessageSent(sinchMessage);
            }
        }
    }

    @Override
    public void onMessageFailed(MessageClient messageClient, Message sinchMessage,
                                MessageFailureInfo messageFailureInfo) {

        String postId = sinchMessage.getHeaders().get("postId");
        String toId = sinchMessage.getRecipientIds().get(0);
        for(Conversation convo : conversations){
            if(convo.post.getObjectId().equals(postId) && convo.user.getObjectId().equals(toId)){
                convo.listener.onSendFailed(sinchMessage, messageFailureInfo);
            }
        }
    }

    /**
     * Delivery receipts are not forwarded to conversations.
     */
    @Override
    public void onMessageDelivered(MessageClient messageClient, MessageDeliveryInfo deliveryInfo) {
        return;
    }

    /**
     * Sinch's push data is not sent; pushes arrive through the broadcast receiver instead.
     */
    @Override
    public void onShouldSendPushData(MessageClient messageClient, Message sinchMessage,
                                     List<PushPair> pushPairs) {
        return;
    }
}
