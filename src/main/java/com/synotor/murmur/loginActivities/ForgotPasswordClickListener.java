/*
 * Click handler that requests a password reset email for the address held on the login fragment.
 * An empty email shows an "enter email" toast and a malformed one an "invalid" toast. Otherwise it
 * shows a progress dialog and passes the request result to ResetPasswordContinuation.
 */
package com.synotor.murmur.loginActivities;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    ForgotPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean rightEmail = AccountUtils.isValidEmail(fragment.email);
        if (fragment.email.length() == 0) {
            AccountUtils.showToast(fragment.loginActivity, R.string.enter_email);
        } else if (!rightEmail) {
            AccountUtils.showToast(fragment.loginActivity, R.string.email_invalid);
        } else {
            // show progress
            fragment.loginActivity.showProgress(null, R.string.sending_email);
            AccountUtils.requestPasswordReset(fragment.email).continueWith(new ResetPasswordContinuation(this));
        }
    }
}
