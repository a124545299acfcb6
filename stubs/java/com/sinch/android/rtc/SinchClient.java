/*
 * Stand-in for the Sinch SDK (no registry serves it): the members the app calls, relaying messages
 * between the started clients of this process. See README.md, "stubs/".
 */
package com.sinch.android.rtc;

import com.sinch.android.rtc.messaging.MessageClient;

public interface SinchClient {
	void addSinchClientListener(SinchClientListener listener);

	void setSupportMessaging(boolean enabled);

	void setSupportActiveConnectionInBackground(boolean enabled);

	void checkManifest();

	void start();

	boolean isStarted();

	String getLocalUserId();

	void startListeningOnActiveConnection();

	void stopListeningOnActiveConnection();

	void terminate();

	MessageClient getMessageClient();
}
