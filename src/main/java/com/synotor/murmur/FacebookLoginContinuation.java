package com.synotor.murmur;

import a.j;

import android.view.View;

import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Finishes the Facebook login started from the re-auth dialog.
 */
class FacebookLoginContinuation implements j<ParseUser, Object> {
	final FacebookLoginClickListener clickListener;
	FacebookLoginContinuation(FacebookLoginClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public Object then(a.k<ParseUser> task) {
		// The button is restored before the result is checked, so both the success and the failure
		// path leave it usable.
		clickListener.nextButton.setVisibility(View.VISIBLE);
		clickListener.progressBar.setVisibility(View.GONE);
		if (task.d()) {
			// The error is assumed to be a ParseException, and any other type throws
			// ClassCastException. Code 209 gets no message here.
			if (((ParseException)task.f()).getCode() != 209) {
				ErrorHandler.handleError(clickListener.activity, task.f(), "login");
			}
		} else {
			ParseUser user = task.e();
			// Adopts the new session in the background without waiting for it, then closes the
			// dialog.
			ParseUser.becomeInBackground(user.getSessionToken());
			clickListener.dialog.dismiss();
		}
		return null;
	}
}
