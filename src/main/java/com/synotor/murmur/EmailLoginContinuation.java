/*
 * Finishes an email login: it restores the next button and hides the spinner, then reports a
 * failure under the source "login" or adopts the user's session and closes the dialog.
 */
package com.synotor.murmur;

import bolts.Continuation;

import android.view.View;

import com.parse.ParseUser;

class EmailLoginContinuation implements Continuation<ParseUser, Object> {
	
	final LoginClickListener loginClickListener;
	
	EmailLoginContinuation(LoginClickListener loginClickListener) {
		this.loginClickListener = loginClickListener;
	}

	@Override
	public Object then(bolts.Task<ParseUser> task) {
		// Restored before the outcome is checked, so a failed attempt leaves the button usable
		// again.
		loginClickListener.nextButton.setVisibility(View.VISIBLE);
		loginClickListener.progressBar.setVisibility(View.GONE);

		if (task.isFaulted()) {
			ErrorHandler.handleError(loginClickListener.activity, task.getError(),"login");
		} else {
			ParseUser user = task.getResult();
			ParseUser.becomeInBackground(user.getSessionToken());
			loginClickListener.dialog.dismiss();
		}
		return null;
	}
}
