/*
 * Runs a ThrowingSupplier off the main thread and then, on the main thread, completes a bolts
 * TaskCompletionSource with its result or its exception.
 */
package com.synotor.murmur;

import android.os.AsyncTask;

final class CallableAsyncTask extends AsyncTask<Void, Void, Object> {
	private Exception error = null;
	final ThrowingSupplier action;
	final bolts.TaskCompletionSource task;

	CallableAsyncTask(ThrowingSupplier action, bolts.TaskCompletionSource task) {
		this.action = action;
		this.task = task;
	}

	@Override
	protected Object doInBackground(Void... args) {
		Object result = null;
		try {
			result = action.get();
		} catch (Exception e) {
			// Kept rather than rethrown so onPostExecute can turn it into the task error.
			error = e;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (error != null) {
			task.setError(error);
		} else {
			task.setResult(result);
		}
	}
}
