/*
 * Validates the change-account form on tap and, when every check passes, starts a Bolts task chain
 * that verifies the current user with the typed password, saves the new account, fetches the user
 * again and reports the outcome. Each step receives this listener so it can reach the fragment and
 * its activity.
 */
package com.synotor.murmur.settings;

import android.view.View;

import com.parse.ParseFacebookUtils;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class ChangeAccountClickListener implements View.OnClickListener {
    final ChangeAccountFragment fragment;
    /**
     * The label prefix is kept here so the done continuation can rebuild the current-account label
     * with the same text.
     */
    final String currentAccountLabel;

    ChangeAccountClickListener(ChangeAccountFragment fragment,
                               String currentAccountLabel) {
        this.fragment = fragment;
        this.currentAccountLabel = currentAccountLabel;
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order and only the first failing one is shown, so an empty
        // account hides an invalid password.
        if (AccountUtils.isEmpty(fragment.account)) {
            AccountUtils.showToast(fragment.activity, R.string.account_empty);
        } else if (AccountUtils.isEmpty(fragment.password)) {
            AccountUtils.showToast(fragment.activity, R.string.password_empty);
        } else if (!AccountUtils.isValidEmail(fragment.account)) {
            AccountUtils.showToast(fragment.activity, R.string.email_invalid);
        } else if (!AccountUtils.isValidPassword(fragment.password)) {
            AccountUtils.showToast(fragment.activity, R.string.pwd_invalid);
        } else if (ParseFacebookUtils.isLinked(fragment.activity.currentUser)) {
            AccountUtils.showToast(fragment.activity, R.string.linked_to_fb);
        } else {
            fragment.activity.showProgress(null, R.string.verifying_user);
            // onSuccessTask skips the later steps once one fails, so the fault reaches the
            // continueWith step, which hides the progress indicator.
            AccountUtils.verifyUser(fragment.activity, fragment.activity.currentUser.getUsername(), fragment.password)
                    .onSuccessTask(new SaveAccountContinuation(this))
                    .onSuccessTask(new FetchUserForAccountContinuation(this))
                    .continueWith(new ChangeAccountDoneContinuation(this));
        }
    }
}
