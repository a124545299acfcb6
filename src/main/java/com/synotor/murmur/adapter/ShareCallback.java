/*
 * Notified once the sharing of a post has finished.
 */
package com.synotor.murmur.adapter;

public interface ShareCallback {
	public void onFinished();
}
