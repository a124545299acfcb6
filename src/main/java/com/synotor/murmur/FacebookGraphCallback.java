/*
 * Completes a bolts task with the JSON from a Facebook Graph request, or fails it with the
 * exception carried by the response error.
 */
package com.synotor.murmur;

import org.json.JSONObject;

final class FacebookGraphCallback implements com.facebook.GraphRequest.GraphJSONObjectCallback {
	final bolts.TaskCompletionSource task;

	FacebookGraphCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {
		if (response.getError() != null) {
			task.setError(response.getError().getException());
		} else {
			task.setResult(object);
		}
	}
}
