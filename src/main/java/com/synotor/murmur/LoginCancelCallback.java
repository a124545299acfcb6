/*
 * Completes a bolts task with the logged-in user; a null user that arrives with no error is
 * treated as a cancelled login.
 */
package com.synotor.murmur;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.synotor.murmur.error.CodedException;

final class LoginCancelCallback implements LogInCallback {
	final bolts.TaskCompletionSource task;

	LoginCancelCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(ParseUser user, ParseException e) {
		if (e != null) {
			task.setError(e);
		} else {
			// Reported as CodedException code 3, which handleError shows through its generic
			// toast.
			if (user == null) {
				task.setError(new CodedException(3, "user cancelled login"));
			} else {
				task.setResult(user);
			}
		}
	}
}
