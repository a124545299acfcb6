/*
 * Last step of the change-password chain: it hides the progress indicator, then either passes the
 * error on or stores the refetched user and shows a success toast.
 */
package com.synotor.murmur.settings;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

class ChangePasswordDoneContinuation implements bolts.Continuation<ParseUser, Object> {

    final ChangePasswordClickListener listener;

    ChangePasswordDoneContinuation(ChangePasswordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(bolts.Task<ParseUser> task) throws Exception {
        // This runs on success and failure alike, because it is attached with continueWith.
        listener.fragment.activity.hideProgress();
        if (task.isFaulted()) {
            ErrorHandler.handleError(listener.fragment.activity,
                    task.getError(), "changePassword");
        } else {
            // Replaces the activity's user with the one fetched after the save.
            listener.fragment.activity.currentUser = task.getResult();
            // The new password is now the current one
            listener.fragment.currentPasswordInput.setText(listener.fragment.newPassword);
            AccountUtils.showToast(listener.fragment.activity, R.string.successfully_change_password);
        }
        return null;
    }
}
