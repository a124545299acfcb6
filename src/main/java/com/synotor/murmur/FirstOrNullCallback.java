package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Completes the task with the first object found, or null when there is none.
 */
final class FirstOrNullCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;

	FirstOrNullCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(List<ParseObject> objects, ParseException e) {
		if (e != null) {
			task.setError(e);
		} else {
			task.setResult(objects.isEmpty() ? null : objects.get(0));
		}
	}
}
