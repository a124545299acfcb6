package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Deletes the user's likes found for the post and saves the post with one like less.
 */
final class UnlikeFindCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;
	final ParseObject post;

	UnlikeFindCallback(bolts.TaskCompletionSource task, ParseObject post) {
		this.task = task;
		this.post = post;
	}

	@Override
	public void done(List<ParseObject> likes, ParseException e) {
		if (e != null) {
			task.setError(e);
			return;
		}
		ParseObject.deleteAllInBackground(likes);
		// Lowers likedNum by the number of like rows found; two rows lower it by two.
		post.increment("likedNum", -likes.size());
		post.put("liked", false);
		// On success the caller receives the updated post.
		post.saveInBackground(new ResultSaveCallback(task, post));
	}
}
