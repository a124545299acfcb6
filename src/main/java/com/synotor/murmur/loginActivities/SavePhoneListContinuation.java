/*
 * Step in LoginActivity.uploadContacts that puts the previous step's phone list on the user as
 * "phoneList" without saving. It then returns the task that reads contact emails. The following
 * step saves the user, so both lists go out together.
 */
package com.synotor.murmur.loginActivities;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;

import java.util.ArrayList;

import bolts.Continuation;
import bolts.Task;

class SavePhoneListContinuation implements Continuation {
    final LoginActivity activity;
    final ParseUser user;

    SavePhoneListContinuation(LoginActivity activity, ParseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public Object then(Task task) {
        return savePhoneList(task);
    }

    public Task<ArrayList<String>> savePhoneList(Task<ArrayList<String>> phoneTask) {
        user.put("phoneList", phoneTask.getResult());
        return AccountUtils.readContactEmails(activity.activity);
    }
}
