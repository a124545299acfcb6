/*
 * Stand-in for the Sinch SDK (no registry serves it): the members the app calls, relaying messages
 * between the started clients of this process. See README.md, "stubs/".
 */
package com.sinch.android.rtc.messaging;

import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's client: send() hands the message to every started client of its recipient and
 * reports it sent to the sender, each on the main looper. A message to nobody started is still
 * reported sent, as the service would store it.
 */
public class RelayClient implements SinchClient, MessageClient {
	private static final List<RelayClient> STARTED = new ArrayList<>();

	private final String userId;
	private final List<SinchClientListener> clientListeners = new ArrayList<>();
	private final List<MessageClientListener> messageListeners = new ArrayList<>();
	private boolean started;

	public RelayClient(String userId) {
		this.userId = userId;
	}

	@Override
	public void addSinchClientListener(SinchClientListener listener) {
		clientListeners.add(listener);
	}

	@Override
	public void setSupportMessaging(boolean enabled) {
	}

	@Override
	public void setSupportActiveConnectionInBackground(boolean enabled) {
	}

	/**
	 * Empty in this stub; the Sinch client throws if the manifest lacks what it needs.
	 */
	@Override
	public void checkManifest() {
	}

	/**
	 * Reports started before returning; the Sinch client starts asynchronously and reports it
	 * later.
	 */
	@Override
	public void start() {
		synchronized (STARTED) {
			STARTED.add(this);
		}
		started = true;
		for (SinchClientListener listener : new ArrayList<>(clientListeners)) {
			listener.onClientStarted(this);
		}
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public String getLocalUserId() {
		return userId;
	}

	@Override
	public void startListeningOnActiveConnection() {
	}

	@Override
	public void stopListeningOnActiveConnection() {
	}

	@Override
	public void terminate() {
		synchronized (STARTED) {
			STARTED.remove(this);
		}
		started = false;
		for (SinchClientListener listener : new ArrayList<>(clientListeners)) {
			listener.onClientStopped(this);
		}
	}

	@Override
	public MessageClient getMessageClient() {
		return this;
	}

	@Override
	public void addMessageClientListener(MessageClientListener listener) {
		messageListeners.add(listener);
	}

	@Override
	public void send(final WritableMessage message) {
		message.senderId = userId;
		final String recipientId = message.getRecipientIds().get(0);
		final List<RelayClient> recipients = new ArrayList<>();
		synchronized (STARTED) {
			for (RelayClient client : STARTED) {
				if (client.userId.equals(recipientId)) {
					recipients.add(client);
				}
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (MessageClientListener listener : new ArrayList<>(messageListeners)) {
					listener.onMessageSent(RelayClient.this, message, recipientId);
				}
				for (RelayClient recipient : recipients) {
					for (MessageClientListener listener : new ArrayList<>(recipient.messageListeners)) {
						listener.onIncomingMessage(recipient, message);
					}
				}
			}
		});
	}
}
