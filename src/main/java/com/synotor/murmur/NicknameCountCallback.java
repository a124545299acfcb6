package com.synotor.murmur;

import com.parse.CountCallback;
import com.parse.ParseException;
import com.synotor.murmur.error.CodedException;

/**
 * Fails with CodedException 10 when other users hold the nickname; otherwise completes with true.
 */
final class NicknameCountCallback implements CountCallback {
	final bolts.TaskCompletionSource task;

	NicknameCountCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	/**
	 * A query error is passed on as is; only without one does the count decide, and only zero
	 * succeeds.
	 */
	@Override
	public void done(int count, ParseException e) {
		if (e != null) {
			task.setError(e);
		} else if (count > 0) {
			task.setError(new CodedException(10, "nickname is taken"));
		} else {
			task.setResult(true);
		}
	}
}
