/*
 * Last step of the change-account chain: it hides the progress indicator, then either passes the
 * error on or stores the refetched user and refreshes the label.
 */
package com.synotor.murmur.settings;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

class ChangeAccountDoneContinuation implements bolts.Continuation<ParseUser, Object> {

    final ChangeAccountClickListener listener;

    ChangeAccountDoneContinuation(ChangeAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(bolts.Task<ParseUser> task) throws Exception {
        // This runs for both success and failure, because it is attached with continueWith.
        listener.fragment.activity.hideProgress();
        if (task.isFaulted()) {
            ErrorHandler.handleError(listener.fragment.activity,
                    task.getError(), "changeAccount");
        } else {
            // The result is the user fetched after the save, so the label below shows the new
            // username.
            listener.fragment.activity.currentUser = task.getResult();
            listener.fragment.currentAccountView.setText(listener.currentAccountLabel +
                    listener.fragment.activity.currentUser.getUsername());
            AccountUtils.showToast(listener.fragment.activity, R.string.successfully_change_account);
        }
        return null;
    }
}
