/*
 * Completes a bolts task when a Parse password reset request finishes, with the exception on
 * failure or the fixed string "ok" on success.
 */
package com.synotor.murmur;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

final class PasswordResetCallback implements RequestPasswordResetCallback {
	final bolts.TaskCompletionSource task;

	PasswordResetCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(ParseException e) {
		if (e != null) {
			task.setError(e);
		} else {
			// the result is useless
			task.setResult("ok");
		}
	}
}
