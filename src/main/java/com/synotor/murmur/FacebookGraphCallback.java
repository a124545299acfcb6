package com.synotor.murmur;

import org.json.JSONObject;

/**
 * A response error takes precedence; otherwise the task receives the JSON object, which may be
 * null.
 */
final class FacebookGraphCallback implements com.facebook.ai {
	final a.y task;

	FacebookGraphCallback(a.y task) {
		this.task = task;
	}

	@Override
	public void a(JSONObject object, com.facebook.ar response) {
		if (response.a() != null) {
			task.b(response.a().e());
		} else {
			task.b(object);
		}
	}
}
