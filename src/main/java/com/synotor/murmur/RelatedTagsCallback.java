/*
 * Gathers every tag name from the posts found, then queries Tag rows with those names, ordered by
 * count and capped at 12, completing the task through ObjectListCallback.
 */
package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the tags of the user's latest posts found, most used first.
 */
final class RelatedTagsCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;

	RelatedTagsCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(List<ParseObject> posts, ParseException e) {
		if (e != null) {
			task.setError(e);
			return;
		}
		ArrayList<String> names = new ArrayList<>();
		for (ParseObject post : posts) {
			List<String> tags = post.getList("tags");
			// Posts without a tags list add nothing; a name repeated across posts stays repeated
			// here but each Tag row still matches once.
			if (tags != null) {
				names.addAll(tags);
			}
		}
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Tag");
		query.whereContainedIn("tag", names);
		query.orderByDescending("count");
		query.setLimit(12);
		query.findInBackground(new ObjectListCallback<ParseObject>(task));
	}
}
