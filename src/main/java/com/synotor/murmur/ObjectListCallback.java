package com.synotor.murmur;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes the task with the objects found as an ArrayList, or with the error.
 */
final class ObjectListCallback<T extends ParseObject> implements FindCallback<T> {
	final bolts.TaskCompletionSource task;

	ObjectListCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(List<T> objects, ParseException e) {
		if (e == null) {
			// Copied into an ArrayList because continuations such as FirstPageCallback read the
			// task result as ArrayList.
			task.setResult(new ArrayList<>(objects));
		} else {
			task.setError(e);
		}
	}
}
