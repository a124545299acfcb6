package com.synotor.murmur.loginActivities;

import com.synotor.murmur.AccountUtils;

import java.util.ArrayList;

import a.j;
import a.k;

/**
 * Ignores the task it receives and starts fetching the email list.
 */
class FetchEmailListContinuation implements j {
    final LoginActivity activity;

    FetchEmailListContinuation(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(k task) {
        return fetchEmailList(task);
    }

    public k<ArrayList<String>> fetchEmailList(k<Void> permTask) {
        // The result is passed to SavePhoneListContinuation, which forwards it unread.
        return AccountUtils.b(activity.activity);
    }
}
