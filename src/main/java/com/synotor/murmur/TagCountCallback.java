/*
 * Takes the Tag rows already stored for a post's tag names, bumps each found row, creates rows for
 * the names not found, and saves these together with the post in one saveAll whose outcome goes to
 * ObjectSaveCallback.
 */
package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the post's tags up (new ones start at 1) and saves them together with the post.
 */
final class TagCountCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;
	final ParseObject post;
	final List<String> tags;

	TagCountCallback(bolts.TaskCompletionSource task, ParseObject post, List<String> tags) {
		this.task = task;
		this.post = post;
		this.tags = tags;
	}

	@Override
	public void done(List<ParseObject> found, ParseException e) {
		if (e != null) {
			task.setError(e);
			return;
		}
		ArrayList<ParseObject> objects = new ArrayList<>();
		objects.add(post);
		ArrayList<String> newTags = new ArrayList<>(tags);
		for (ParseObject tag : found) {
			tag.increment("count");
			objects.add(tag);
			// Removing each found name leaves only names with no row; for example, tags [a, b, c]
			// with rows found for a and c leaves [b], so only b is created.
			newTags.remove(tag.getString("tag"));
		}
		for (String name : newTags) {
			ParseObject tag = new ParseObject("Tag");
			tag.put("tag", name);
			tag.put("count", 1);
			objects.add(tag);
		}
		ParseObject.saveAllInBackground(objects, new ObjectSaveCallback(task));
	}
}
