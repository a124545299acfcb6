package com.synotor.murmur.loginActivities;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;
import com.synotor.murmur.ErrorHandler;

import a.j;
import a.k;

/**
 * Hides progress, then reports an error or confirms that the email was sent.
 */
class ResetPasswordContinuation implements j<String, Object> {
    final ForgotPasswordClickListener clickListener;

    ResetPasswordContinuation(ForgotPasswordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Object then(k<String> emailTask) {
        // hide progress bar
        clickListener.fragment.loginActivity.hideProgress();

        // exception
        if (emailTask.d()) {
            ErrorHandler.handleError(clickListener.fragment.loginActivity, emailTask.f(), "login");
        } else {
            // reset password email sent
            AccountUtils.a(clickListener.fragment.loginActivity, R.string.reset_pwd_email_sent);
        }
        return null;
    }
}
