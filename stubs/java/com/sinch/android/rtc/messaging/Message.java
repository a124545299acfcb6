/*
 * Stand-in for the Sinch SDK (no registry serves it): the members the app calls, relaying messages
 * between the started clients of this process. See README.md, "stubs/".
 */
package com.sinch.android.rtc.messaging;

import java.util.List;
import java.util.Map;

public interface Message {
	String getMessageId();

	Map<String, String> getHeaders();

	String getSenderId();

	List<String> getRecipientIds();

	String getTextBody();
}
