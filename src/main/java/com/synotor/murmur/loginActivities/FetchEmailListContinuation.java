package com.synotor.murmur.loginActivities;

import com.synotor.murmur.AccountUtils;

import java.util.ArrayList;

import bolts.Continuation;
import bolts.Task;

/**
 * Ignores the task it receives and starts fetching the email list.
 */
class FetchEmailListContinuation implements Continuation {
    final LoginActivity activity;

    FetchEmailListContinuation(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task task) {
        return fetchEmailList(task);
    }

    public Task<ArrayList<String>> fetchEmailList(Task<Void> permTask) {
        // The result is passed to SavePhoneListContinuation, which forwards it unread.
        return AccountUtils.b(activity.activity);
    }
}
