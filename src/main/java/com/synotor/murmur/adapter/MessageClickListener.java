/*
 * Clicking a message row shows a ChatFragment for that row's peer and post in the main activity.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.chat.ChatFragment;

class MessageClickListener implements View.OnClickListener {

    final MessageItem item;

    MessageClickListener(MessageItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ChatFragment fragment = ChatFragment.newInstance(item.peer, item.post);
        item.owner.activity.showFragment(fragment);
    }
}
