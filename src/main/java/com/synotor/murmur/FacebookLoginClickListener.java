/*
 * Starts a Facebook login from the auth dialog. It swaps the next button for the spinner and hands
 * the result to FacebookLoginContinuation.
 */
package com.synotor.murmur;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class FacebookLoginClickListener implements View.OnClickListener {
	final ImageView nextButton;
	final ProgressBar progressBar;
	final Activity activity;
	final android.support.v7.app.AlertDialog dialog;
	
	FacebookLoginClickListener(ImageView nextButton, ProgressBar progressBar, Activity activity, android.support.v7.app.AlertDialog dialog) {
		this.nextButton = nextButton;
		this.progressBar = progressBar;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Hiding the next button stops it from being tapped again during the login; the
		// continuation restores both views.
		nextButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		AccountUtils.logInWithFacebook(activity).continueWith(new FacebookLoginContinuation(this));
	}
}
