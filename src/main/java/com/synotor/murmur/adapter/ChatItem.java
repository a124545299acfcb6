/*
 * Holds one chat message row and fills its view holder. Each item keeps its text, its sinchId and,
 * once one is set, a ParseObject. bind picks the holder class and the avatar from the type, and
 * for an incoming row it can also trigger the read mark.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.AvatarDrawables;

/**
 * A chat row. Type 1 binds with OutgoingMessageHolder, type 2 with IncomingMessageHolder, and any
 * other type binds nothing.
 */
class ChatItem {
    final ChatAdapter chat;
    public final long id;
    private static long lastId;
    public final int type;
    public String text;
    public final String sinchId;
    /**
     * The holder from the latest bind; it is set on every bind, before the type check.
     */
    public RecyclerView.ViewHolder holder;
    public ParseObject parseObject;

    public ChatItem(ChatAdapter chat, int type, String sinchId) {
        this.chat = chat;
        text = "";
        this.type = type;
        this.sinchId = sinchId;
        // Ids count up, so no two items share one.
        id = ++lastId;
    }

    public void bind(RecyclerView.ViewHolder holder) {
        this.holder = holder;

        if (type == 1) {
            OutgoingMessageHolder messageHolder = (OutgoingMessageHolder) holder;

            messageHolder.avatar.setImageDrawable(AvatarDrawables.getAvatarDrawable(chat.activity, chat.activity.currentUser));
            messageHolder.content.setText(text);

        } else if (type == 2) {
            IncomingMessageHolder messageHolder = (IncomingMessageHolder) holder;

            messageHolder.avatar.setImageDrawable(AvatarDrawables.getAvatarDrawable(chat.activity, chat.peer));
            messageHolder.content.setText(text);

            // Skipped while parseObject is null; otherwise runs on every bind of an incoming row
            // whose local "read" flag is still false.
            if (parseObject != null && !parseObject.getBoolean("read")) {
                AccountUtils.markMessageRead(chat.activity, parseObject, sinchId);
            }

        }
    }

    /**
     * Changes only the field; the view keeps its old text until bind runs again.
     */
    public void setText(String text) {
        this.text = text;
    }
}
