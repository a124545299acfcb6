package com.synotor.murmur.loginActivities;

import com.synotor.murmur.AccountUtils;

import java.util.ArrayList;

import bolts.Continuation;
import bolts.Task;

/**
 * Ignores the task it receives and starts fetching the phone list.
 */
class FetchPhoneListContinuation implements Continuation {
    final LoginActivity activity;

    FetchPhoneListContinuation(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task task) {
        // Raw Continuation, so the Task of phone numbers is returned as a plain Object.
        return fetchPhoneList(task);
    }

    /**
     * settingsTask is accepted but not read; the phones come from activity.activity.
     */
    public Task<ArrayList<String>> fetchPhoneList(Task<Void> settingsTask) {
        // The result is passed to SavePhoneListContinuation, which puts it on the user.
        return AccountUtils.readContactPhones(activity.activity);
    }
}
