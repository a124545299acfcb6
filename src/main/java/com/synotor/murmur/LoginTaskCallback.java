package com.synotor.murmur;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Completes the task with the logged-in user, or with the error.
 */
final class LoginTaskCallback implements LogInCallback {
	final a.y task;

	LoginTaskCallback(a.y task) {
		this.task = task;
	}

	@Override
	public void done(ParseUser user, ParseException e) {
		if (e != null) {
			task.b(e);
		} else {
			task.b(user);
		}
	}
}
