package com.synotor.murmur;

import com.parse.ParseUser;

import org.json.JSONObject;

import bolts.Continuation;
import bolts.Task;

/**
 * Puts the Facebook id from the profile on the user as "facebookId" and passes the user on; it is
 * saved with the user's next save.
 */
final class FacebookIdContinuation implements Continuation<JSONObject, ParseUser> {
	final ParseUser user;

	FacebookIdContinuation(ParseUser user) {
		this.user = user;
	}

	@Override
	public ParseUser then(Task<JSONObject> task) {
		if (task.getResult() != null) {
			user.put("facebookId", task.getResult().optString("id"));
		}
		return user;
	}
}
