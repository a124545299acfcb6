/*
 * Backs a two-sided chat list for one peer and post. History pages are fetched through
 * AccountUtils and put at the top, while sent and received messages are added at the bottom. The
 * constructor opens the conversation with the adapter as its event listener and then loads the
 * newest page, so events can arrive before history does. Binding the second row from the top pulls
 * an older page, guarded by isLoading and isFinished. Sent messages are added locally under their
 * sinchId first, and later callbacks attach the saved server object by that id.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.sinch.android.rtc.messaging.Message;
import com.sinch.android.rtc.messaging.MessageFailureInfo;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;
import com.synotor.murmur.messageManagement.Conversation;
import com.synotor.murmur.messageManagement.MessageEventListener;

import java.util.ArrayList;
import java.util.Date;

public class ChatAdapter extends RecyclerView.Adapter implements MessageEventListener {

    private LayoutInflater inflater;

    MainActivity activity;
    LinearLayoutManager layoutManager;

    /**
     * Rows in display order, with the oldest at index 0 and the newest at the end; row type 1 is
     * outgoing and 2 is incoming.
     */
    ArrayList<ChatItem> messages = new ArrayList<>();

    RecyclerView recyclerView;

    /**
     * Page counter of the history requests; loadLatest resets it to 0, and every request asks for
     * limit rows.
     */
    int page = 0;
    int limit = 12;
    /**
     * isLoading blocks a second request while one is pending; isFinished stops paging further
     * back.
     */
    boolean isLoading = false;
    boolean isFinished = false;
    private boolean notifying = false;
    /**
     * Set by loadLatest and passed unchanged to each later loadMore, so all pages of one load
     * share the same reference time.
     */
    private Date lastFetchTime;

    ParseUser peer;
    private ParseObject post;

    private Conversation conversation;

    public ChatAdapter(MainActivity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager, ParseUser peer,
                       ParseObject post) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;

        this.peer = peer;
        this.post = post;

        inflater = LayoutInflater.from(activity);

        // Must run before any send, since sendMessage uses the conversation stored here.
        initSession();

        // Each item's id is used as its RecyclerView id, which lets rows keep identity when
        // the list is rebuilt.
        setHasStableIds(true);

        loadLatest();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).type;
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        View view;

        // Type 1 inflates the outgoing layout and type 2 the incoming one; any other type leaves
        // holder null.
        if (type == 1) {
            view = inflater.inflate(R.layout.chat_item_me, viewGroup, false);
            holder = new OutgoingMessageHolder(this, view);
        } else if (type == 2) {
            view = inflater.inflate(R.layout.chat_item_opponent, viewGroup, false);
            holder = new IncomingMessageHolder(this, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatItem item = messages.get(position);
        item.bind(viewHolder);

        // Rows above position 1 are the oldest loaded, so binding position 1 means the user has
        // nearly reached the top. With 20 rows that is the second row, and an older page is
        // requested.
        if (!isLoading && !isFinished && position == 1) {
            loadMore();
        }
    }

    /**
     * Starts a fresh history load from page 0, with a new reference time; the result goes to
     * LatestHistoryCallback.
     */
    public void loadLatest() {
        page = 0;
        lastFetchTime = new Date();

        isLoading = true;
        isFinished = false;

        AccountUtils.fetchMessageHistory(activity, activity.currentUser, peer, post,
                page, limit, lastFetchTime)
                .continueWith(new LatestHistoryCallback(this));
    }

    public void loadMore() {
        // Only isLoading is set here. page and lastFetchTime are reused as they stand, so the page
        // requested is whatever page holds at this moment.
        isLoading = true;

        AccountUtils.fetchMessageHistory(activity, activity.currentUser, peer, post,
                page, limit, lastFetchTime)
                .continueWith(new OlderHistoryCallback(this));
    }

    /**
     * Each message is inserted at index 0, so a page that arrives newest-first ends up in
     * chronological order above the existing rows.
     */
    public void addHistory(ArrayList<ParseObject> history) {
        for (ParseObject message : history) {
            String fromId = message.getParseUser("from").getObjectId();
            int type = fromId.equals(activity.currentUser.getObjectId()) ? 1 : 2;
            ChatItem item = new ChatItem(this, type, message.getString("sinchId"));
            item.setText(message.getString("content"));
            item.parseObject = message;
            messages.add(0, item);
        }

        notifyDataSetChanged();
    }

    public void addMessage(String content, int type, String sinchId) {
        ChatItem item = new ChatItem(this, type, sinchId);
        item.setText(content);
        messages.add(item);
        notifyDataSetChanged();
        // Scrolls to the new last index, for example 4 after a fifth row is added, so the latest
        // message is visible.
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    public void addParseMessage(ParseObject message, int type) {
        ChatItem item = new ChatItem(this, type, message.getString("sinchId"));
        item.setText(message.getString("content"));
        item.parseObject = message;
        messages.add(item);
        notifyDataSetChanged();
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * Matches on sinchId to attach the saved server object to a row that was added locally before
     * saving finished; rows with a null sinchId are skipped. The rows are bound again, so a shown
     * incoming row is marked read.
     */
    public void updateMessageObject(String sinchId, ParseObject message) {
        for (ChatItem item : messages) {
            if (item.sinchId != null && item.sinchId.equals(sinchId)) {
                item.parseObject = message;
            }
        }
        notifyDataSetChanged();
    }

    public void initSession() {
        // Just get or create message session
        if (conversation == null) {
            conversation = activity.messageService.getOrCreateConversation(peer, post, this);
        }
    }

    public void sendMessage(String text) {
        // The message service sends first and returns the sinchId. That id keys both the local row
        // and the server save, so updateMessageObject can later match them.
        String sinchId = activity.messageService.sendMessage(conversation, text);
        // Added as type 1 (outgoing) before the server save finishes.
        addMessage(text, 1, sinchId);
        AccountUtils.sendChatMessage(activity, activity.currentUser, peer, post,
                post.getParseUser("author"), text, sinchId).continueWith(new SendMessageCallback(this));
    }

    @Override
    public void onMessageReceived(Message message) {
        // Received messages are always type 2 (incoming) and are keyed by the service's message
        // id.
        addMessage(message.getTextBody(), 2,
                message.getMessageId());
    }

    @Override
    public void onCallRequested(final String sinchId) {
        // Looks up the stored message by sinchId; SinchIdLookupContinuation gets the result
        // together with the id.
        AccountUtils.findMessageBySinchId(activity, sinchId)
                .continueWith(new SinchIdLookupContinuation(this, sinchId));
    }

    @Override
    public void onRemoteMessage(String fromId, String toId, String postId, String messageBody,
                                long timestamp) {
        // Only the ids and the timestamp go to AccountUtils; RemoteMessageContinuation handles the
        // result.
        AccountUtils.handleRemoteMessage(activity, fromId, toId, postId, timestamp)
                .continueWith(new RemoteMessageContinuation(this));
    }

    @Override
    public void onMessageSent(Message m) {
        // Saves the delivered message text under its message id, so the local row can be matched
        // to a server object.
        AccountUtils.saveMessage(activity, activity.currentUser, peer, post,
                m.getTextBody(), m.getMessageId()).continueWith(new MessageSaveContinuation(this, m));
    }

    @Override
    public void onSendFailed(Message m, MessageFailureInfo f) {
        // One specific error code still saves the message, through MessageUpdateContinuation;
        // every other code only shows the error text.
        if (f.getSinchError().getCode() == 2000) {
            AccountUtils.saveMessage(activity, activity.currentUser, peer, post,
                    m.getTextBody(), m.getMessageId()).continueWith(new MessageUpdateContinuation(this, m));
        } else {
            AccountUtils.showErrorText(activity, f.getSinchError().getMessage());
        }
    }

    /**
     * Notifications are reported only while the notifying flag is set, that is while the chat is
     * not shown.
     */
    @Override
    public boolean shouldNotify() {
        return notifying;
    }

    public void setNotifying(boolean notifying) {
        this.notifying = notifying;
    }
}
