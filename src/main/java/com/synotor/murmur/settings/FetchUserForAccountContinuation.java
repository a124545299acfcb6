/*
 * Runs after the account save succeeds. It swaps the progress message to one about fetching data
 * and returns the task that fetches the current user, whose result reaches the done continuation.
 */
package com.synotor.murmur.settings;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class FetchUserForAccountContinuation implements bolts.Continuation<Void, bolts.Task<ParseUser>> {
    final ChangeAccountClickListener listener;

    FetchUserForAccountContinuation(ChangeAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public bolts.Task<ParseUser> then(bolts.Task<Void> task) throws Exception {
        listener.fragment.activity.hideProgress();
        listener.fragment.activity.showProgress(null, R.string.fetching_data);
        return AccountUtils.fetchCurrentUser();
    }
}
