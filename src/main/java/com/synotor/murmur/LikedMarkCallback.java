package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts "liked" on each post of the page from the user's likes found, and completes the page.
 */
final class LikedMarkCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;
	final List<ParseObject> posts;

	LikedMarkCallback(bolts.TaskCompletionSource task, List<ParseObject> posts) {
		this.task = task;
		this.posts = posts;
	}

	@Override
	public void done(List<ParseObject> likes, ParseException e) {
		if (e != null) {
			task.setError(e);
			return;
		}
		ArrayList<String> likedIds = new ArrayList<>();
		for (ParseObject like : likes) {
			likedIds.add(like.getParseObject("post").getObjectId());
		}
		for (ParseObject post : posts) {
			post.put("liked", likedIds.contains(post.getObjectId()));
		}
		task.setResult(new ArrayList<>(posts));
	}
}
