package com.synotor.murmur.loginActivities;

import com.parse.ParseUser;

import java.util.ArrayList;

import a.j;
import a.k;

/**
 * Stores the email list from the step before and saves the user.
 */
class SaveEmailListContinuation implements j {
    final LoginActivity activity;
    final ParseUser user;

    SaveEmailListContinuation(LoginActivity activity, ParseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public Object then(k task) {
        return saveEmailList(task);
    }

    public k<Void> saveEmailList(k<ArrayList<String>> emailTask) {
        // A null list is stored as given; it is not checked here.
        user.put("emailList", emailTask.e());
        return user.saveInBackground();
    }
}
