/*
 * Third step of the post load: flags each found post by whether its author is among the user's
 * friends, then queries the user's Like rows for those posts and lets LikedMarkCallback complete
 * the same task.
 */
package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

/**
 * Puts "isFriend" on each post found, then looks up which of them the user liked.
 */
final class PostPageCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;
	final ParseUser user;

	PostPageCallback(bolts.TaskCompletionSource task, ParseUser user) {
		this.task = task;
		this.user = user;
	}

	@Override
	public void done(List<ParseObject> posts, ParseException e) {
		if (e != null) {
			task.setError(e);
			return;
		}
		// The list is compared against author object ids; a user with no friends list gets false
		// on every post.
		List<Object> friends = user.getList("friends");
		for (ParseObject post : posts) {
			ParseUser author = post.getParseUser("author");
			post.put("isFriend", friends != null && author != null && friends.contains(author.getObjectId()));
		}
		ParseQuery<ParseObject> likes = ParseQuery.getQuery("Like");
		likes.whereEqualTo("user", user);
		likes.whereContainedIn("post", posts);
		likes.setLimit(1000);
		likes.findInBackground(new LikedMarkCallback(task, posts));
	}
}
