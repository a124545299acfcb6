package com.synotor.murmur;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

/**
 * On success the task receives the object that was saved, because the callback itself provides
 * none.
 */
final class SavedObjectCallback implements SaveCallback {
	final bolts.TaskCompletionSource task;
	final ParseObject object;

	SavedObjectCallback(bolts.TaskCompletionSource task, ParseObject object) {
		this.task = task;
		this.object = object;
	}

	@Override
	public void done(ParseException e) {
		if (e == null) {
			task.setResult(object);
		} else {
			task.setError(e);
		}
	}
}
