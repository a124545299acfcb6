/*
 * Click handler for the login button. It validates the email and password strings held on the
 * fragment. If both pass, it shows a progress dialog and starts an email login whose result
 * LoginContinuation handles; if not, it shows one toast.
 */
package com.synotor.murmur.loginActivities;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // check email and password string
        boolean rightEmail = AccountUtils.isValidEmail(fragment.email);
        boolean rightPwd = AccountUtils.isValidPassword(fragment.password);
        // When both are wrong, only the email toast appears, because the email branch is checked
        // first.
        if (rightEmail && rightPwd) {
            // show connecting server pop up
            fragment.loginActivity.showProgress(null, R.string.connecting_server);
            // login with the account
            AccountUtils.logInWithEmail(fragment.email, fragment.password).continueWith(new LoginContinuation(this));
            // wrong email
        } else if (!rightEmail) {
            AccountUtils.showToast(fragment.loginActivity, R.string.email_invalid);
        } else {
            // wrong pwd
            AccountUtils.showToast(fragment.loginActivity, R.string.pwd_invalid);
        }
    }
}
