/*
 * Opens a chat about the bound post: a click builds a ChatFragment from the post's "author" user
 * and the post, and the activity then shows it.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.chat.ChatFragment;

class AuthorClickListener implements View.OnClickListener {
	final PostViewHolder holder;

	AuthorClickListener(PostViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// go to conversation fragment
		ChatFragment chatFragment = ChatFragment.newInstance(holder.adapter.post.getParseUser("author"),
				holder.adapter.post);
		holder.adapter.activity.showFragment(chatFragment);
	}

}
