package com.synotor.murmur;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app under Robolectric: the network permissions the manifest asks for are granted before
 * Parse starts, as Android grants them at install.
 */
public class TestMurmurApplication extends MurmurApplication {

	@Override
	public void onCreate() {
		// READ_CONTACTS is granted as well, besides the two network permissions.
		shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_CONTACTS);
		super.onCreate();
	}
}
