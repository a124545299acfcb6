/*
 * Runs once the user is verified. It replaces the progress message with one about setting the
 * account and returns the task that updates the current user's account to the typed value.
 */
package com.synotor.murmur.settings;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class SaveAccountContinuation implements bolts.Continuation<Boolean, bolts.Task<Void>> {
    final ChangeAccountClickListener listener;

    SaveAccountContinuation(ChangeAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public bolts.Task<Void> then(bolts.Task<Boolean> task) throws Exception {
        listener.fragment.activity.hideProgress();
        listener.fragment.activity.showProgress(null, R.string.setting_account);
        return AccountUtils.updateAccount(listener.fragment.activity,
                listener.fragment.activity.currentUser, listener.fragment.account);
    }
}
