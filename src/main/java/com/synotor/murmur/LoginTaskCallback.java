/*
 * Completes a bolts task with the user from a Parse login callback, or fails it with the
 * callback's exception.
 */
package com.synotor.murmur;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class LoginTaskCallback implements LogInCallback {
	final bolts.TaskCompletionSource task;

	LoginTaskCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(ParseUser user, ParseException e) {
		if (e != null) {
			task.setError(e);
		} else {
			task.setResult(user);
		}
	}
}
