/*
 * Handles the register button by checking the email, password and confirmation fields held on the
 * owning RegisterFragment. When all three checks pass, it shows a progress message and starts a
 * Bolts task chain: sign-up, then contact upload, then the result handler. Otherwise only the
 * first failing check is reported to the user.
 */
package com.synotor.murmur.loginActivities;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class RegisterClickListener implements View.OnClickListener {
    final RegisterFragment owner;

    RegisterClickListener(RegisterFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        boolean validEmail = AccountUtils.isValidEmail(owner.email);
        boolean validPassword = AccountUtils.isValidPassword(owner.password);
        boolean pwdMatches = owner.password.equals(owner.confirmPassword);
        if (validEmail && validPassword && pwdMatches) {
            owner.loginActivity.showProgress(null, R.string.creating_account);
            // onSuccessTask runs the upload only if sign-up succeeded; a sign-up error skips it
            // and flows straight into continueWith, which runs in either case.
            AccountUtils.signUp(owner.loginActivity, owner.email, owner.password)
                    .onSuccessTask(new UploadContactsContinuation(this))
                    .continueWith(new RegisterResultCallback(this));
        } else {
            // Checks are reported in priority order: email, then mismatch, then password rules.
            // For example, a valid email with "abc" and "abd" shows the mismatch warning even if
            // "abc" also breaks the password rules.
            if (!validEmail) {
                AccountUtils.showToast(owner.loginActivity, R.string.email_invalid);
            } else if (!pwdMatches) {
                AccountUtils.showWarning(owner.loginActivity, R.string.pwd_not_match);
            } else {
                AccountUtils.showToast(owner.loginActivity, R.string.pwd_invalid);
            }
        }
    }
}
