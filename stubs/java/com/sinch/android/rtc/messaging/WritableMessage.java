/*
 * Stand-in for the Sinch SDK (no registry serves it): the members the app calls, relaying messages
 * between the started clients of this process. See README.md, "stubs/".
 */
package com.sinch.android.rtc.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WritableMessage implements Message {
	private final String messageId = UUID.randomUUID().toString();
	private final Map<String, String> headers = new HashMap<>();
	private final String recipientId;
	private final String textBody;
	String senderId;

	public WritableMessage(String recipientUserId, String textBody) {
		this.recipientId = recipientUserId;
		this.textBody = textBody;
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	@Override
	public String getMessageId() {
		return messageId;
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	public String getSenderId() {
		return senderId;
	}

	@Override
	public List<String> getRecipientIds() {
		return Collections.singletonList(recipientId);
	}

	@Override
	public String getTextBody() {
		return textBody;
	}
}
