/*
 * Second step of a chained post load: turns rows that each point at a post into post ids, narrows
 * the waiting post query to those ids or away from them, and hands its result to PostPageCallback
 * with the same task.
 */
package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Limits the post query to the posts of the rows found (or leaves them out), then runs it.
 */
final class PostIdsCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;
	final ParseUser user;
	final ParseQuery<ParseObject> posts;
	final boolean exclude;

	PostIdsCallback(bolts.TaskCompletionSource task, ParseUser user, ParseQuery<ParseObject> posts, boolean exclude) {
		this.task = task;
		this.user = user;
		this.posts = posts;
		this.exclude = exclude;
	}

	@Override
	public void done(List<ParseObject> rows, ParseException e) {
		if (e != null) {
			task.setError(e);
			return;
		}
		ArrayList<String> ids = new ArrayList<>();
		for (ParseObject row : rows) {
			ids.add(row.getParseObject("post").getObjectId());
		}
		// With no rows the id list is empty, so include mode matches no posts and exclude mode
		// leaves the query effectively unnarrowed.
		if (exclude) {
			posts.whereNotContainedIn("objectId", ids);
		} else {
			posts.whereContainedIn("objectId", ids);
		}
		posts.findInBackground(new PostPageCallback(task, user));
	}
}
