package com.synotor.murmur;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.parse.ParseUser;

import org.json.JSONObject;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * After a Facebook login, asks the Graph API for the user's profile and puts its id on the user.
 */
final class FacebookProfileContinuation implements Continuation<ParseUser, Task<ParseUser>> {

	@Override
	public Task<ParseUser> then(Task<ParseUser> task) {
		TaskCompletionSource<JSONObject> profile = new TaskCompletionSource<>();
		GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookGraphCallback(profile))
				.executeAsync();
		return profile.getTask().onSuccess(new FacebookIdContinuation(task.getResult()));
	}
}
