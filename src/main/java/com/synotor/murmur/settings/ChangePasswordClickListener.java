/*
 * Validates the change-password form on tap and, when every check passes, starts a Bolts task
 * chain that verifies the current user with the typed current password, saves the new password,
 * fetches the user again and reports the outcome.
 */
package com.synotor.murmur.settings;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordFragment fragment;

    ChangePasswordClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the first failing check is shown. The order is: each field for emptiness, then the
        // format of all three, then whether the new password and the confirmation match.
        if (AccountUtils.isEmpty(fragment.currentPassword)) {
            AccountUtils.showToast(fragment.activity, R.string.empty_current_password);
        } else if (AccountUtils.isEmpty(fragment.newPassword)) {
            AccountUtils.showToast(fragment.activity, R.string.empty_new_password);
        } else if (AccountUtils.isEmpty(fragment.confirmPassword)) {
            AccountUtils.showToast(fragment.activity, R.string.empty_password_again);
        } else if (!AccountUtils.isValidPassword(fragment.currentPassword)
                || !AccountUtils.isValidPassword(fragment.newPassword)
                || !AccountUtils.isValidPassword(fragment.confirmPassword)) {
            AccountUtils.showToast(fragment.activity, R.string.pwd_invalid);
        } else if (!fragment.newPassword.equals(fragment.confirmPassword)) {
            AccountUtils.showToast(fragment.activity, R.string.password_not_match);
        } else {
            fragment.activity.showProgress(null, R.string.verifying_user);
            // Verification uses the current password while the save uses the new one. A failed
            // step skips the rest, and its error reaches the continueWith step.
            AccountUtils.verifyUser(fragment.activity, fragment.activity.currentUser.getUsername(), fragment.currentPassword)
                    .onSuccessTask(new SavePasswordContinuation(this))
                    .onSuccessTask(new FetchUserForPasswordContinuation(this))
                    .continueWith(new ChangePasswordDoneContinuation(this));
        }
    }
}
