/*
 * Starts sharing the bound post from its card, using the parent row's share container, and runs
 * ShareCountUpdater when the share finishes.
 */
package com.synotor.murmur.adapter;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final PostViewHolder holder;

	ShareClickListener(PostViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		holder.adapter.activity.sharePost(holder.adapter.post, holder.cardView, holder.adapter.parentHolder.shareContainer, new ShareCountUpdater(this));
	}

}
