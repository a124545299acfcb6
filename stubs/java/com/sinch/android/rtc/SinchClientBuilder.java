/*
 * Stand-in for the Sinch SDK (no registry serves it): the members the app calls, relaying messages
 * between the started clients of this process. See README.md, "stubs/".
 */
package com.sinch.android.rtc;

import android.content.Context;

import com.sinch.android.rtc.messaging.RelayClient;

public final class SinchClientBuilder {
	private String userId;

	public SinchClientBuilder context(Context context) {
		return this;
	}

	public SinchClientBuilder userId(String userId) {
		this.userId = userId;
		return this;
	}

	public SinchClientBuilder applicationKey(String key) {
		return this;
	}

	public SinchClientBuilder applicationSecret(String secret) {
		return this;
	}

	public SinchClientBuilder environmentHost(String host) {
		return this;
	}

	/**
	 * Unlike Sinch's, this ignores context, key, secret and host.
	 */
	public SinchClient build() {
		return new RelayClient(userId);
	}
}
