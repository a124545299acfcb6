package com.synotor.murmur.loginActivities;

import com.parse.ParseUser;
import com.synotor.murmur.R;
import com.synotor.murmur.error.CodedException;

import bolts.Continuation;
import bolts.Task;

/**
 * Stores the logged-in user and decides whether the contact upload is needed.
 */
class FetchUserContinuation implements Continuation {
    final LoginActivity activity;

    FetchUserContinuation(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task task) {
        return resolveUser(task);
    }

    public Task<Boolean> resolveUser(Task<ParseUser> uTask) {

        // hide fb login progressbar
        activity.activity.hideProgress();

        // Overwrites the activity's shared user, so later steps all see this same instance.
        activity.currentUser = uTask.getResult();

        // no user returned
        if (activity.currentUser == null) {
            // A failed task makes the final handler report error code 12.
            return Task.forError(new CodedException(12, "user is null"));

        // successfully login fb
        } else {
            // Only new accounts upload their contacts; existing ones go straight on with true.
            if (activity.currentUser.isNew()) {
                // hide old progressbar
                activity.activity.hideProgress();

                // show data loading progressbar
                activity.activity.showProgress(null, R.string.getting_data);

                // upload contacts
                return activity.uploadContacts(activity.currentUser);

            // old user, no worry about the new info, just go to home activity
            } else {
                return Task.forResult(true);
            }
        }
    }
}
