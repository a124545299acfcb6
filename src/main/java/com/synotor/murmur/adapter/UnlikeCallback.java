/*
 * Completes an unlike request. On failure it restores the liked icon that LikeClickListener
 * cleared beforehand and reports the error. On success it stores the returned post in the post
 * list at this post's index.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

class UnlikeCallback implements bolts.Continuation<ParseObject, Void> {
	final LikeClickListener clickListener;

	UnlikeCallback(LikeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public Void then(bolts.Task<ParseObject> task) {
		if (task.isFaulted()) {
			// update view to like
			clickListener.holder.adapter.updateLikeView(true, clickListener.holder);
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
