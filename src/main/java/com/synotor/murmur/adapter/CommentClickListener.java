/*
 * Submits a post's comment draft when the ok button is clicked. It reads the current user's avatar
 * and mood and falls back to defaults when they are missing. An empty draft is rejected with a
 * toast. Otherwise it shows progress and hands the save to AccountUtils.addComment, and
 * CommentCallback finishes the work.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class CommentClickListener implements View.OnClickListener {
	final PostItem postItem;
	final CommentsViewHolder holder;
	final PostDetailAdapter commentAdapter;

	CommentClickListener(PostItem postItem, CommentsViewHolder holder, PostDetailAdapter commentAdapter) {
		this.postItem = postItem;
		this.holder = holder;
		this.commentAdapter = commentAdapter;
	}

	@Override
	public void onClick(View view) {
		// get author info
		String commentAvatar = this.postItem.owner.activity.currentUser.getString("avatar");
		String commentMood = this.postItem.owner.activity.currentUser.getString("mood");
		// A user without a stored avatar or mood comments with the fixed defaults below.
		if (AccountUtils.isEmpty(commentAvatar)) {
			commentAvatar = "chi";
		}
		if (AccountUtils.isEmpty(commentMood)) {
			commentMood = "original";
		}

		// check input value
		if (AccountUtils.isEmpty(this.postItem.draft)) {
			AccountUtils.showToast(this.postItem.owner.activity, R.string.empty_comment);
			return;
		}

		// post comment
		this.postItem.owner.activity.showProgress(null, R.string.adding_comment);
		bolts.Task<ParseObject> task = AccountUtils.addComment(this.postItem.owner.activity, this.postItem.owner.activity.currentUser,
				this.postItem.post, this.postItem.draft, commentAvatar, commentMood);
		task.continueWith(new CommentCallback(this));
	}

}
