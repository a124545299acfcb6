/*
 * Handles the reset request started by ForgotPasswordClickListener. It hides the progress dialog,
 * then either passes the error to ErrorHandler under the "login" tag or shows a toast saying the
 * reset email was sent.
 */
package com.synotor.murmur.loginActivities;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;
import com.synotor.murmur.ErrorHandler;

import bolts.Continuation;
import bolts.Task;

class ResetPasswordContinuation implements Continuation<String, Object> {
    final ForgotPasswordClickListener clickListener;

    ResetPasswordContinuation(ForgotPasswordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Object then(Task<String> emailTask) {
        // hide progress bar
        clickListener.fragment.loginActivity.hideProgress();

        // exception
        if (emailTask.isFaulted()) {
            ErrorHandler.handleError(clickListener.fragment.loginActivity, emailTask.getError(), "login");
        } else {
            // reset password email sent
            AccountUtils.showToast(clickListener.fragment.loginActivity, R.string.reset_pwd_email_sent);
        }
        // The caller discards the returned task, so null is enough.
        return null;
    }
}
