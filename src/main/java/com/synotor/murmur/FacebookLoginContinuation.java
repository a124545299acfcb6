/*
 * Finishes a Facebook login: it restores the next button and the spinner and reports failures
 * under the source "login". On success it adopts the user's session and dismisses the dialog.
 */
package com.synotor.murmur;

import bolts.Continuation;

import android.view.View;

import com.parse.ParseException;
import com.parse.ParseUser;

class FacebookLoginContinuation implements Continuation<ParseUser, Object> {
	final FacebookLoginClickListener clickListener;
	FacebookLoginContinuation(FacebookLoginClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public Object then(bolts.Task<ParseUser> task) {
		clickListener.nextButton.setVisibility(View.VISIBLE);
		clickListener.progressBar.setVisibility(View.GONE);
		if (task.isFaulted()) {
			// An invalid session gets no message here; any other error is reported.
			if (!(task.getError() instanceof ParseException) || ((ParseException)task.getError()).getCode() != ParseException.INVALID_SESSION_TOKEN) {
				ErrorHandler.handleError(clickListener.activity, task.getError(), "login");
			}
		} else {
			ParseUser user = task.getResult();
			// The session is adopted in the background, and the dialog closes without waiting for
			// that to finish.
			ParseUser.becomeInBackground(user.getSessionToken());
			clickListener.dialog.dismiss();
		}
		return null;
	}
}
