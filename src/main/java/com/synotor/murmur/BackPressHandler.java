package com.synotor.murmur;

/**
 * Offered the back press by MainActivity, newest first; returning true consumes it.
 */
public interface BackPressHandler {
	public boolean handleBack();
}
