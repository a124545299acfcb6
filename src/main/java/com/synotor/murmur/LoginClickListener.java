package com.synotor.murmur;

import a.i;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Validates the email and password in the re-auth dialog before logging in.
 */
final class LoginClickListener implements View.OnClickListener {
	final i emailField;
	final i passwordField;
	final ImageView nextButton;
	final ProgressBar progressBar;
	final Activity activity;
	final android.support.v7.app.aa dialog;

	LoginClickListener(
			i emailField, 
			i passwordField, 
			ImageView nextButton, 
			ProgressBar progressBar, 
			Activity activity, 
			android.support.v7.app.aa dialog) {
		this.emailField = emailField;
		this.passwordField = passwordField;
		this.nextButton = nextButton;
		this.progressBar = progressBar;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		boolean validEmail = AccountUtils.isValidEmail((String) emailField.a());
		boolean validPwd = AccountUtils.isValidPassword((String) passwordField.a());

		// Only valid input starts a request. When both fields are invalid, only the email error is
		// shown.
		if (validEmail && validPwd) {
			nextButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			AccountUtils.logInWithEmail((String) emailField.a(), (String) passwordField.a())
					.a(new EmailLoginContinuation(this));
		} else if (!validEmail) {
			AccountUtils.showInputError(activity, R.string.email_invalid);
		} else {
			AccountUtils.showInputError(activity, R.string.pwd_invalid);
		}
	}
}
