/*
 * Last step of LoginActivity.uploadContacts. It runs only after the user save succeeded and does
 * not read that Void result. It returns AccountUtils.syncUser for the same user, and that Boolean
 * becomes the result of the whole chain.
 */
package com.synotor.murmur.loginActivities;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;

import bolts.Continuation;
import bolts.Task;

class SyncUserContinuation implements Continuation {
    final LoginActivity activity;
    final ParseUser user;

    SyncUserContinuation(LoginActivity activity, ParseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public Object then(Task task) {
        return syncUser(task);
    }

    public Task<Boolean> syncUser(Task<Void> kvTask) {
        return AccountUtils.syncUser(activity.activity, user);
    }
}
