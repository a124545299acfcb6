/*
 * Completes a bolts task with a fetched Parse object cast to ParseUser, or fails it with the fetch
 * exception.
 */
package com.synotor.murmur;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

final class UserFetchCallback implements GetCallback<ParseObject> {
	final bolts.TaskCompletionSource task;

	UserFetchCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(ParseObject user, ParseException e) {
		if (e == null) {
			// An object that is not a ParseUser would make this cast throw.
			task.setResult((ParseUser) user);
		} else {
			task.setError(e);
		}
	}
}
