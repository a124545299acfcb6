/*
 * Caches the avatar and text views of an outgoing message row, the type 1 row that ChatItem.bind
 * fills with the current user's avatar and the message text.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synotor.murmur.R;

class OutgoingMessageHolder extends RecyclerView.ViewHolder {
    final ChatAdapter chat;
    public ImageView avatar;
    public TextView content;

    public OutgoingMessageHolder(ChatAdapter chat, View itemView) {
        super(itemView);

        this.chat = chat;

        avatar = (ImageView) itemView.findViewById(R.id.avatar);
        content = (TextView) itemView.findViewById(R.id.content);

    }
}
