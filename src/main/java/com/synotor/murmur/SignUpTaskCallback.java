/*
 * Completes a bolts task when a Parse sign-up finishes: the user given at construction on success,
 * or the exception on failure.
 */
package com.synotor.murmur;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

final class SignUpTaskCallback implements SignUpCallback {
	final bolts.TaskCompletionSource task;
	final ParseUser user;

	SignUpTaskCallback(bolts.TaskCompletionSource task, ParseUser user) {
		this.task = task;
		this.user = user;
	}

	@Override
	public void done(ParseException e) {
		if (e == null) {
			task.setResult(user);
		} else {
			task.setError(e);
		}
	}
}
