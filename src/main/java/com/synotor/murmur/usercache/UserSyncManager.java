/*
 * Entry point for the local user cache. It owns a UserDatabase opened at construction. It clears
 * the cache or saves a batch of users by wrapping ClearUsersTask or SaveUsersTask in
 * AccountUtils.runInBackground, and returns the resulting Task.
 */
package com.synotor.murmur.usercache;

import bolts.Task;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;

import java.util.ArrayList;

public class UserSyncManager {

    private MainActivity activity;
    /**
     * Package-private so that ClearUsersTask and SaveUsersTask can reach it.
     */
    UserDatabase database;

    public UserSyncManager(MainActivity activity) {
        this.activity = activity;
        database = new UserDatabase(activity);
    }

    public Task<Void>clearUsers() {
        return AccountUtils.runInBackground(new ClearUsersTask(this));
    }



    public Task<Void>saveUsers(final ArrayList<ParseUser> users) {
        return AccountUtils.runInBackground(new SaveUsersTask(this, users));
    }
}
