package com.synotor.murmur;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * Completes the task with the object fetched, or with the error.
 */
final class ObjectFetchCallback implements GetCallback<ParseObject> {
	final bolts.TaskCompletionSource task;

	ObjectFetchCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(ParseObject object, ParseException e) {
		// Exactly one of setResult or setError runs, so the task is settled once per callback.
		if (e == null) {
			task.setResult(object);
		} else {
			task.setError(e);
		}
	}
}
