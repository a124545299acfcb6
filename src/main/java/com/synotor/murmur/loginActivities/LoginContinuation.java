/*
 * Handles the result of an email login, hiding the progress dialog first. A failure goes to
 * ErrorHandler with the "login" tag. On success it shows a toast, opens MainActivity and finishes
 * LoginActivity, so back does not return to the login screen.
 */
package com.synotor.murmur.loginActivities;

import android.content.Intent;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;
import com.synotor.murmur.ErrorHandler;

import bolts.Continuation;
import bolts.Task;

class LoginContinuation implements Continuation<ParseUser, Object> {
    final LoginClickListener clickListener;

    LoginContinuation(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Object then(Task<ParseUser> userTask) {
        // hide progress bar
        clickListener.fragment.loginActivity.hideProgress();

        // exception
        if (userTask.isFaulted()) {
            ErrorHandler.handleError(clickListener.fragment.loginActivity, userTask.getError(), "login");
        } else {
            // show toast
            AccountUtils.showToast(clickListener.fragment.loginActivity, R.string.login_success);

            // start home activity
            Intent intent = new Intent(clickListener.fragment.loginActivity, MainActivity.class);
            clickListener.fragment.startActivity(intent);

            // finish login activity to recycle resources
            clickListener.fragment.loginActivity.finish();
        }
        // LoginClickListener discards the task this returns, so null is enough.
        return null;
    }
}
