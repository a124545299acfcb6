/*
 * Toggles a post's like state on click. The icon changes at once, before the request is sent, and
 * LikeCallback or UnlikeCallback puts it back if the request fails.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.AccountUtils;

class LikeClickListener implements View.OnClickListener {
	final PostViewHolder holder;

	LikeClickListener(PostViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The current state is read from the detail adapter's liked flag, not from the icon.
		if (holder.adapter.liked) {
			holder.adapter.updateLikeView(false, holder);
			AccountUtils.unlikePost(holder.adapter.activity, holder.adapter.activity.currentUser, holder.adapter.post).continueWith(
					new UnlikeCallback(this));
		} else {
			holder.adapter.updateLikeView(true, holder);
			AccountUtils.likePost(holder.adapter.activity, holder.adapter.activity.currentUser, holder.adapter.post).continueWith(
					new LikeCallback(this));
		}
	}

}
