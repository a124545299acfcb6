package com.synotor.murmur;

import a.j;

import android.view.View;

import com.parse.ParseUser;

/**
 * Finishes the email login: it restores the button, then either reports the error with the "login"
 * source or adopts the session and closes the dialog.
 */
class EmailLoginContinuation implements j<ParseUser, Object> {
	
	final LoginClickListener loginClickListener;
	
	EmailLoginContinuation(LoginClickListener loginClickListener) {
		this.loginClickListener = loginClickListener;
	}

	@Override
	public Object then(a.k<ParseUser> task) {
		loginClickListener.nextButton.setVisibility(View.VISIBLE);
		loginClickListener.progressBar.setVisibility(View.GONE);

		if (task.d()) {
			ErrorHandler.handleError(loginClickListener.activity, task.f(),"login");
		} else {
			ParseUser user = (ParseUser) task.e();
			ParseUser.becomeInBackground(user.getSessionToken());
			loginClickListener.dialog.dismiss();
		}
		return null;
	}
}
