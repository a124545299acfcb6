/*
 * Finishes a comment submission started by CommentClickListener. It hides the progress indicator,
 * then either reports the error, or clears the post's stored draft and the input field and appends
 * the new comment to the comment adapter.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

class CommentCallback implements bolts.Continuation {
	final CommentClickListener clickListener;

	CommentCallback(CommentClickListener _clickListener) {
		this.clickListener = _clickListener;
	}

	@Override
	public Object then(bolts.Task task) {
		this.clickListener.postItem.owner.activity.hideProgress();
		if (task.isFaulted()) {
			ErrorHandler.handleError(this.clickListener.postItem.owner.activity, task.getError(), null);
		} else {
			ParseObject comment = (ParseObject) task.getResult();
			this.clickListener.postItem.draft = "";
			this.clickListener.holder.commentInput.setText(this.clickListener.postItem.draft);
			this.clickListener.commentAdapter.addComment(comment);
		}
		return null;
	}

}
