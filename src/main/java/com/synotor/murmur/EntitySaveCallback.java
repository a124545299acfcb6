/*
 * Bridges a Parse save callback to a bolts task, failing it with the exception or completing it
 * with null.
 */
package com.synotor.murmur;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class EntitySaveCallback implements SaveCallback {
	final bolts.TaskCompletionSource task;

	EntitySaveCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(ParseException e) {
		if (e != null) {
			task.setError(e);
		} else {
			task.setResult(null);
		}
	}
}
