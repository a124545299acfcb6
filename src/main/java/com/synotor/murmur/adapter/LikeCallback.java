/*
 * Completes a like request. On failure it reverts the like icon that LikeClickListener set
 * beforehand and reports the error. On success it stores the returned post in the post list at
 * this post's index.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

class LikeCallback implements bolts.Continuation<ParseObject, Void> {
	final LikeClickListener clickListener;

	LikeCallback(LikeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public Void then(bolts.Task<ParseObject> task) {
		if (task.isFaulted()) {
			// update view to unlike
			clickListener.holder.adapter.updateLikeView(false, clickListener.holder);
			ErrorHandler.handleError(clickListener.holder.adapter.activity, task.getError(), null);
		} else {
			// post updated, update local
			ParseObject result = task.getResult();
			// The list's setPost replaces the post on the item and on its comment adapter.
			clickListener.holder.adapter.postList.setPost(clickListener.holder.adapter.postIndex, result);
		}
		return null;
	}

}
