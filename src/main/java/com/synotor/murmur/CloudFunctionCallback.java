/*
 * Completes a bolts task with a Parse cloud function's result, or fails it with the function's
 * ParseException.
 */
package com.synotor.murmur;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class CloudFunctionCallback implements FunctionCallback {
	final bolts.TaskCompletionSource task;

	CloudFunctionCallback(bolts.TaskCompletionSource task) {
		this.task = task;
	}

	@Override
	public void done(Object result, Throwable e) {
		// Narrows the Throwable overload to the ParseException one; a Throwable of any other type
		// makes this cast throw.
		this.done(result, (ParseException) e);
	}

	@Override
	public void done(Object result, ParseException e) {
		if (e == null) {
			task.setResult(result);
		} else {
			task.setError(e);
		}
	}
}
