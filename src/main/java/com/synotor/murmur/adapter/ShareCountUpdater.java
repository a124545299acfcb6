/*
 * After a share, it increments the post's share count, saves the post in the background, redraws
 * the detail list and logs the share for the current user.
 */
package com.synotor.murmur.adapter;

import com.synotor.murmur.AccountUtils;

class ShareCountUpdater implements ShareCallback {
	final ShareClickListener clickListener;

	ShareCountUpdater(ShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFinished() {
		clickListener.holder.adapter.post.increment("shareNum");
		clickListener.holder.adapter.post.saveInBackground();
		clickListener.holder.adapter.notifyDataSetChanged();
		AccountUtils.logShare(clickListener.holder.adapter.activity, clickListener.holder.adapter.activity.currentUser,
				clickListener.holder.adapter.post);
	}

}
