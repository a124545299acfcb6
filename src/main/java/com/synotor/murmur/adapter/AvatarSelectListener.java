/*
 * Receives an avatar pick: its category, with the avatar name passed as mood.
 */
package com.synotor.murmur.adapter;

public interface AvatarSelectListener {
	public void onAvatarPicked(String category, String mood);
}
