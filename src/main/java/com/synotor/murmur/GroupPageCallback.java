package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts "isMember" for the user on each group found and completes the page.
 */
final class GroupPageCallback implements FindCallback<ParseObject> {
	final bolts.TaskCompletionSource task;
	final String userId;

	GroupPageCallback(bolts.TaskCompletionSource task, String userId) {
		this.task = task;
		this.userId = userId;
	}

	@Override
	public void done(List<ParseObject> groups, ParseException e) {
		if (e != null) {
			task.setError(e);
			return;
		}
		for (ParseObject group : groups) {
			List<Object> members = group.getList("members");
			group.put("isMember", members != null && members.contains(userId));
		}
		task.setResult(new ArrayList<>(groups));
	}
}
