package com.synotor.murmur;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Completes the task with the given result once the save succeeds, or with the error.
 */
final class ResultSaveCallback implements SaveCallback {
	final bolts.TaskCompletionSource task;
	final Object result;

	ResultSaveCallback(bolts.TaskCompletionSource task, Object result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void done(ParseException e) {
		if (e == null) {
			// A save yields no value, so the result given at construction settles the task.
			task.setResult(result);
		} else {
			task.setError(e);
		}
	}
}
