/*
 * Wraps one message object for the message list, reading its sender, receiver, post and author
 * once at creation. The peer is whichever side is not the current user, and bindHolder fills a
 * MessageViewHolder from these fields.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.AvatarDrawables;

public class MessageItem {

    public final long stableId;
    private static long lastId;

    public ParseObject message;

    public ParseUser sender;
    public ParseUser receiver;
    public ParseObject post;
    public ParseUser author;
    public ParseUser peer;

    final MessageListAdapter owner;

    public MessageItem(MessageListAdapter owner, ParseObject message) {
        this.owner = owner;

        // Ids count up, so no two items share one.
        this.stableId = ++lastId;

        this.message = message;

        this.sender = message.getParseUser("from");
        this.receiver = message.getParseUser("to");
        this.post = message.getParseObject("post");
        this.author = message.getParseUser("author");

        // If the current user sent the message, the peer is the receiver; otherwise the peer is
        // the sender.
        if (sender.getObjectId().equals(owner.activity.currentUser.getObjectId())) {
            peer = receiver;
        } else {
            peer = sender;
        }
    }

    public void bindHolder(MessageViewHolder holder) {
        // The avatar and nickname come from the post, not from the peer.
        holder.avatarView.setImageDrawable(AvatarDrawables.getAvatarDrawable(owner.activity, post));
        holder.nicknameView.setText(post.getString("nickname"));
        holder.contentView.setText(message.getString("content"));
        holder.timeView.setText(AccountUtils.formatTime(owner.activity,
                message.getDouble("timestamp")));

        boolean isRead = message.getBoolean("read");
        // The red dot shows only for an unread message from someone else. INVISIBLE, rather than
        // GONE, keeps the dot's space in the layout.
        if (!sender.getObjectId().equals(owner.activity.currentUser.getObjectId()) && !isRead) {
            holder.redDotView.setVisibility(View.VISIBLE);
        } else {
            holder.redDotView.setVisibility(View.INVISIBLE);
        }

        holder.itemLayout.setOnClickListener(new MessageClickListener(this));
    }
}
