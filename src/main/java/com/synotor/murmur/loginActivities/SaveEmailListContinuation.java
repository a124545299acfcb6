/*
 * Step in LoginActivity.uploadContacts that stores the previous step's email list on the user as
 * "emailList". It then returns the background save, so the next step starts only after that save
 * succeeds.
 */
package com.synotor.murmur.loginActivities;

import com.parse.ParseUser;

import java.util.ArrayList;

import bolts.Continuation;
import bolts.Task;

class SaveEmailListContinuation implements Continuation {
    final LoginActivity activity;
    final ParseUser user;

    SaveEmailListContinuation(LoginActivity activity, ParseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public Object then(Task task) {
        return saveEmailList(task);
    }

    public Task<Void> saveEmailList(Task<ArrayList<String>> emailTask) {
        user.put("emailList", emailTask.getResult());
        return user.saveInBackground();
    }
}
