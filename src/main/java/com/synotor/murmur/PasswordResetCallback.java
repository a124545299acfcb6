package com.synotor.murmur;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

/**
 * The task completes with "ok" on success, because the reset request returns nothing.
 */
final class PasswordResetCallback implements RequestPasswordResetCallback {
	final a.y task;

	PasswordResetCallback(a.y task) {
		this.task = task;
	}

	@Override
	public void done(ParseException e) {
		if (e != null) {
			task.b(e);
		} else {
			// the result is useless
			task.b("ok");
		}
	}
}
