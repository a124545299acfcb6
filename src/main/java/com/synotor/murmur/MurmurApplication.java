package com.synotor.murmur;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;

/**
 * Starts the app's backends: Parse at the server named by the settings, and Facebook.
 */
public class MurmurApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_application_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
		ParseFacebookUtils.initialize(this);
		ParseInstallation.getCurrentInstallation().saveInBackground();
	}
}
