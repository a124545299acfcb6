package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps the first message of each conversation (peer and post) from a newest-first list and
 * completes the task with the requested page of them.
 */
final class ConversationPageCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;
	final String userId;
	final int page;
	final int size;

	ConversationPageCallback(bolts.TaskCompletionSource task, String userId, int page, int size) {
		this.task = task;
		this.userId = userId;
		this.page = page;
		this.size = size;
	}

	@Override
	public void done(List<ParseObject> messages, ParseException e) {
		if (e != null) {
			task.setError(e);
			return;
		}
		ArrayList<ParseObject> conversations = new ArrayList<>();
		HashSet<String> seen = new HashSet<>();
		for (ParseObject message : messages) {
			String fromId = message.getParseUser("from").getObjectId();
			String peerId = fromId.equals(userId) ? message.getParseUser("to").getObjectId() : fromId;
			if (seen.add(peerId + "/" + message.getParseObject("post").getObjectId())) {
				conversations.add(message);
			}
		}
		int start = Math.min(page * size, conversations.size());
		int end = Math.min(start + size, conversations.size());
		task.setResult(new ArrayList<>(conversations.subList(start, end)));
	}
}
