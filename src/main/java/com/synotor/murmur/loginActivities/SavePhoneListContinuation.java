package com.synotor.murmur.loginActivities;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;

import java.util.ArrayList;

import a.j;
import a.k;

/**
 * Puts the phone list on the user; it is saved later with the email list, not here.
 */
class SavePhoneListContinuation implements j {
    final LoginActivity activity;
    final ParseUser user;

    SavePhoneListContinuation(LoginActivity activity, ParseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public Object then(k task) {
        return savePhoneList(task);
    }

    public k<ArrayList<String>> savePhoneList(k<ArrayList<String>> phoneTask) {
        user.put("phoneList", phoneTask.e());
        // Returns the email list task that SaveEmailListContinuation uses next.
        return AccountUtils.c(activity.activity);
    }
}
