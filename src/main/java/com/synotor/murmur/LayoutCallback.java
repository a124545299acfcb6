package com.synotor.murmur;

/**
 * Runs once a view has been laid out.
 */
public interface LayoutCallback {
	public void onReady();
}
