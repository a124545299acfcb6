/*
 * Checks the email and password typed into the auth dialog. When both pass, it starts an email
 * login whose result EmailLoginContinuation handles.
 */
package com.synotor.murmur;

import bolts.Capture;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class LoginClickListener implements View.OnClickListener {
	/**
	 * Read through get on each click, so every attempt uses whatever the input watchers last
	 * stored.
	 */
	final Capture emailField;
	final Capture passwordField;
	final ImageView nextButton;
	final ProgressBar progressBar;
	final Activity activity;
	final android.support.v7.app.AlertDialog dialog;

	LoginClickListener(
			Capture emailField, 
			Capture passwordField, 
			ImageView nextButton, 
			ProgressBar progressBar, 
			Activity activity, 
			android.support.v7.app.AlertDialog dialog) {
		this.emailField = emailField;
		this.passwordField = passwordField;
		this.nextButton = nextButton;
		this.progressBar = progressBar;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		boolean validEmail = AccountUtils.isValidEmail((String) emailField.get());
		boolean validPwd = AccountUtils.isValidPassword((String) passwordField.get());

		// The spinner replaces the button only for a valid submission; invalid input only shows an
		// error.
		if (validEmail && validPwd) {
			nextButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			AccountUtils.logInWithEmail((String) emailField.get(), (String) passwordField.get())
					.continueWith(new EmailLoginContinuation(this));
		} else if (!validEmail) {
			AccountUtils.showInputError(activity, R.string.email_invalid);
		} else {
			AccountUtils.showInputError(activity, R.string.pwd_invalid);
		}
	}
}
